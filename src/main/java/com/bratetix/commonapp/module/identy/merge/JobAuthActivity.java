/*
 * Shows a contact email in an editable field and lets the user copy it to the clipboard, under a
 * title and two description texts chosen by the launching intent. parseIntent reads the TITLE,
 * data and MODE extras, and initData then writes them into the views that findViews looked up, so
 * initData depends on findViews having run first. When no email extra is given, the site email
 * from ConfigCache is used instead. onClick closes the page or copies whatever the field holds at
 * that moment.
 */
package com.bratetix.commonapp.module.identy.merge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;

import lib.util.StringUtil;

/**
 * 其它达人认证页，可以复用,复制到粘贴板
 */
public class JobAuthActivity extends BaseTitleActivity {

    /**
     * Values for the MODE extra; MODE_DEFAULT and any value not matched in initData leave the
     * layout's own texts in tv_top and tv_des.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_DAOSHI = 1;
    public static final int MODE_HUIYI = 2;

    private String title;
    private String email;
    private int mode;
    private ImageView backIcon;
    private TextView titleText;
    private TextView topText;
    private TextView desText;
    private EditText emailEdit;
    private TextView copyText;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
        // The email arrives under the generic "data" key, not a dedicated one.
        email = intent.getStringExtra("data");
        mode = intent.getIntExtra("MODE", MODE_DEFAULT);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        topText = (TextView) findViewById(R.id.tv_top);
        desText = (TextView) findViewById(R.id.tv_des);
        emailEdit = (EditText) findViewById(R.id.et_email);
        copyText = (TextView) findViewById(R.id.tv_copy);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }
        // Callers that pass no email, such as MergeAuthActivity's daoshi and huiyi entries, get
        // the site-wide email from the config cache.
        if (StringUtil.isEmptyOrNull(email)) {
            email = ConfigCache.getCache(getApplication()).site_info_email;
        }
        // Only non-empty values are written, so if both sources are empty the field keeps whatever
        // the layout defines.
        if (!StringUtil.isEmptyOrNull(email)) {
            emailEdit.setText(email);
        }

        // There is no default branch, so MODE_DEFAULT falls through with the layout texts
        // unchanged.
        switch (mode) {
            case MODE_DAOSHI: {
                topText.setText(getString(R.string.auth_ds_txt_1));
                desText.setText(getString(R.string.auth_ds_txt_2));
                break;
            }
            case MODE_HUIYI: {
                topText.setText(getString(R.string.auth_hy_txt_1));
                desText.setText(getString(R.string.auth_hy_txt_2));
                break;
            }
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_auth);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Both clicks go through this activity's onClick, which dispatches on the view id.
        backIcon.setOnClickListener(this);
        copyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                // Reads the field rather than the email field, so any edit the user made is what
                // gets copied and echoed in the toast.
                String content = emailEdit.getText().toString();
                StringUtil.copyToClipBoard(this, content);
                showToast("已复制" + content);
                break;
        }
    }
}
