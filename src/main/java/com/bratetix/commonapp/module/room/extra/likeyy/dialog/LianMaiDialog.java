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

    public static class MarryMicListener {
    }
}
