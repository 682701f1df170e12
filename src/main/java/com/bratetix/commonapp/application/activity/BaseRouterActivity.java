/*
 * Gives each of the twelve callback methods an empty body, so a subclass compiles without writing
 * the ones it does not use, and a call it does not override has no effect. No state is kept here.
 */
package com.bratetix.commonapp.application.activity;

import android.content.Intent;

import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.callback.ResultCallback;

/**
 * Base of the app's screens. The ResultCallback and page (JsCallback) events are ignored here;
 * screens override those they handle.
 */
public abstract class BaseRouterActivity extends BaseActivity implements ResultCallback, JsBridge.JsCallback {

    @Override
    public void onMessageReceived(String kind, String msg) {

    }

    @Override
    public void onDataLoaded(String kind, String code, String json) {

    }

    @Override
    public void onItemSelected(String kind, String value, String code, String json) {

    }

    @Override
    public void onStateUpdated(String kind, String code, String json, boolean isResume) {

    }

    @Override
    public void onCancelled(String msg) {

    }

    @Override
    public void onRemoved(String msg) {

    }

    @Override
    public void onLegacyEvent(String data) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onErrorReported(String msg) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Takes a request code and data but no result code, unlike Activity.onActivityResult.
     */
    @Override
    public void onActivityResult2(int requestCode, Intent data) {

    }

    @Override
    public void onTitleChanged(String title) {

    }
}
