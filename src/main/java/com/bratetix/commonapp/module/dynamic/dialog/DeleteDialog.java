/*
 * Confirmation dialog built on BaseDialog's hooks. It sets the shared submit-tip layout and sizes
 * the window to 0.8 of the width. It fills the tip from getTipRes and routes both buttons to
 * onClick.
 */
package com.bratetix.commonapp.module.dynamic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Asks whether to delete a dynamic; "ok" tells the listener.
 */
public class DeleteDialog extends BaseDialog {
    private DeleteListener listener;

    public DeleteDialog(Context context) {
        super(context);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(0.8f, 0f);
        ((TextView) findViewById(R.id.tv_tip)).setText(getTipRes());
    }

    /**
     * Subclasses may override this to reuse the dialog with another question. It is read once,
     * when the views are initialised.
     */
    protected int getTipRes() {
        return R.string.dynamic_delete_tip;
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog first. Only ok, with a listener set, then calls
        // onDelete, so without a listener ok just dismisses.
        dismiss();
        if (v.getId() == R.id.tv_ok && listener != null) {
            listener.onDelete();
        }
    }

    public abstract static class DeleteListener {
        public abstract void onDelete();
    }
}
