/*
 * BaseDialog subclass whose only extra method, setListener, has an empty body; its Listener
 * declares no methods.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class LikeYyDialog extends BaseDialog {
    public LikeYyDialog(Context context) {
        super(context);
    }

    public void setListener(LikeYyDialog.Listener p0) {
    }

    public static class Listener {
    }
}
