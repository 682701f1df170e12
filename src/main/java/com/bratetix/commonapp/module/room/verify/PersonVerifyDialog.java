/*
 * Two-button dialog whose clicks close it and then call onIdentityClick for the verify button or
 * onCancel otherwise; without a listener, a click only closes it.
 */
package com.bratetix.commonapp.module.room.verify;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 未实名认证的提示：去认证 / 取消
 */
public class PersonVerifyDialog extends BaseDialog {
    private RoomCallbackBase listener;

    public PersonVerifyDialog(Context context) {
        super(context);
    }

    public void setListener(RoomCallbackBase listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_person_verify);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_identity).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_identity) {
            listener.onIdentityClick();
        } else {
            listener.onCancel();
        }
    }

    /**
     * Base callbacks are empty, so a subclass overrides only the button it cares about.
     */
    public static class RoomCallbackBase {
        public void onIdentityClick() {
        }

        public void onCancel() {
        }
    }
}
