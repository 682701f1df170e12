/*
 * Screen with three controls for the project named by the intent's project_id extra. Back and the
 * left button close it, and the right button opens that project's detail page through
 * FlutterNavigator.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.FlutterNavigator;

/**
 * 上传成功的活动
 */
public class UploadProjectSuccessActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Read from the project_id extra. It is null when the extra is missing, and is passed
     * unchanged to the detail page.
     */
    private String projectId;//项目ID

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        projectId = intent.getStringExtra("project_id");
    }

    @Override

    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {

        setContentView(R.layout.activity_upload_project_success);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // The left button closes the screen the same way back does.
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                openProjectDetail();
                break;
        }
    }

    /**
     * Nothing to set up here; the views are found in findViews and wired in initListeners.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Opens the project_detail page with the stored projectId as its id.
     */
    public void openProjectDetail() {
        FlutterNavigator.startPreviewPageWithId(this, "project_detail", projectId);
    }
}
