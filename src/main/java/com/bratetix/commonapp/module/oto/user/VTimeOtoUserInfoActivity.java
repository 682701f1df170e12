/*
 * Shows another user's profile for one-to-one calls: a cover, a looping intro video that a switch
 * swaps for a voice intro, profile details, and a priced call button. parseIntent reads the user
 * id, cover and price. afterOnCreate then asks UserActionHelper for details and the video/voice
 * record, and answers return as EventBus events on the main thread. onUserInfoResult fills the
 * views. onVoiceResult hands the voice record to voiceView and starts asynchronous video
 * preparation. Until VTimePreparedListener sets videoPrepared, startVideo and pauseVideo have no
 * effect.
 */
package com.bratetix.commonapp.module.oto.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserVideoVoiceData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonapp.widget.view.user.oto.InfoVideoVoiceSwitch;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频-语音聊天-个人信息
 *
 */
public class VTimeOtoUserInfoActivity extends BaseRouterActivity {
    /**
     * Resumes the video when the activity returns to the foreground, mirroring onPause. In voice
     * mode the video stays paused.
     */
    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        if (videoVoiceSwitch.isVideoMode()) {
            startVideo();
        }
    }

    private ImageView backView;
    private RelativeLayout parentLayout;

    private AvatarView avatarTopView;
    private TextView nameTopView;
    private ImageView privateView;
    /**
     * These fields are package-private so that VTimeSwitchListener, VTimePreparedListener and
     * HideCoverRunnable can drive the voice, switch, cover and player views directly.
     */
    UserVoiceView voiceView;
    InfoVideoVoiceSwitch videoVoiceSwitch;
    ImageView coverView;
    KSYTextureView videoView;
    CardView coverCard;
    ImageView coverBlurView;

    private SummaryView summaryView;
    private BiaoQianView tagView;
    private GenderAgeView genderAgeView;
    private StatusView statusView;
    private TextView fanNumView;

    private LinearLayout callLayout;
    private TextView priceView;

    private String userId;
    private User user;
    private String coverUrl;
    private String followSource;
    private String price;
    /**
     * Only VTimePreparedListener sets this. It gates startVideo and pauseVideo, so the player is
     * not started or paused before prepareAsync has completed.
     */
    boolean videoPrepared = false;
    /**
     * Whichever load method runs first creates this lazily, and after that it is shared, so both
     * requests go through one helper instance.
     */
    private UserActionHelper followHelper;

    private void loadUserInfo() {
        if (followHelper == null) {
            followHelper = new UserActionHelper(getApplication());
        }
        followHelper.requestUserDetailByIdSimple(userId);
    }

    private void loadUserState() {
        if (followHelper == null) {
            followHelper = new UserActionHelper(getApplication());
        }
        followHelper.requestPersonVideo(userId);
    }

    private void loadUserData() {
        loadUserInfo();
    }

    /**
     * Schedules HideCoverRunnable through runDelayed with a delay of 500, so the cover stays over
     * the video for a short time after preparation.
     */
    final void hideCoverAfterDelay() {
        runDelayed(new HideCoverRunnable(this), 500);
    }
    final void pauseVideo() {
        if (videoPrepared) {
            if (videoView != null) {
                videoView.pause();
            }
        }
    }
    final void startVideo() {
        if (videoPrepared) {
            if (videoView != null) {
                videoView.start();
            }
        }
    }
    /**
     * Fills the profile views once the detail event arrives, and returns at once if no user has
     * been received. Values from the intent take priority: the cover URL and the price come from
     * user only when the intent left them empty or null.
     */
    private void bindUserInfo() {
        if (user == null) {
            return;
        }

        if (StringUtil.isEmptyOrNull(coverUrl)) {
            coverUrl = user.live_banner;
            ImageLoader.loadImage(VTimeOtoUserInfoActivity.this, coverView, ApiConfig.getImageUrl(coverUrl));
            ImageLoader.loadImage(VTimeOtoUserInfoActivity.this, coverVoiceView, ApiConfig.getImageUrl(coverUrl));
            ImageLoader.loadBlurImage(VTimeOtoUserInfoActivity.this, coverBlurView, ApiConfig.getImageUrl(coverUrl));
        }
        if (avatarTopView != null) {
            avatarTopView.setAvatarUrl(ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
            avatarTopView.setGuiZuLevel(user.guizhu);

            avatarTopView.setVipInfo(user.vip_util, user.viplevel);
        }
        if (nameTopView != null) {
            nameTopView.setText(user.nickname);
        }

        if (statusView != null) {
            statusView.setUserStatus(user.isOtoFree());
        }
        if (fanNumView != null) {
            fanNumView.setText(user.fans_num);
        }
        if (voiceView != null) {
            voiceView.setUser(user);
        }
        if (summaryView != null) {
            summaryView.setSummary(user.summary);
        }

        if (tagView != null) {
            tagView.setYingXiang(user.yinxiang);
        }

        if (genderAgeView != null) {
            genderAgeView.setAge(user.age);
            genderAgeView.setGender(user.gender);
        }

        if (StringUtil.isEmptyOrNull(price)) {
            price = user.onetoone_money;
        }
        // Builds the price text from the OTO_txt_price_format string, using the price and the
        // cached balance name as its two arguments.
        priceView.setText(String.format(getResources().getString(R.string.OTO_txt_price_format), price, TxtCache.getCache(App.getApp()).balance_name));
    }

    /**
     * Loads path into the player and starts asynchronous preparation. An empty path or an
     * IOException from setDataSource makes it return quietly; videoPrepared then stays false and
     * the cover is never scheduled to hide.
     */
    private void prepareVideo(String path) {
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        try {
            videoView.setDataSource(path);
        } catch (IOException e) {
            return;
        }
        // if use hardware decode, should call this api
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {

            // if use hardware decode H264, should call this api
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }

            //if use hardware decode H265, should call this api
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        videoView.setVideoScalingMode(2);
        videoView.setTimeout(5, 30);
        // VTimePreparedListener, registered in initListeners, receives the completion.
        videoView.prepareAsync();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

        backView = (ImageView) findViewById(R.id.iv_back);
        nameTopView = findViewById(R.id.tv_name_top);
        avatarTopView = findViewById(R.id.avatarView_top);
        privateView = findViewById(R.id.iv_private);
        voiceView = findViewById(R.id.userVoiceView);
        statusView = findViewById(R.id.statusView);
        fanNumView = findViewById(R.id.tv_fannum);

        coverView = findViewById(R.id.iv_cover);
        coverVoiceView = findViewById(R.id.iv_cover_voice);
        videoVoiceSwitch = findViewById(R.id.ivvSwitch);
        videoView = findViewById(R.id.vv_video);
        coverCard = findViewById(R.id.voice_coverCV);
        coverBlurView = findViewById(R.id.iv_cover_blur);

        summaryView = findViewById(R.id.tv_sumary);
        tagView = findViewById(R.id.biaoqianView);
        genderAgeView = findViewById(R.id.genderAgeView);

        callLayout = findViewById(R.id.callLL);
        priceView = findViewById(R.id.tv_price);

        parentLayout = findViewById(R.id.parentRL);
    }

    /**
     * The voice-mode copy of the cover, loaded from the same image URL as coverView.
     */
    private ImageView coverVoiceView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // When the intent passes a cover, the images load at once. Otherwise bindUserInfo loads
        // them later from the user's live banner.
        if (!StringUtil.isEmptyOrNull(coverUrl)) {
            ImageLoader.loadImage(this, coverView, ApiConfig.getImageUrl(coverUrl));
            ImageLoader.loadImage(this, coverVoiceView, ApiConfig.getImageUrl(coverUrl));
            ImageLoader.loadBlurImage(this, coverBlurView, ApiConfig.getImageUrl(coverUrl));
        }
        // call button: 80% of screen width, fixed aspect ratio
        ViewGroup.LayoutParams callParams = callLayout.getLayoutParams();
        // Example: on a screen 1080 pixels wide, the width is 864 and the height is (int)(864 *
        // 0.2718) = 234.
        callParams.width = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.8F);
        callParams.height = (int) (callParams.width * 0.2718);
        callLayout.setLayoutParams(callParams);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vtimeotouserinfo);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        if (privateView != null) {
            privateView.setOnClickListener(this);
        }
        if (avatarTopView != null) {
            avatarTopView.setOnClickListener(this);
        }

        callLayout.setOnClickListener(this);
        videoVoiceSwitch.setListener(new VTimeSwitchListener(this));
        videoView.setOnPreparedListener(new VTimePreparedListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_private:
                // The button does nothing until the user details have arrived.
                if (user == null) {
                    return;
                }
                // The user id is compared with the logged-in user's cached id. On one's own
                // profile a tip is shown and no chat opens.
                if (userId.equals(UserCache.getInstance().getCache().userid)) {
                    showToast(getResources().getString(R.string.private_self_tip));
                    return;
                }
                Intent chatintent = new Intent();
                chatintent.putExtra("USERID", userId);
                ActivityRouter.of("CHATACTIVITY").start(this, chatintent);
                break;
            case R.id.avatarView_top:
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("USERINFO", user);
                ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
                break;
            case R.id.callLL:
                if (user == null) {
                    return;
                }
                if (userId.equals(UserCache.getInstance().getCache().userid)) {
                    showToast(getResources().getString(R.string.OTO_tip_7));
                    return;
                }
                try {
                    // Both values are parsed as long. A balance below the price, or a value that
                    // does not parse, shows OTO_tip_6 and stops; Long.parseLong also throws
                    // NumberFormatException on null. Example: a balance of "50" and a price of
                    // "80" give 50 < 80, so no call starts.
                    long selfbalance = Long.parseLong(UserCache.getInstance().getCache().balance);
                    long needbalance = Long.parseLong(price);
                    if (selfbalance < needbalance) {
                        showToast(getResources().getString(R.string.OTO_tip_6));
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToast(getResources().getString(R.string.OTO_tip_6));
                    return;
                }
                Intent intent1 = new Intent();
                // The PRICE extra carries display text: the price with the balance name appended.
                // It goes to WatchLiveActivity with the user and the room number.
                intent1.putExtra("PRICE", price + TxtCache.getCache(getApplication()).balance_name);
                intent1.putExtra("USERINFO", user);
                intent1.putExtra("MODE2", 5);
                intent1.putExtra("ROOMNUMBER", user.haoma);

                WatchLiveActivity.start(this, intent1);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        followSource = intent.getStringExtra("FOLLOWSOURCE");
        coverUrl = intent.getStringExtra("THISCOVER");
        price = intent.getStringExtra("PRICE");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a user id, nothing can be requested or matched, so the activity closes.
        if (StringUtil.isEmptyOrNull(userId)) {
            finish();
            return;
        }
        // The video and voice record is requested only when the layout contains a voice view;
        // otherwise this activity does not ask for it.
        if (voiceView != null) {
            voiceView.reset();
            loadUserState();
        }
        loadUserData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the subscriber is in place before any
        // base-class creation work runs. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }

        EventBus.getDefault().unregister(this);
        if (voiceView != null) {
            voiceView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In voice mode the switch listener has already paused the video, so only video mode needs
        // pausing here.
        if (videoVoiceSwitch.isVideoMode()) {
            pauseVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData userData) {
        // Events that arrive while isActive is false are ignored.
        if (!isActive) {
            return;
        }
        // Only details for this page's user are bound; events for other ids are skipped.
        if (userId.equals(userData.userid)) {
            user = userData.user;
            bindUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceResult(UserVideoVoiceData userVideoData) {
        // Matches the event to this page's user. A null data payload leaves both voice and video
        // untouched.
        if (userVideoData.userid.equals(userId)) {
            VideoVoiceData data = userVideoData.data;
            if (data != null) {
                if (voiceView != null) {
                    voiceView.setVoiceData(userId, data.record);
                }
                // vod_id1 is passed straight to prepareVideo as the player's data source.
                prepareVideo(data.vod_id1);
            }
        }
    }
}
