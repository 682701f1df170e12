/*
 * Confirmation screen shown after a business post. It reads the project id from the launching
 * intent, then either closes or opens a business detail page for that id, depending on which
 * control was tapped.
 */
package com.bratetix.commonapp.module.zhaoshang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.FlutterNavigator;

public class UploadZhaoShangSuccessActivity extends BaseTitleActivity {

    private ImageView ivBack;
    private TextView tvLeft;
    private TextView tvRight;
    private String projectId;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Null if the launcher left out the "project_id" extra; it is then passed on as is.
        projectId = intent.getStringExtra("project_id");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.iv_back);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_zhaoshang_success);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The activity itself is the click handler for all three controls.
        ivBack.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then this screen's own ids.
        super.onClick(v);
        int id = v.getId();
        // Both the back icon and the left text simply close the screen.
        if (id == R.id.iv_back || id == R.id.tv_left) {
            finish();
        } else if (id == R.id.tv_right) {
            openBusinessDetail();
        }
    }


    public void openBusinessDetail() {
        // Opens the "business_detail" page with the id taken from the intent.
        FlutterNavigator.startPreviewPageWithId(this, "business_detail", projectId);
    }
}
