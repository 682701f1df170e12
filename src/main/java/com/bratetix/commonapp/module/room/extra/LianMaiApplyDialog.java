package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class LianMaiApplyDialog extends BaseDialog {
    public LianMaiApplyDialog(Context context) {
        super(context);
    }

    public void setListener(LianMaiApplyDialog.Listener p0) {
    }

    public static class Listener {
    }
}
