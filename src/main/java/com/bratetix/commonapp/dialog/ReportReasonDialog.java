/*
 * Shows a dialog with four reason text views and a cancel view, and passes the text of the tapped
 * reason to a ReasonListener. The dialog itself handles the clicks of all five views and tells
 * them apart by view id. onSetListener uses the fields that onFindView fills, so it must run after
 * onFindView, or the setOnClickListener calls would hit null fields. Every click ends with
 * cancel(), so the dialog closes whichever view was tapped.
 */
package com.bratetix.commonapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class ReportReasonDialog extends BaseDialog {

    private TextView reason1View;
    private TextView reason2View;
    private TextView reason3View;
    private TextView reason4View;
    private TextView cancelView;
    /**
     * Optional; while it is null, tapping a reason sends nothing but still closes the dialog.
     */
    private ReportReasonDialog.ReasonListener listener;

    public ReportReasonDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(ReportReasonDialog.ReasonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_report_reason);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        reason1View = (TextView) findViewById(R.id.tv_reason_1);
        reason2View = (TextView) findViewById(R.id.tv_reason_2);
        reason3View = (TextView) findViewById(R.id.tv_reason_3);
        reason4View = (TextView) findViewById(R.id.tv_reason_4);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // BaseDialog's own view setup runs first, then the window is set up with Gravity.BOTTOM.
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Registering the dialog on all five views sends every tap through onClick below.
        reason1View.setOnClickListener(this);
        reason2View.setOnClickListener(this);
        reason3View.setOnClickListener(this);
        reason4View.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reason_1:
                // The text sent is whatever the view shows at click time, so it follows the
                // layout's strings and the current locale.
                if (listener != null) {
                    listener.onReasonSelected(reason1View.getText().toString());
                    cancel();
                }
                break;
            case R.id.tv_reason_2:
                if (listener != null) {
                    listener.onReasonSelected(reason2View.getText().toString());
                    cancel();
                }
                break;
            case R.id.tv_reason_3:
                if (listener != null) {
                    listener.onReasonSelected(reason3View.getText().toString());
                    cancel();
                }
                break;
            case R.id.tv_reason_4:
                if (listener != null) {
                    listener.onReasonSelected(reason4View.getText().toString());
                    cancel();
                }
                break;
        }
        // Reached on every click. That includes tv_cancel, which has no case of its own, and a
        // reason tapped while no listener is set. After a reason with a listener, cancel() was
        // already called once inside its case.
        cancel();
    }

    /**
     * A class with an empty method rather than an interface, so a subclass overrides
     * onReasonSelected and the base version does nothing.
     */
    public static class ReasonListener {
        public void onReasonSelected(String reason) {

        }
    }


}
