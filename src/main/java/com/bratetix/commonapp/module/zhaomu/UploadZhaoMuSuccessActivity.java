/*
 * Confirmation screen after a recruit post. It keeps the project_id extra and offers two actions:
 * the back icon and left text both close the screen, while the right text opens the recruit detail
 * page through FlutterNavigator with that id.
 */
package com.bratetix.commonapp.module.zhaomu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.FlutterNavigator;

public class UploadZhaoMuSuccessActivity extends BaseTitleActivity {

    private ImageView backIcon;
    private TextView leftView;
    private TextView rightView;

    /**
     * Null when the extra is absent, and passed unchanged to the detail page.
     */
    private String projectId;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        projectId = intent.getStringExtra("project_id");
    }

    /**
     * Nothing to prepare; the only data, the id, is read in parseIntent.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_zhaomu_success);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backIcon.setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_left:
                finish();
                break;
            // Opening detail does not finish this screen.
            case R.id.tv_right://查看详情
                openRecruitDetail();
                break;
        }
    }

    public void openRecruitDetail() {
        FlutterNavigator.startPreviewPageWithId(this, "recruit_detail", projectId);
    }
}
