/*
 * Screen that shows one image in a crop view and saves the cropped result. The image comes from
 * the PICPATH string extra or the PICURI Uri extra, with the path preferred, and the TYPE extra
 * sets the crop mode. Confirm shows a progress dialog and starts a crop into a JPEG under the
 * photo directory, named by the current time. CropCallback closes the dialog and returns the saved
 * path.
 */
package com.bratetix.commonapp.widget.activity.imagecrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.config.DataPaths;

import lib.glide.costumcrop.CropImageView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ImageCropActivity extends BaseTitleActivity {
    private Uri picUri;
    private String picPath;
    private CropImageView cropView;
    private TextView confirmView;
    private ImageView backView;
    private int cropMode;

    public ImageCropActivity() {
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        picPath = intent.getStringExtra("PICPATH");
        picUri = intent.getParcelableExtra("PICURI");
        // Falls back to mode 0 when the caller sets no TYPE extra.
        cropMode = intent.getIntExtra("TYPE", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        cropView = (CropImageView) findViewById(R.id.iv_src);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_crop);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        confirmView.setOnClickListener(this);
        backView.setOnClickListener(this);
        cropView.setListener(new CropCallback(this));
    }

    private void cropAndSave() {
        // The file is named by the current time in milliseconds, under DataPaths.photoDir.
        final String savePath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        showProgress(getResources().getString(R.string.crop_image_progress));
        // The dialog stays up until a CropCallback method dismisses it on save or on error.
        cropView.startCrop(0.5f, savePath);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                cropAndSave();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With neither source there is nothing to crop, so the screen closes before any view is
        // configured.
        if (TextUtils.isEmpty(picPath) && picUri == null) {
            finish();
            return;
        }
        // CropCallback dismisses this when loading completes or fails.
        showProgress(getResources().getString(R.string.crop_image_loading));
        // A non-empty path wins over the Uri when both are given.
        if (!StringUtil.isEmptyOrNull(picPath)) {
            cropView.setImagePath(picPath);
        } else {
            if (picUri != null) {
                cropView.setImageUri(picUri);
            }
        }
        // Square crop box two thirds of the screen width, with integer division done first; e.g.
        // width 1080 gives 360 * 2 = 720 pixels per side, and width 1000 gives 333 * 2 = 666.
        cropView.setCropSize((DisplayUtil.getDisplayMetrics(this).widthPixels / 3) * 2, (DisplayUtil.getDisplayMetrics(this).widthPixels / 3) * 2);
        cropView.setCropMode(cropMode);
    }
}
