/*
 * Shown after a script is submitted. It reads project_id from its Intent and opens a tip dialog
 * when its data is initialised. The right button opens the script's detail page through
 * FlutterNavigator with that id. The back button, the left button and any other click finish the
 * screen.
 */
package com.bratetix.commonapp.module.juben;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.widget.dialog.VipTipDialog;

/**
 * After a script was submitted: tells the user it awaits review; from here the script's detail
 * page (project_id) can be opened.
 */
public class UploadPlaySuccessActivity extends BaseTitleActivity {
    private String projectId;
    private VipTipDialog tipDialog;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        projectId = intent.getStringExtra("project_id");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_zhaomu_success);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tipDialog = new VipTipDialog(this);
        tipDialog.setTip(getString(R.string.upload_play_success_tip));
        tipDialog.setListener(new PlaySuccessDialogListener(this));
        // The dialog opens every time initData runs, and its listener is given this activity.
        tipDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any view other than tv_right, including iv_back and tv_left, finishes the screen after
        // the base class has handled the click.
        if (v.getId() == R.id.tv_right) {
            FlutterNavigator.startPreviewPageWithId(this, "play_detail", projectId);
        } else {
            goBack();
        }
    }

    /**
     * Package-private so that other classes in this package can end the screen.
     */
    final void goBack() {
        finish();
    }
}
