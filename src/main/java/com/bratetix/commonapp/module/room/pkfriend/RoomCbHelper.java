/*
 * Shows a new AlertDialog list of six PK actions on each show and maps the tapped row to one
 * RoomStatusCallback method. The callback is read at click time, so setCallback after show still
 * applies; tapping a row also closes the list.
 */
package com.bratetix.commonapp.module.room.pkfriend;

import android.app.Activity;
import android.app.AlertDialog;

import com.bratetix.commonapp.R;

/**
 * 主播房间的 PK 菜单：随机 PK、好友 PK、第二路 PK、排行、排行网页、重新推流，点哪项交给 RoomStatusCallback
 */
public class RoomCbHelper {

    private final Activity activity;
    private RoomStatusCallback callback;

    public RoomCbHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(RoomStatusCallback callback) {
        this.callback = callback;
    }

    public void show() {
        // Row order must match the switch below: index 0 is the first string, up to index 5 for
        // the last.
        String[] items = {activity.getString(R.string.pk_menu_pk), activity.getString(R.string.pk_menu_friend),
                activity.getString(R.string.pk_menu_secondary), activity.getString(R.string.pk_menu_rank),
                activity.getString(R.string.pk_menu_web_rank), activity.getString(R.string.pk_menu_reset)};
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            // With no callback the tap only closes the list.
            if (callback == null) {
                return;
            }
            switch (which) {
                case 0:
                    callback.onPkClick();
                    break;
                case 1:
                    callback.onPkDialogClick();
                    break;
                case 2:
                    callback.onSecondaryPkClick();
                    break;
                case 3:
                    callback.onRankClick();
                    break;
                case 4:
                    callback.onWebRankClick();
                    break;
                // Covers index 5 and any other index, so a row added past the sixth also triggers
                // onResetClick.
                default:
                    callback.onResetClick();
                    break;
            }
        }).show();
    }

    public static class RoomStatusCallback {

        public void onPkClick() {
        }

        public void onPkDialogClick() {
        }

        public void onSecondaryPkClick() {
        }

        public void onRankClick() {
        }

        public void onWebRankClick() {
        }

        public void onResetClick() {
        }
    }
}
