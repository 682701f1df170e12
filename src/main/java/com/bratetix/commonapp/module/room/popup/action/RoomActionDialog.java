/*
 * Dialog built on BaseDialog from a Context, with a nested Listener type that declares no
 * callbacks.
 */
package com.bratetix.commonapp.module.room.popup.action;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class RoomActionDialog extends BaseDialog {
    public RoomActionDialog(Context context) {
        super(context);
    }

    public void setListener(RoomActionDialog.Listener p0) {
    }

    public static class Listener {
    }
}
