/*
 * Single-field editor for one body measurement, chosen by the int "TYPE" extra (bust, waistline or
 * hipline, with bust as the default). initViews uses the type to pick the cached unitless value,
 * the title and the hint, and prefills the field with the cursor at the end. On submit, a
 * non-empty value is returned as the "data" extra of an OK result; an empty value shows the same
 * prompt as the hint and keeps the screen open.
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

public class EditBodyDataActivity extends BaseTitleActivity {


    /**
     * These values are also the keys callers put in the "TYPE" extra.
     */
    public static final int TYPE_BUST = 0;
    public static final int TYPE_WAISTLINE = 1;
    public static final int TYPE_HIPLINE = 2;
    private ImageView backButton;
    private TextView submitButton;
    private EditText dataEdit;
    private int type;
    private ImageView clearButton;
    private TextView titleView;

    @Override
    protected void afterOnCreate(Bundle bundle) {

    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra means 0, so the screen falls back to bust. A value outside 0 to 2
        // matches no case below and leaves the title and hint unset.
        type = intent.getIntExtra("TYPE", 0);
    }

    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        dataEdit = (EditText) findViewById(R.id.et_what);
        clearButton = (ImageView) findViewById(R.id.iv_et_clear);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        UserCache cache = UserCache.getInstance().getCache();
        String str = "";
        // The hint is edit_body_data_txt_4 filled with the field name, so each type reads the same
        // template with its own label.
        switch (type) {
            case TYPE_BUST:
                str = cache.getNoUnitBust();
                titleView.setText(getString(R.string.edit_body_data_txt_1));
                dataEdit.setHint(String.format(getString(R.string.edit_body_data_txt_4), getString(R.string.edit_body_data_txt_1)));
                break;
            case TYPE_WAISTLINE:
                str = cache.getNoUnitWaistline();
                titleView.setText(getString(R.string.edit_body_data_txt_2));
                dataEdit.setHint(String.format(getString(R.string.edit_body_data_txt_4), getString(R.string.edit_body_data_txt_2)));
                break;
            case TYPE_HIPLINE:
                str = cache.getNoUnitHipline();
                titleView.setText(getString(R.string.edit_body_data_txt_3));
                dataEdit.setHint(String.format(getString(R.string.edit_body_data_txt_4), getString(R.string.edit_body_data_txt_3)));
                break;
        }
        // An empty or null cached value clears the field instead of showing a stale value.
        if (StringUtil.isEmptyOrNull(str)) {
            if (dataEdit != null) {
                dataEdit.setText("");
            }
        } else {
            if (dataEdit != null) {
                dataEdit.setText(str);
                // The cursor goes to the end of the prefilled text so typing appends.
                dataEdit.setSelection(dataEdit.getText().length());
            }
        }
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_edit_body_data);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.iv_et_clear) {
            dataEdit.setText("");
        } else if (vid == R.id.tv_submit) {
            submitBodyData();
        }
    }

    private void submitBodyData() {
        hideSoftInput(dataEdit);
        String data = dataEdit.getText().toString();
        // The toast reuses the hint text for the current type; for a type outside 0 to 2, no case
        // matches and nothing is shown.
        if (TextUtils.isEmpty(data)) {
            switch (type){
                case TYPE_BUST:
                    showToast(String.format(getString(R.string.edit_body_data_txt_4), getString(R.string.edit_body_data_txt_1)));
                    break;
                case TYPE_WAISTLINE:
                    showToast(String.format(getString(R.string.edit_body_data_txt_4), getString(R.string.edit_body_data_txt_2)));
                    break;
                case TYPE_HIPLINE:
                    showToast(String.format(getString(R.string.edit_body_data_txt_4), getString(R.string.edit_body_data_txt_3)));
                    break;
            }
        } else {
            Intent intent = new Intent();
            // The result is the raw text with no unit added, and the key is lowercase "data".
            intent.putExtra("data", data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
