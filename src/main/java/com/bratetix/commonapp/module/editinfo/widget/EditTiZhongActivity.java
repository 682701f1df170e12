/*
 * Edits the user's weight value, returned as the "TIZHONG" extra. Submitting refuses empty input
 * with a toast, with no further checks. The field is filled in initViews rather than initData,
 * which is left empty. When a weight is cached, the field shows userCache.getNoUnitTiZhong()
 * rather than the raw tizhong field. The screen has only back and submit buttons, with no clear
 * button.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;

import lib.util.StringUtil;

public class EditTiZhongActivity extends BaseTitleActivity {

    private ImageView backButton;
    private TextView submitButton;
    private EditText inputEdit;

    /**
     * Returns the text exactly as typed. Only emptiness is checked, and any non-empty text is
     * accepted.
     */
    private void submitTiZhong() {
        hideSoftInput(inputEdit);
        String tizhong = inputEdit.getText().toString();
        if (TextUtils.isEmpty(tizhong)) {
            showToast(getResources().getString(R.string.edit_no_tizhong_tip));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("TIZHONG", tizhong);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        inputEdit = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        UserCache userCache = UserCache.getInstance().getCache();

        // A null or empty cached weight gives a blank field. Otherwise the value shown comes from
        // getNoUnitTiZhong, not from tizhong itself.
        if (StringUtil.isEmptyOrNull(userCache.tizhong)) {
            // inputEdit is null only if findViews found no R.id.et_what. Both branches then skip
            // prefilling instead of failing.
            if (inputEdit != null) {
                inputEdit.setText("");
            }
        } else {
            if (inputEdit != null) {
                String tizhong = userCache.getNoUnitTiZhong();
                inputEdit.setText(tizhong);
            }
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edittizhong);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            submitTiZhong();
        }
    }

    /**
     * Intentionally empty because prefilling happens in initViews. Moving it here would need the
     * same null guards.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }


}
