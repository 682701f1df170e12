/*
 * Shows a promotional QR poster whose data comes from the TuiGuangInfo that parseIntent reads from
 * the "tuiguanginfo" extra. initData loads the background and QR images, then the layout listener
 * posts resizeViews, which scales both images and the button row to the parent's width. The public
 * methods that take a View close the page, copy the text link to the clipboard, or capture
 * whiteBgLayout as a bitmap and save it as a JPEG in the download folder, followed by a media
 * scan.
 */
package com.bratetix.commonapp.widget.activity.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.util.ImageLoader;

import java.io.File;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

public class TuiGuangShareActivity extends BaseTransActivity implements View.OnLayoutChangeListener {


    /**
     * Its sizes and offsets are numeric strings on the same scale as page_bg_w and are parsed in
     * resizeViews; a non-numeric value throws there.
     */
    private TuiGuangInfo tuiGuangInfo;
    private RelativeLayout whiteBgLayout;
    private RelativeLayout btnLayout;
    private ImageView qrBgImage;
    private ImageView qrImage;
    private View parentLayout;


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        tuiGuangInfo = (TuiGuangInfo) intent.getSerializableExtra("tuiguanginfo");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        whiteBgLayout = (RelativeLayout) findViewById(R.id.rl_white_bg);
        btnLayout = (RelativeLayout) findViewById(R.id.rl_btn);
        qrBgImage = (ImageView) findViewById(R.id.iv_qr_code_bg);
        qrImage = (ImageView) findViewById(R.id.iv_qr_code);
        parentLayout = findViewById(R.id.parentLL);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sizing waits for the layout listener because the parent's width is not known yet; the
        // images load independently of it.
        parentLayout.addOnLayoutChangeListener(this);
        ImageLoader.loadImage(this, qrBgImage, tuiGuangInfo.share_page_bg);
        ImageLoader.loadImage(this, qrImage, tuiGuangInfo.share_url);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuiguang_share);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The views are sized once the parent has its width, and again when that width changes.
        if (right - left != oldRight - oldLeft) {
            // Posted so that the layout parameter changes and the requestLayout calls run after
            // the current layout pass, not inside it.
            v.post(this::resizeViews);
        }
    }

    /**
     * 执行重新设置大小
     */
    private void resizeViews() {
        //背景图按父布局宽度的 0.8 倍缩放，二维码按同一比例缩放
        double widthMulti = parentLayout.getWidth() / Float.valueOf(tuiGuangInfo.page_bg_w) * 0.8f;

        // For example, a 1080 px parent and page_bg_w "750" give 1080 / 750 * 0.8 = 1.152, so a
        // 750×1334 background becomes 864×1536 and a 200×200 QR code becomes 230×230. The int
        // casts truncate.
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) qrBgImage.getLayoutParams();
        bgParams.width = (int) (Integer.valueOf(tuiGuangInfo.page_bg_w) * widthMulti);
        bgParams.height = (int) (Integer.valueOf(tuiGuangInfo.page_bg_h) * widthMulti);

        RelativeLayout.LayoutParams qrImageParams = (RelativeLayout.LayoutParams) qrImage.getLayoutParams();
        qrImageParams.width = (int) (Integer.valueOf(tuiGuangInfo.page_qr_w) * widthMulti);
        qrImageParams.height = (int) (Integer.valueOf(tuiGuangInfo.page_qr_h) * widthMulti);

        // The background's own top margin, already in pixels, is added after scaling, so the QR code keeps its place
        // on the scaled background.
        qrImageParams.topMargin = (int) (Integer.valueOf(tuiGuangInfo.top) * widthMulti) + bgParams.topMargin;
        qrImageParams.leftMargin = (int) (Integer.valueOf(tuiGuangInfo.left) * widthMulti);

        // The button row takes the background's scaled width so the two line up.
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
        btnParams.width = bgParams.width;
        // requestLayout makes the changed parameters take effect.
        qrBgImage.requestLayout();
        qrImage.requestLayout();
        btnLayout.requestLayout();
    }


    /**
     * 关闭
     *
     * @param v
     */
    public void closePage(View v) {
        finish();
    }

    /**
     * 复制链接
     *
     * @param v
     */
    public void copyUrl(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies share_url_str, the text link, not share_url, which is the image loaded into
        // qrImage.
        ClipData clip = ClipData.newPlainText("qr url", tuiGuangInfo.share_url_str);
        clipboard.setPrimaryClip(clip);
        showToast("复制成功！");
    }

    public Bitmap getViewBitmap(View view) {
        // Copying the drawing cache with Bitmap.createBitmap keeps the returned bitmap valid after
        // the cache is disabled.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public void saveQrCode(View v) {
        // Captures only whiteBgLayout and its children.
        Bitmap bitmap = getViewBitmap(whiteBgLayout);
        saveBitmap(bitmap);
    }

    public void saveBitmap(Bitmap bitmap) {
        String filePath;
        if (bitmap != null) {
            try {
                // Files are named by the current time in milliseconds; any exception while storing
                // shows the failure toast.
                filePath = Environment.getExternalStorageDirectory().getPath() + "/download/" + DateUtil.getCurrentMS() + ".jpg";
                BitmapUtil.storeImage(bitmap, filePath);
                // The media-scan broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setData(uri);
                sendBroadcast(intent);
                showToast("二维码已保存");
            } catch (Exception e) {
                showToast("二维码保存失败");
            }
        } else {
            showToast("二维码截图失败");
        }
    }
}
