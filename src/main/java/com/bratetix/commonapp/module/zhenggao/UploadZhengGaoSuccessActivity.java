/*
 * Screen opened with a project_id extra; its back icon and left text both close it, and its right
 * text opens the play_need_detail page for that id through FlutterNavigator. The layout hooks are
 * filled in for the BaseTitleActivity lifecycle, and initListeners depends on findViews having
 * already assigned the three views.
 */
package com.bratetix.commonapp.module.zhenggao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.FlutterNavigator;

public class UploadZhengGaoSuccessActivity extends BaseTitleActivity {

    private String projectId;
    private ImageView backButton;
    private TextView leftTextView;
    private TextView rightTextView;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_zhenggao_success);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // getStringExtra gives null when the extra is absent, and that null is what openPlayDetail
        // later passes on.
        projectId = intent.getStringExtra("project_id");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightTextView = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so any click handling in BaseTitleActivity happens before this
        // switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // The back icon and the left text share the same case and both just finish the screen.
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                openPlayDetail();
                break;
        }
    }

    public void openPlayDetail() {
        FlutterNavigator.startPreviewPageWithId(this, "play_need_detail", projectId);
    }
}
