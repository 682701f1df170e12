/*
 * Screen with three title-bar buttons. Back and left both finish the activity, while the right
 * button calls onRightClick, which is empty here. A subclass can override onRightClick because it
 * is public and non-final.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

public class UploadXuanJueSuccessActivity extends BaseTitleActivity {
    private String xuanjueId;

    @Override
    protected void parseIntent(Intent intent) {
        // No extras are read; only the base class parsing runs.
        super.parseIntent(intent);

    }

    @Override
    protected void initData(Bundle bundle) {
    }

    private ImageView backView;
    private TextView leftView;
    private TextView rightView;

    @Override
    protected void findViews(Bundle bundle) {
        backView = (ImageView) findViewById(R.id.iv_back);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_upload_xuanjue_success);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // Both buttons simply close the screen.
            case R.id.tv_left: {
                finish();
            }
            break;
            case R.id.tv_right:
                onRightClick();
                break;
        }
    }

    /**
     * Empty hook. onClick sends the right button only here, so a subclass override decides what
     * that button does.
     */
    public void onRightClick() {
    }
}
