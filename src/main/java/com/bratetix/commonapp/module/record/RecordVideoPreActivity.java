/*
 * A screen with no layout that asks for camera and audio permission when created. Once granted, it
 * passes the from, project_id and is_project_dynamic extras to the record screen through the
 * router and closes itself. The result arrives in PermissionObserver, which either calls
 * launchRecordActivity or shows a toast and finishes.
 */
package com.bratetix.commonapp.module.record;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.tbruyelle.rxpermissions3.RxPermissions;

public class RecordVideoPreActivity extends BaseTransActivity {
    private String fromSource;
    private String projectId;
    private boolean isProjectDynamic = false;
    private RxPermissions rxPermissions;

    /**
     * Package-private so PermissionObserver can call it. finish keeps this screen out of the back
     * stack once the recorder opens.
     */
    final void launchRecordActivity() {
        Intent intent = new Intent();
        intent.putExtra("from", fromSource);
        intent.putExtra("project_id", projectId);
        intent.putExtra("is_project_dynamic", isProjectDynamic);
        ActivityRouter.of("RECORDVIDEOACTIVITY").start(RecordVideoPreActivity.this, intent);
        finish();
    }

    private void requestPermissions() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // Subscribes without keeping the Disposable; the observer holds this activity until the
        // result arrives.
        rxPermissions.request(permissions).subscribe(new PermissionObserver(this));
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
            projectId = intent.getStringExtra("project_id");
            isProjectDynamic = intent.getBooleanExtra("is_project_dynamic", false);
        }
    }

    /**
     * Reuses a caller's intent and its extras, only retargeting its component to this class. With
     * null, a bare intent is built and parseIntent leaves the strings null and isProjectDynamic
     * false.
     */
    public static void start(Context context, Intent nIntent) {
        Intent intent;
        if (nIntent == null) {
            intent = new Intent(context, RecordVideoPreActivity.class);
        } else {
            intent = nIntent;
            intent.setClass(context, RecordVideoPreActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // RxPermissions is created here because it needs the activity, and the request follows at
        // once.
        rxPermissions = new RxPermissions(this);
        requestPermissions();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {

    }

}
