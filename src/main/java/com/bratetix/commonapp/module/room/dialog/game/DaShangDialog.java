/*
 * A BaseDialog built from a context, with a setter taking a string and two untyped values, plus a
 * setter for its nested Listener type.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class DaShangDialog extends BaseDialog {
    public DaShangDialog(Context context) {
        super(context);
    }

    public void setGift(String p0, Object p1, Object p2) {
    }

    public void setListener(DaShangDialog.Listener p0) {
    }

    public static class Listener {
    }
}
