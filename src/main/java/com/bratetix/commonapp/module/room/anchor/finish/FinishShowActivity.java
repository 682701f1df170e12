/*
 * Shows the anchor's end-of-broadcast summary. Viewer count, point, fan counts and duration come
 * from intent extras in parseIntent. initData then reads the cached user, starts the background
 * load on a worker thread, fills the profile views, computes the stats and posts a user query. Two
 * main-thread EventBus subscribers receive the loaded bitmap and updated user data; the user data
 * reruns updateStats. onDestroy stops the executor, recycles the bitmap and unregisters.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishShowActivity extends BaseRouterActivity {

    private ExecutorService executor;
    /**
     * Package-private so BitmapLoadTask can create and fill it from the worker thread; onDestroy
     * recycles its bitmap and sets it to null.
     */
    BitmapData bitmapData;
    private TextView backHomeView;
    private TextView timeLongView;
    private UserCache userCache;
    private ImageView bgImage;
    private TextView fansView, pointView, pointAlignView, viewerCountView;
    private AvatarView avatarView;

    private String viewerCount;
    private String point;
    private String fansCount;
    /**
     * Integer from the FANSCOUNT_2 extra, shown as the fan gain when the computed gain is 0.
     */
    private int fansCountAlt;
    private String liveDuration;
    private TextView nameView;
    private GenderView genderView;
    private LevelView userLevelView;
    private LevelView anchorLevelView;


    private void requestUserInfo() {
        UserActionHelper.postQueryEvent();
    }

    private void loadBackgroundBitmap() {
        // The cached thread pool is created on the first load and reused for any later loads.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BitmapLoadTask(this));
    }

    private void fillUserInfo() {
        String url = ApiConfig.getAvatarUrl(userCache.userid, userCache.update_avatar_time);
        avatarView.setAvatarUrl(url);
        avatarView.setGuiZuLevel(userCache.guizhu);
        avatarView.setVipInfo(userCache.vip_util, userCache.viplevel);
        nameView.setText(userCache.nickname);
        genderView.setGender(userCache.gender);
        userLevelView.setLevel(userCache.rank_id);
        // Null-checked because findViewById returns null when the layout has no levelViewAnchor
        // view.
        if (anchorLevelView != null){
            anchorLevelView.setLevel(userCache.anchor_rank_id);
        }
        viewerCountView.setText(formatViewerCount(viewerCount));

        timeLongView.setText(liveDuration);
    }

    private void updateStats() {
        // The shown value is totalpoint minus the intent's point, with unparsable or null strings
        // counted as 0 and a negative result clamped to 0. For example, total "5000" and point
        // "1200" show 3800.
        long currentPoint = 0;
        try {
            currentPoint = Long.valueOf(point);
        } catch (Exception e) {
        }
        long totalPoint = 0;
        try {
            totalPoint = Long.valueOf(userCache.totalpoint);
        } catch (Exception e) {
        }
        long p = totalPoint - currentPoint;
        if (p < 0) {
            p = 0;
        }
        pointView.setText(formatNumber(p));

        long fans = 0;
        try {
            fans = Long.valueOf(userCache.fans_num);
        } catch (Exception e) {
        }
        showFansGain(fans);
    }

    /**
     * 展示粉丝增量
     */
    private void showFansGain(long currentFans) {
        long f = 0;
        try {
            f = Long.valueOf(fansCount);
        } catch (Exception e) {
        }
        // The gain is current fans minus the FANSCOUNT extra, clamped at 0. Only a zero gain falls
        // back to fansCountAlt, and only when that is positive. For example, 120 now and 100
        // before shows 20, while 100 and 100 with FANSCOUNT_2 = 7 shows 7.
        long gain = currentFans - f;
        if (gain < 0) {
            gain = 0;
        }
        if (gain == 0) {
            if (fansCountAlt > 0) {
                gain = fansCountAlt;
            }
        }
        fansView.setText(formatNumber(gain));
    }

    private String formatViewerCount(String viewerCount) {
        // Null or empty gives "0", and a count of 10000 or more becomes whole ten-thousands plus
        // "w" (25300 gives "2w"). Anything below that, including unparsable text, is returned
        // exactly as given.
        if (StringUtil.isEmptyOrNull(viewerCount)) {
            return "0";
        }
        int c = 0;
        try {
            c = Integer.valueOf(viewerCount);
        } catch (Exception e) {
        }
        if (c >= 10000) {
            return c / 10000 + "w";
        }
        return viewerCount;
    }

    @Override
    protected void parseIntent(Intent data) {
        super.parseIntent(data);

        // Missing string extras stay null, and the parsing in updateStats, showFansGain and
        // formatViewerCount treats them as 0.
        viewerCount = data.getStringExtra("VIEWERCOUNT");
        point = data.getStringExtra("POINT");
        fansCount = data.getStringExtra("FANSCOUNT");
        fansCountAlt = data.getIntExtra("FANSCOUNT_2", 0);
        liveDuration = data.getStringExtra("KAIBO_TIMELONG");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        backHomeView = (TextView) findViewById(R.id.tv_backhome);
        fansView = (TextView) findViewById(R.id.tv_fans);
        pointView = (TextView) findViewById(R.id.tv_point);
        pointAlignView = (TextView) findViewById(R.id.tv_point_align);
        viewerCountView = (TextView) findViewById(R.id.tv_viewercount);
        nameView = (TextView) findViewById(R.id.tv_name);
        genderView = (GenderView) findViewById(R.id.iv_gender);
        userLevelView = (LevelView) findViewById(R.id.levelView);
        anchorLevelView = (LevelView) findViewById(R.id.levelViewAnchor);
        avatarView = (AvatarView) findViewById(R.id.avatarView);

        timeLongView = (TextView) findViewById(R.id.tv_timelong);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // Inserts point_name from the text cache into the room_finish_newpoingtxt format for the
        // label next to the point value.
        pointAlignView.setText(String.format(getResources().getString(R.string.room_finish_newpoingtxt), txtCache.point_name));

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor_finish);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backHomeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_backhome) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (bitmapData != null) {
            // The bitmap is recycled only if it is still live; onLoadBitmap also ignores recycled
            // bitmaps.
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void start(Context context, Intent intent) {
        // A null intent is replaced by a new explicit one with no extras, so every stat takes its
        // parse default. An existing intent keeps its extras and is retargeted to this activity.
        if (intent == null) {
            intent = new Intent(context, FinishShowActivity.class);
        } else {
            intent.setClass(context, FinishShowActivity.class);
        }
        context.startActivity(intent);
    }

    private String formatNumber(long pointVar) {
        String p = String.valueOf(pointVar);
        // Integer division truncates, so 9999 stays "9999" and 15500 becomes "1w".
        boolean at10000 = pointVar >= 10000;
        if (at10000) {
            int k = (int) (pointVar / 10000);
            p = String.valueOf(k) + "w";
        }
        return p;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bgImage.setImageBitmap(bitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(NotifyUserData notifyUserData) {
        // New user data replaces the cached copy and recomputes points and fan gain; the profile
        // views filled by fillUserInfo are not refreshed.
        userCache = notifyUserData.userCache;
        updateStats();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // userCache must be set before fillUserInfo and updateStats read it.
        userCache = UserCache.getInstance().getCache();
        loadBackgroundBitmap();
        fillUserInfo();
        updateStats();
        requestUserInfo();
    }
}
