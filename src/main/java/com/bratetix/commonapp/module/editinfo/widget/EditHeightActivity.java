/*
 * Screen that edits height and weight together. Each field is prefilled from UserCache with its
 * unitless value, and both are returned as "HEIGHT" and "TIZHONG" extras. initViews fills the two
 * EditTexts, the listeners route back, the two clear buttons and submit through onClick's id
 * switch, and submitHeight accepts the result only when both fields are non-empty.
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

public class EditHeightActivity extends BaseTitleActivity {

    private ImageView backButton;
    private TextView submitButton;
    private EditText heightEdit;
    private ImageView heightClearButton;
    private EditText weightEdit;
    private ImageView weightClearButton;


    @Override
    protected void afterOnCreate(Bundle bundle) {

    }

    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        heightEdit = (EditText) findViewById(R.id.et_what);
        heightClearButton = (ImageView) findViewById(R.id.iv_et_clear);

        weightEdit = (EditText) findViewById(R.id.et_what_2);
        weightClearButton = (ImageView) findViewById(R.id.iv_et_clear_2);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        UserCache cache = UserCache.getInstance().getCache();
        // The emptiness test uses the raw cached shengao, but the field shows getNoUnitShengGao(),
        // which has the unit removed.
        if (StringUtil.isEmptyOrNull(cache.shengao)) {
            if (heightEdit != null) {
                heightEdit.setText("");
            }
        } else {
            if (heightEdit != null) {
                String shengao = cache.getNoUnitShengGao();
                heightEdit.setText(shengao);
                // The cursor moves to the end so editing continues after the existing digits.
                heightEdit.setSelection(heightEdit.getText().length());
            }
        }
        // Same pattern for weight: the raw tizhong decides, and the unitless form is shown.
        if (StringUtil.isEmptyOrNull(cache.tizhong)) {
            if (weightEdit != null) {
                weightEdit.setText("");
            }
        } else {
            if (weightEdit != null) {
                String tiZhong = cache.getNoUnitTiZhong();
                weightEdit.setText(tiZhong);
                weightEdit.setSelection(weightEdit.getText().length());
            }
        }
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_editheight);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        heightClearButton.setOnClickListener(this);
        weightClearButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.iv_back:
                finish();
                break;
            // Each clear button empties only its own field.
            case R.id.iv_et_clear:
                heightEdit.setText("");
                break;
            case R.id.iv_et_clear_2:
                weightEdit.setText("");
                break;
            case R.id.tv_submit:
                submitHeight();
                break;
        }
    }

    private void submitHeight() {
        hideSoftInput(heightEdit);
        String heightstr = heightEdit.getText().toString();
        String tizhongstr = weightEdit.getText().toString();

        // Height is checked before weight, so when both are empty only the height prompt appears.
        if (TextUtils.isEmpty(heightstr)) {
            showToast(getResources().getString(R.string.edit_no_height_tip));
            return;
        }

        if (TextUtils.isEmpty(tizhongstr)) {
            showToast(getResources().getString(R.string.edit_no_tizhong_tip));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("HEIGHT", heightstr);
        intent.putExtra("TIZHONG", tizhongstr);
        // Both values go back as typed strings with no numeric check; the caller gets nothing
        // unless both passed.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
