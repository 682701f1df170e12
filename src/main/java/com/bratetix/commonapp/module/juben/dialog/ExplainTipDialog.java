/*
 * A dialog that cannot be cancelled, whose text depends on the type set before show. It has one
 * button to agree and one to decline. Every click dismisses it and then, if a listener is set,
 * calls onConfirm for tv_ok and onCancel for any other view.
 */
package com.bratetix.commonapp.module.juben.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Explains a publish form's rules before it is filled (type 108: the script upload rules); the
 * listener hears whether the user agreed or declined.
 */
public class ExplainTipDialog extends BaseDialog {
    /**
     * Read only in show. The value 108 picks the script text; any other value, including the
     * default 0, picks the default text.
     */
    private int type;
    private ExplainTipListener listener;

    public ExplainTipDialog(Context context) {
        super(context);
        // Not cancelable, so the back key and taps outside cannot close it; only the two buttons
        // dismiss it.
        setCancelable(false);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(ExplainTipListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(0.8f, 0f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void show() {
        // The text is set after super.show so that the content view already exists. Changing type
        // after show takes effect only on the next show.
        super.show();
        ((TextView) findViewById(R.id.tv_tip)).setText(type == 108 ? R.string.explain_tip_play : R.string.explain_tip_default);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    /**
     * Both methods do nothing by default, so a subclass overrides only the outcome it cares about.
     */
    public static class ExplainTipListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
