/*
 * Edits the user's character description and returns it as the "XINGGE" extra. The field starts
 * from the cached character value, or stays blank when that is null or empty. Submitting refuses
 * empty text with a toast and otherwise returns the text unchecked. There is no clear button, so
 * the click handler covers only back and submit.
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

public class EditXingGeActivity extends BaseTitleActivity {

    private ImageView backButton;
    private TextView submitButton;
    private EditText inputEdit;

    /**
     * Only emptiness is validated. Any other text is returned with RESULT_OK and the screen
     * closes.
     */
    private void submitXingGe() {
        hideSoftInput(inputEdit);
        String xingge = inputEdit.getText().toString();
        if (TextUtils.isEmpty(xingge)) {
            showToast(getResources().getString(R.string.edit_no_xingge_tip));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("XINGGE", xingge);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserCache userCache = UserCache.getInstance().getCache();
        // Null and empty cached values both give a blank field. The cursor is not moved after
        // filling, unlike the school and speciality editors.
        if (StringUtil.isEmptyOrNull(userCache.character)) {
            inputEdit.setText("");
        } else {
            inputEdit.setText(userCache.character);
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        inputEdit = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editxingge);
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
            submitXingGe();
        }
    }
}
