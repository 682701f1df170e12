/*
 * A notice dialog on BaseDialog with a single OK view from R.layout.dialog_submit_hint.
 * BaseDialog's hooks inflate the layout, find the OK view, size the window and register this
 * dialog as the click listener.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Reminds that the verification material has not been submitted yet; confirm closes it.
 */
public class SubmitHintDialog extends BaseDialog {
    private TextView okView;

    public SubmitHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_hint);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        okView = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(0.8f, 0f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        okView.setOnClickListener(this);
    }

    /**
     * Only the OK view is registered, so any click here just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
