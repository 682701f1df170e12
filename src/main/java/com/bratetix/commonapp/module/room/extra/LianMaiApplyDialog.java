/*
 * Asks the user to confirm a mic link request using the shared mic-confirm layout with its own tip
 * text. Both buttons close the dialog, and only the OK button, with a listener set, reports
 * onApply.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 主播开了连麦：观众可申请连麦
 */
public class LianMaiApplyDialog extends BaseDialog {
    private Listener listener;

    public LianMaiApplyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_mic_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_mic_tip)).setText(R.string.lianmai_apply_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_mic_ok).setOnClickListener(this);
        // Cancel shares the same click handler, and it falls through to a plain dismiss.
        findViewById(R.id.tv_mic_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on either button before the listener check, so it closes even when no
        // listener is set.
        dismiss();
        if (v.getId() == R.id.tv_mic_ok && listener != null) {
            listener.onApply();
        }
    }

    public void setListener(LianMaiApplyDialog.Listener p0) {
        listener = p0;
    }

    public static class Listener {
        public void onApply() {
        }
    }
}
