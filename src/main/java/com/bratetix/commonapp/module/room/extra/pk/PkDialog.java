package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class PkDialog extends BaseDialog {
    public PkDialog(Context context) {
        super(context);
    }

    public void setRoomGuid(String p0) {
    }

    public void setListener(PkDialog.PkEndCallback p0) {
    }

    public static class PkEndCallback {
    }
}
