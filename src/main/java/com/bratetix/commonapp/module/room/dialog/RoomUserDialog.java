/*
 * A BaseDialog built from a context, with setters for a user id, admin and first flags, room
 * config and role strings, and a nested Listener type for its callback.
 */
package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class RoomUserDialog extends BaseDialog {
    public RoomUserDialog(Context context) {
        super(context);
    }

    public void setUserId(String p0) {
    }

    public void setAdmin(boolean p0) {
    }

    public void setFirst(boolean p0) {
    }

    public void setRoomConfig(String p0) {
    }

    public void setRoomRole(String p0) {
    }

    public void setListener(RoomUserDialog.Listener p0) {
    }

    public static class Listener {
    }
}
