package com.bratetix.commonapp.module.identy.merge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * Result screen with a back icon and two text buttons and no data to load. The back icon and the
 * left button both close it, while the right button is given the click listener but has no action
 * of its own here.
 */
public class UploadQiYeSuccessActivity extends BaseTitleActivity {

    private ImageView backIcon;
    private TextView leftView;
    private TextView rightView;


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_qiye_success);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

        backIcon = (ImageView) findViewById(R.id.iv_back);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        leftView.setOnClickListener(this);
        // rightView gets the listener too, yet onClick has no case for it, so its tap only reaches
        // the base handling.
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first for every view, before this screen's own
        // cases.
        super.onClick(v);
        int id = v.getId();
        // Back and left are treated the same: both finish the activity.
        if (id == R.id.iv_back||id==R.id.tv_left) {
            finish();
            return;
        }
    }

}
