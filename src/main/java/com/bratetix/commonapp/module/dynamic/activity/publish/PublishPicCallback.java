/*
 * Delete-confirmation listener for the picture publish screen that removes the current photo
 * through removeCurrentPhoto.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

class PublishPicCallback extends DeletePhotoDialog.Listener {

    final PublishPicActivity activity;

    PublishPicCallback(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        activity.removeCurrentPhoto();
    }
}
