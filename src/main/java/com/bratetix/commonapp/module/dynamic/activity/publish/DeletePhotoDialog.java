package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.dynamic.dialog.DeleteDialog;

/**
 * Asks whether to remove the picture (or video) being shown from the post; "ok" tells the callback.
 */
public class DeletePhotoDialog extends DeleteDialog {

    public DeletePhotoDialog(Context context) {
        super(context);
    }

    public void setCallback(Listener callback) {
        setListener(callback);
    }

    @Override
    protected int getTipRes() {
        return R.string.publish_delete_photo_tip;
    }

    public abstract static class Listener extends DeleteListener {
    }
}
