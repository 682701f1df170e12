/*
 * BaseDialog that takes a user id, a seat index, two boolean flags and a MarryMicListener, but
 * every setter body is empty, so none of these values is kept.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class LianMaiDialog extends BaseDialog {
    public LianMaiDialog(Context context) {
        super(context);
    }

    public void setUserId(String p0) {
    }

    public void setUpWheat(boolean p0) {
    }

    public void setOpen(boolean p0) {
    }

    public void setSeatIndex(String p0) {
    }

    public void setListener(LianMaiDialog.MarryMicListener p0) {
    }

    /**
     * Every method is an empty default, so a subclass overrides only the events it needs; user ids
     * arrive as strings.
     */
    public static class MarryMicListener {
        public void onMicSwitch(String uid, boolean isSelf) {
        }

        public void onWaitUserClick(String uid) {
        }

        public void onUserInfoClick(String uid) {
        }

        public void onMicRemove(String uid, String toUid) {
        }

        public void onCameraSwitch(String type, String uid, boolean isOn) {
        }
    }
}
