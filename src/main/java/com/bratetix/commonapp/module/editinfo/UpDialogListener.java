package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.user.skill.mineedit.up.dialog.UpDialog;

/**
 * Uploads the confirmed file under a name of its own extension.
 */
class UpDialogListener extends UpDialog.UpDialogCallback {
    final EditInfoActivity activity;

    UpDialogListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpload(String filePath) {
        activity.uploadFile(filePath, activity.getFileExtension(filePath));
    }
}
