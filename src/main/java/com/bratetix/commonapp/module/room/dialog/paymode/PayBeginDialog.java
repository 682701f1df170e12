package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class PayBeginDialog extends BaseDialog {
    public PayBeginDialog(Context context) {
        super(context);
    }

    public String setContent(String p0) {
        return null;
    }

    public void setListener(PayBeginDialog.Listener p0) {
    }

    public static class Listener {
    }
}
