/*
 * Like WebDialog: a BaseDialog subclass whose only member passes the context up.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class WebDialog2 extends BaseDialog {
    public WebDialog2(Context context) {
        super(context);
    }

}
