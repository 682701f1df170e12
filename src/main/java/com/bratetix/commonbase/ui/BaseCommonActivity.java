/*
 * Gives activities built on BaseActivity2 empty bodies for View.OnClickListener and for the
 * ResultCallback methods overridden here. A subclass overrides only the callbacks it needs and
 * gets no-ops for the rest.
 */
package com.bratetix.commonbase.ui;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonbase.ui.base.BaseActivity2;
import com.bratetix.commonbase.callback.ResultCallback;

/**
 * Being abstract, this class cannot be started directly; only concrete subclasses can.
 */
public abstract class BaseCommonActivity extends BaseActivity2 implements View.OnClickListener, ResultCallback {

    /**
     * Clicks on views that use this activity as their listener are ignored unless a subclass
     * overrides this method.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMessageReceived(String senderId, String message) {

    }

    @Override
    public void onLegacyEvent(String action) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onErrorReported(String errorMsg) {

    }

    @Override
    public void onDataLoaded(String title, String content, String extra) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onStateUpdated(String state, String category, String description, boolean isValid) {

    }

    @Override
    public void onItemSelected(String id, String typeA, String typeB, String text) {

    }

    @Override
    public void onCancelled(String reason) {

    }

    @Override
    public void onRemoved(String id) {

    }

    /**
     * Returning without action means results delivered through this callback are dropped in any
     * subclass that does not override it.
     */
    @Override
    public void onActivityResult2(int requestCode, Intent data) {

    }

    @Override
    public void onTitleChanged(String title) {

    }
}
