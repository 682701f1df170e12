/*
 * A BaseDialog subclass whose release, bindEditText and setListener accept their arguments and do
 * nothing; Listener is an empty nested class.
 */
package com.bratetix.commonapp.widget.view.edit;

import android.content.Context;
import android.widget.EditText;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class EditDialog extends BaseDialog {
    public EditDialog(Context context) {
        super(context);
    }

    public void release() {
    }

    public void bindEditText(EditText p0) {
    }

    public void setListener(EditDialog.Listener p0) {
    }

    public static class Listener {
    }
}
