/*
 * Shown after a work is published: back and the left button close it, and the right button opens
 * the work's detail page for the passed project id.
 */
package com.bratetix.commonapp.module.zuopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.FlutterNavigator;

public class UploadZuoPinSuccessActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView leftText;
    private TextView rightText;

    /**
     * Read from the "project_id" extra; PublishZuoPinActivity fills it from the publish event, and
     * it is null if the extra is absent.
     */
    private String projectId;
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        projectId=intent.getStringExtra("project_id");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_zuopin_success);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Back and the left button share one case and both just close the screen.
            case R.id.iv_back:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                openWorkDetail();
                break;
        }
    }

    /**
     * Opens the "work_detail" page for projectId; this screen stays on the back stack under it.
     */
    public void openWorkDetail() {
        FlutterNavigator.startPreviewPageWithId(
                this,
                "work_detail",
                projectId
        );
    }
}
