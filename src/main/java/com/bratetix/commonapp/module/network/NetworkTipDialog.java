/*
 * Lays out a small confirm/cancel dialog on top of BaseDialog, whose four hooks inflate the
 * layout, look up the two text buttons, size the window and attach the dialog itself as their
 * click listener; both buttons close the dialog, and only confirm reaches the optional
 * ConfirmListener.
 */
package com.bratetix.commonapp.module.network;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Warns that the phone is not on Wi-Fi; confirm goes on over mobile data, cancel only closes.
 */
public class NetworkTipDialog extends BaseDialog {
    private TextView cancelView;
    private TextView confirmView;
    private ConfirmListener confirmListener;

    public NetworkTipDialog(Context context) {
        super(context);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_network_tip);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(0.8f, 0f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Dismisses first for either button, then calls the listener only for the confirm view and
     * only if one was set, so a null listener makes confirm act like cancel.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_confirm && confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * The default onConfirm is empty, so a subclass overrides only what it needs.
     */
    public static class ConfirmListener {
        public void onConfirm() {
        }
    }
}
