/*
 * Delete-confirmation listener for the video publish screen that removes the pending photo through
 * removePendingPhoto.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

class PublishVideoCallback extends DeletePhotoDialog.Listener {

    final PublishVideoActivity activity;

    PublishVideoCallback(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        activity.removePendingPhoto();
    }
}
