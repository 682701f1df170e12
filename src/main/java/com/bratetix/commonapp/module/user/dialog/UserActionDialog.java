/*
 * Shows a two-item list dialog of user actions and reports the tapped item to a
 * UserActionCallback. show uses the dialog built by the most recent prepare, so prepare must run
 * first. To use the dialog in another activity, call setActivity and then prepare again, which
 * builds a new dialog there.
 */
package com.bratetix.commonapp.module.user.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.bratetix.commonapp.R;

/**
 * The actions on another user: blacklist or report. The chosen one goes to the callback.
 */
public class UserActionDialog {

    public abstract static class UserActionCallback {
        public abstract void onBlacklistClick();

        public abstract void onReportClick();
    }

    private Activity activity;
    private UserActionCallback callback;
    private AlertDialog dialog;

    public UserActionDialog(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(UserActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds the dialog for the current activity.
     */
    public void prepare() {
        // The order of this array decides the index checked below: 0 is blacklist and 1 is report.
        String[] items = {activity.getString(R.string.user_action_blacklist), activity.getString(R.string.user_action_report)};
        dialog = new AlertDialog.Builder(activity).setItems(items, (d, which) -> {
            // The callback field is read when an item is tapped, not when the dialog is built, so
            // a setCallback after prepare still takes effect. With no callback set, the tap only
            // closes the list.
            if (callback == null) {
                return;
            }
            // Index 0 is the blacklist entry; every other index goes to report.
            if (which == 0) {
                callback.onBlacklistClick();
            } else {
                callback.onReportClick();
            }
        }).create();
    }

    public void show() {
        dialog.show();
    }
}
