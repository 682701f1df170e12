/*
 * BaseDialog subclass taking a PKApplyInfo and a Listener; both setters have empty bodies and
 * Listener declares no methods.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import com.bratetix.live.entity.PKApplyInfo;
import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class PkApplyDialog extends BaseDialog {
    public PkApplyDialog(Context context) {
        super(context);
    }

    public void setInfo(PKApplyInfo p0) {
    }

    public void setListener(PkApplyDialog.Listener p0) {
    }

    public static class Listener {
    }
}
