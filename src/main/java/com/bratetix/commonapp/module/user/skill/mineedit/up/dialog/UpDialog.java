/*
 * Asks for confirmation before uploading the file at filePath. The BaseDialog hooks set the
 * dialog_up layout, find the path, cancel and confirm views, show filePath, size the window, and
 * make the dialog itself the click listener of both buttons. The path can be set before or after
 * those views exist. The listener is the only way the choice leaves the dialog.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Asks before uploading the file at filePath; confirm hands the path to the listener.
 */
public class UpDialog extends BaseDialog {
    private TextView pathView;
    private TextView cancelView;
    private TextView confirmView;
    private String filePath;
    private UpDialogCallback listener;

    public UpDialog(Context context) {
        super(context);
    }

    public void setListener(UpDialogCallback listener) {
        this.listener = listener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // The views exist only after onFindView. Before that, the path is just stored and
        // onInitViews shows it; after that, the text is updated at once.
        if (pathView != null) {
            pathView.setText(filePath);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_up);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pathView = (TextView) findViewById(R.id.tv_path);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Shows whatever path setFilePath stored before the views were found.
        pathView.setText(filePath);
        initWindow(0.8f, 0f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog. Only confirm, and only when a listener is set, first
        // passes filePath on.
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.onUpload(filePath);
        }
        dismiss();
    }

    /**
     * A class with an empty default, so callers override only onUpload.
     */
    public static class UpDialogCallback {
        public void onUpload(String filePath) {
        }
    }
}
