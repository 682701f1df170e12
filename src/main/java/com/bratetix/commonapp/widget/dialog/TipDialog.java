/*
 * A BaseDialog made from a context; setText accepts a string and returns null.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class TipDialog extends BaseDialog {
    public TipDialog(Context context) {
        super(context);
    }

    public String setText(String p0) {
        return null;
    }

}
