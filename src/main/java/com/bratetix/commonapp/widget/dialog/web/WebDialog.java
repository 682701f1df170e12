/*
 * An empty BaseDialog subclass; its only member passes the context to BaseDialog.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class WebDialog extends BaseDialog {
    public WebDialog(Context context) {
        super(context);
    }

}
