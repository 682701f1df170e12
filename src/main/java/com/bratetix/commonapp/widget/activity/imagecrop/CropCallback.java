/*
 * Crop listener for ImageCropActivity. Every load or crop outcome closes the progress dialog. A
 * saved crop also returns its path to the caller under the PICPATH extra with RESULT_OK, then
 * closes the screen. Errors only close the dialog and leave the screen open.
 */
package com.bratetix.commonapp.widget.activity.imagecrop;

import android.app.Activity;
import android.content.Intent;

import lib.glide.costumcrop.CropImageView;

class CropCallback extends CropImageView.CropListener {

    final ImageCropActivity activity;

    CropCallback(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadError(Exception e) {
        activity.dismissProgress();
    }

    @Override
    public void onCropError(Exception e) {
        activity.dismissProgress();
    }

    @Override
    public void onLoadComplete() {
        activity.dismissProgress();
    }

    @Override
    public void onCropSaved(String savedPath) {
        activity.dismissProgress();
        Intent intent = new Intent();
        // PICPATH is also the key ImageCropActivity reads its input path from.
        intent.putExtra("PICPATH", savedPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
