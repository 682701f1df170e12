/*
 * Shows a chooser for the meeting feature. Tapping outside the two options closes it, and joining
 * opens MeetingIntoAcitivity. Creating opens MeetingCreateAcitivity only when the cached user
 * passes isMetter(); otherwise a one-button notice dialog appears. The page finishes in onStop, so
 * it is gone once another page covers it.
 */
package com.bratetix.commonapp.module.room.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.dialog.VipTipDialog;

public class MeetingFunctionActivity extends BaseTransActivity {

    private RelativeLayout rootLayout;
    private LinearLayout intoLayout;
    private LinearLayout createLayout;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rootLayout = findViewById(R.id.parentRL);
        intoLayout = findViewById(R.id.ll_meeting_into);
        createLayout = findViewById(R.id.ll_meeting_create);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meeting_function);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        rootLayout.setOnClickListener(this);
        intoLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentRL:
                finish();
                break;
            case R.id.ll_meeting_into:
                openInto();
                break;
            case R.id.ll_meeting_create:
                // The permission check reads the user cache on every tap, so a change to the
                // cached user takes effect without reopening the page.
                if (!UserCache.getInstance().getCache().isMetter()) {
                    showNoPermission();
                } else {
                    openCreate();
                }
                break;
        }
    }

    private void openCreate() {
        startActivity(new Intent(this, MeetingCreateAcitivity.class));
    }

    private void openInto() {
        startActivity(new Intent(this, MeetingIntoAcitivity.class));
    }

    /**
     * The dialog is built lazily and reused; its text and buttons are set again before every show.
     */
    private VipTipDialog permissionDialog;
    private String noPermissionMsg = "您权限不足，请联系官方客服";

    private void showNoPermission() {
        if (permissionDialog == null) {
            permissionDialog = new VipTipDialog(this);
        }
        permissionDialog.setNoText("知道了");
        permissionDialog.setTip(noPermissionMsg);
        // Hiding the yes button leaves only the dismiss button labelled by setNoText.
        permissionDialog.setYesVisible(false);
        permissionDialog.show();
    }

    @Override
    protected void onStop() {
        // Finishing on stop takes the chooser off the back stack once either option starts its
        // page, so going back from there skips it.
        super.onStop();
        finish();
    }
}
