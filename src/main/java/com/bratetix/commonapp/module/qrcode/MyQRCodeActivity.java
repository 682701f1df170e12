/*
 * Shows the signed-in user's QR code over a screen-filling background, with the avatar and
 * nickname taken from UserCache. afterOnCreate submits BgBitmapTask and QrCodeTask to one cached
 * thread pool. Each task fills its own slot of the shared codeData and posts that object on
 * EventBus, and onBitmapLoad applies the bitmaps it finds there on the main thread. onDestroy
 * unregisters, stops the pool and recycles both bitmaps.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQRCodeActivity extends BaseRouterActivity {

    private ImageView backButton;
    private ImageView codeView;
    private ImageView bgView;
    private ImageView avatarView;
    private TextView nicknameView;

    private ExecutorService executor;
    /**
     * Each flag lets its bitmap be set only once: both tasks post the same codeData, so a later
     * post may carry a bitmap already applied.
     */
    private boolean bgLoaded = false;
    private boolean codeLoaded = false;

    /**
     * Package-private so both tasks can reach it; whichever task runs first creates it.
     */
    CodeBitmapData codeData;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        codeView = findViewById(R.id.iv_code);
        bgView = findViewById(R.id.iv_bg);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_qrcode);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBackground();
        loadQrCode();
        ImageLoader.loadImage(this, avatarView, ApiConfig.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        nicknameView.setText(UserCache.getInstance().getCache().nickname);
    }

    /**
     * 构造用户资料页地址，二维码编码内容
     */
    final String buildUserPageUrl() {
        // Called from QrCodeTask on a worker thread. Example: for userid 42, the result is webUrl
        // followed by ?action=userpage&userid=42&player= and the value User.genUserRole returns
        // for user_role.
        return ApiConfig.webUrl
                + "?action=userpage"
                + "&userid=" + UserCache.getInstance().getCache().userid
                + "&player=" + User.genUserRole(UserCache.getInstance().getCache().user_role);
    }

    private void loadBackground() {
        // Created on first use and shared by both loads, so the one shutdownNow in onDestroy
        // covers both tasks.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BgBitmapTask(this));
    }

    private void loadQrCode() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new QrCodeTask(this));
    }

    private void recycleBitmaps() {
        if (codeData != null) {
            Bitmap bg = codeData.bitmap;
            if (bg != null && !bg.isRecycled()) {
                bg.recycle();
            }
            Bitmap qr = codeData.bitmap1;
            if (qr != null && !qr.isRecycled()) {
                qr.recycle();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the subscriber is in place before any setup the base
        // onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Unregistering before recycleBitmaps means posts from tasks still running no longer reach
        // onBitmapLoad, so freed bitmaps are not put into the views; shutdownNow interrupts
        // running tasks and drops queued ones.
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdownNow();
        }
        recycleBitmaps();
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapLoad(CodeBitmapData data) {  //在主线程执行方法
        if (data != null) {
            if (!bgLoaded) {
                Bitmap bg = data.bitmap;
                // A recycled bitmap is skipped, and its flag stays false.
                if (bg != null && (!bg.isRecycled())) {
                    bgLoaded = true;
                    float wscreen = DisplayUtil.getDisplayMetrics(this).widthPixels;
                    float hscreen = DisplayUtil.getDisplayMetrics(this).heightPixels;

                    float bwidth = bg.getWidth();
                    float bheight = bg.getHeight();

                    // Cover the screen: fit the width first, and if that leaves the image shorter
                    // than the screen, fit the height and let the width overflow. Example: on a
                    // 1080x1920 screen a 750x1334 image gives 1080/750*1334 = 1920.96, which is
                    // not below 1920, so the view becomes 1080x1920 after truncation. A 1000x1000
                    // image gives 1080, so the height is fitted and the view becomes 1920x1920.
                    float newheight = wscreen / bwidth * bheight;
                    if (newheight < hscreen) {//按高算
                        int neww = (int) (hscreen / bheight * bwidth);
                        bgView.getLayoutParams().width = neww;
                        bgView.getLayoutParams().height = (int) hscreen;
                    } else {
                        bgView.getLayoutParams().width = (int) wscreen;
                        bgView.getLayoutParams().height = (int) newheight;
                    }

                    bgView.setImageBitmap(bg);
                }
            }
            if (!codeLoaded) {
                Bitmap code = data.bitmap1;
                if (code != null && (!code.isRecycled())) {
                    codeLoaded = true;
                    codeView.setImageBitmap(code);
                }
            }

        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
