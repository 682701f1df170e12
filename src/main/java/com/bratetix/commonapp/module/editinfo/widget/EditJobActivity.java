/*
 * Free-text job editor. The field is prefilled from the cached user job, and any text, even empty,
 * is returned as the "JOB" extra of an OK result. The back, clear and submit buttons are handled
 * in onClick by view id.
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

public class EditJobActivity extends BaseTitleActivity {

    private ImageView backButton;
    private TextView submitButton;
    private EditText jobEdit;
    private ImageView clearButton;

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Needs jobEdit already found by findViews when this runs.
        UserCache cache = UserCache.getInstance().getCache();
        // A null or empty cached job leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(cache.job)) {
            jobEdit.setText(cache.job);
            jobEdit.setSelection(jobEdit.getText().length());
        }
    }

    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        jobEdit = (EditText) findViewById(R.id.et_what);
        clearButton = (ImageView) findViewById(R.id.iv_et_clear);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_editjob);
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
            // Clearing only empties the field; nothing is sent until submit.
            jobEdit.setText("");
        } else if (vid == R.id.tv_submit) {
            submitJob();
        }
    }

    private void submitJob() {
        hideSoftInput(jobEdit);
        // No emptiness check here, so an empty string can be returned to clear the job.
        String jobstr = jobEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("JOB", jobstr);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
