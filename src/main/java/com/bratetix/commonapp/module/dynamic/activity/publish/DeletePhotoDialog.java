package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Asks whether to remove the picture (or video) being shown from the post; "ok" tells the callback.
 */
public class DeletePhotoDialog extends BaseDialog {
    private Listener callback;

    public DeletePhotoDialog(Context context) {
        super(context);
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(0.8f, 0f);
        ((TextView) findViewById(R.id.tv_tip)).setText(R.string.publish_delete_photo_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_ok && callback != null) {
            callback.onDelete();
        }
    }

    public abstract static class Listener {
        public abstract void onDelete();
    }
}
