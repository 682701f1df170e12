/*
 * Full-width bottom sheet whose two rows both go through onClick. The callback is optional: every
 * callback method defaults to doing nothing, so callers override only what they need.
 */
package com.bratetix.commonapp.module.dynamic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Bottom sheet of the actions on a post: report, or cancel. Report tells the callback onStart,
 * closes the sheet, then tells it onActionDone.
 */
public class DynamicDialog extends BaseDialog {

    private DynamicCallbackBase callback;

    public DynamicDialog(Context context) {
        super(context);
    }

    public void setCallback(DynamicCallbackBase callback) {
        this.callback = callback;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_dynamic);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_dynamic_report).setOnClickListener(this);
        findViewById(R.id.tv_dynamic_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, report behaves like cancel and only dismisses.
        if (v.getId() == R.id.tv_dynamic_report && callback != null) {
            // The order onStart, dismiss, onActionDone lets a caller prepare while the sheet is
            // still shown and act once it is gone.
            callback.onStart();
            dismiss();
            callback.onActionDone();
            return;
        }
        dismiss();
    }

    /**
     * Concrete base with empty methods, not abstract, so a subclass may override one hook and
     * ignore the other.
     */
    public static class DynamicCallbackBase {
        public void onStart() {
        }

        public void onActionDone() {
        }
    }
}
