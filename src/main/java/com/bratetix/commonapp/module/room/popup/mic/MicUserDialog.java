package com.bratetix.commonapp.module.room.popup.mic;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class MicUserDialog extends BaseDialog {
    public MicUserDialog(Context context) {
        super(context);
    }

    public void setSeatId(String p0) {
    }

    public void setSeatLocked(boolean p0) {
    }

    public void setSelfOnMic(boolean p0) {
    }

    public void setListener(MicUserDialog.MicDialogListener p0) {
    }

    public static class MicDialogListener {
    }
}
