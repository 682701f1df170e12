package com.bratetix.commonapp.module.room.popup.mic;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class MicConfirmDialog extends BaseDialog {
    public MicConfirmDialog(Context context) {
        super(context);
    }

    public void setTip(String p0) {
    }

    public void setOkText(String p0) {
    }

    public void setCancelText(String p0) {
    }

    public void setListener(MicConfirmDialog.Listener p0) {
    }

    public static class Listener {
    }
}
