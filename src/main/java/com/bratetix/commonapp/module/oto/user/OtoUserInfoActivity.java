/*
 * Shows a one-to-one anchor's profile: afterOnCreate requests the anchor's details, intro video
 * and voice, and the first page of dynamics, and the screen is filled from EventBus results as
 * they arrive. Replies for user details and the dynamic list are matched by this activity's
 * hashCode(), so other instances' results are ignored; the voice result is matched by userid
 * instead. The header video is started and paused with the activity while the switch is in video
 * mode, and only once videoPrepared is true. A tap on the call layout checks the balance against
 * the price before opening WatchLiveActivity in mode 5.
 */
package com.bratetix.commonapp.module.oto.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.MyDyanmicListStatus;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserVideoVoiceData;
import com.bratetix.commonapp.module.user.dialog.UserActionDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonapp.widget.view.user.oto.InfoVideoVoiceSwitch;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The profile of a 1v1 anchor (extras USERID and PRICE): intro video or voice in the header, the
 * call button with its price, and the anchor's dynamics below, paged by pulling.
 */
public class OtoUserInfoActivity extends BaseRouterActivity {
    private ImageView backView;
    private ImageView moreView;
    private ImageView privateView;
    private TextView nameView;
    private TextView priceView;
    private View callLayout;
    View headerView;
    int headerHeight;
    ImageView coverView;
    ImageView coverVoiceView;
    ImageView coverBlurView;
    CardView coverCard;
    KSYTextureView videoView;
    InfoVideoVoiceSwitch videoVoiceSwitch;
    UserVoiceView voiceView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    String userId;
    private String price;
    private User user;
    /**
     * startVideo and pauseVideo do nothing while this is false, so the player is never started or
     * paused before it is marked prepared.
     */
    boolean videoPrepared = false;
    UserActionHelper userActionHelper;
    private UserActionDialog userActionDialog;

    private DynamicActionManager loader;
    private DynamicListManager listHelper;
    private LoadMoreListener adapter;
    private ArrayList<DynamicItem> dataList;
    /**
     * offset is the list position of the next page request: 0 on refresh, and recomputed from
     * dataList on load more.
     */
    private final int pageSize = 20;
    private int offset = 0;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        price = intent.getStringExtra("PRICE");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otouserinfo);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        moreView = findViewById(R.id.iv_more);
        privateView = findViewById(R.id.iv_private);
        nameView = findViewById(R.id.tv_name);
        priceView = findViewById(R.id.tv_price);
        callLayout = findViewById(R.id.callLL);
        headerView = findViewById(R.id.headerRL);
        coverView = findViewById(R.id.iv_cover);
        coverVoiceView = findViewById(R.id.iv_cover_voice);
        coverBlurView = findViewById(R.id.iv_cover_blur);
        coverCard = findViewById(R.id.voice_coverCV);
        videoView = findViewById(R.id.vv_video);
        videoVoiceSwitch = findViewById(R.id.ivvSwitch);
        voiceView = findViewById(R.id.userVoiceView);
        pullLayout = findViewById(R.id.pullLayout);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        privateView.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        pullLayout.setPullListener(new OtoPullListener(this));
        videoVoiceSwitch.setListener(new OtoSwitchListener(this));
        videoView.setOnPreparedListener(new OtoPreparedListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                if (userActionDialog == null) {
                    userActionDialog = new UserActionDialog(this);
                    userActionDialog.setCallback(new OtoUserActionListener(this));
                }
                userActionDialog.prepare();
                userActionDialog.show();
                break;
            case R.id.iv_private:
                // Chatting with oneself is refused with a toast instead of opening the chat
                // screen.
                if (userId.equals(UserCache.getInstance().getCache().userid)) {
                    showToast(getResources().getString(R.string.private_self_tip));
                    return;
                }
                Intent chatintent = new Intent();
                chatintent.putExtra("USERID", userId);
                ActivityRouter.of("CHATACTIVITY").start(this, chatintent);
                break;
            case R.id.callLL:
                // user stays null until onUserInfoResult delivers the profile, so the call button
                // does nothing before then.
                if (user == null) {
                    return;
                }
                if (userId.equals(UserCache.getInstance().getCache().userid)) {
                    showToast(getResources().getString(R.string.OTO_tip_7));
                    return;
                }
                // Both values must parse as whole numbers: a balance of "30" against a price of
                // "50" fails 30 < 50 and shows the low-balance tip, and a null or non-numeric
                // value shows the same tip instead of starting the call.
                try {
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
                Intent intent = new Intent();
                // PRICE is passed on as display text, the number with the currency name appended,
                // and ROOMNUMBER is the anchor's haoma.
                intent.putExtra("PRICE", price + TxtCache.getCache(getApplication()).balance_name);
                intent.putExtra("USERINFO", user);
                intent.putExtra("MODE2", 5);
                intent.putExtra("ROOMNUMBER", user.haoma);
                WatchLiveActivity.start(this, intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a USERID nothing can be requested, so the screen closes at once.
        if (StringUtil.isEmptyOrNull(userId)) {
            finish();
            return;
        }
        userActionHelper = new UserActionHelper(getApplication());
        // Tags this helper's requests with the activity's hashCode(), the value onUserInfoResult
        // compares.
        userActionHelper.setCallerHashCode(hashCode());
        voiceView.reset();
        userActionHelper.requestPersonVideo(userId);
        refreshData();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Resumes playback only in video mode, and startVideo itself does nothing until the video
        // is prepared.
        if (videoVoiceSwitch.isVideoMode()) {
            startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoVoiceSwitch.isVideoMode()) {
            pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and the voice view, then unregisters from EventBus so no further
        // result is delivered to this instance.
        videoView.stop();
        videoView.release();
        voiceView.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the profile and resets offset to 0 so the first page of dynamics is requested again.
     */
    final void refreshData() {
        userActionHelper.requestUserDetailByIdSimple(userId);
        offset = 0;
        requestPage();
    }

    final void loadMoreData() {
        // calcOffset derives the next offset from the items already in dataList and the page size.
        offset = DynamicActionManager.calcOffset(dataList, pageSize);
        requestPage();
    }

    private void requestPage() {
        // The loader, dataList, adapter and list helper are built once, on the first request, so
        // dataList and listHelper are null before then; the shared dataList and list type 7 are
        // handed to the helper before init.
        if (loader == null) {
            loader = new DynamicActionManager(getApplication());
            loader.setRequestTag(hashCode());
            dataList = new ArrayList<>();
            adapter = new OtoAdapterListener(this);
            listHelper = new DynamicListManager(this);
            listHelper.setListType(7);
            listHelper.setItems(dataList);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setItemListener(adapter);
            listHelper.setPageHelper(loader);
            listHelper.init();
        }
        // Requests pageSize items from offset for this anchor; onDynamicListResult accepts the
        // reply only if its mHashCode matches the tag set above.
        loader.requestModeOne(offset, pageSize, userId);
    }

    final void hideCoverAfterDelay() {
        runDelayed(() -> coverView.setVisibility(View.GONE), 500);
    }

    final void pauseVideo() {
        if (videoPrepared) {
            videoView.pause();
        }
    }

    final void startVideo() {
        if (videoPrepared) {
            videoView.start();
        }
    }

    /**
     * PRICE from the intent wins over the anchor's onetoone_money.
     */
    private void bindUserInfo() {
        if (StringUtil.isEmptyOrNull(price)) {
            price = user.onetoone_money;
        }
        // The same banner image fills the video cover, the voice cover and a blurred backdrop.
        String cover = ApiConfig.getImageUrl(user.live_banner);
        ImageLoader.loadImage(this, coverView, cover);
        ImageLoader.loadImage(this, coverVoiceView, cover);
        ImageLoader.loadBlurImage(this, coverBlurView, cover);
        nameView.setText(user.nickname);
        voiceView.setUser(user);
        priceView.setText(String.format(getResources().getString(R.string.OTO_txt_price_format), price, TxtCache.getCache(App.getApp()).balance_name));
    }

    private void prepareVideo(String path) {
        // An empty path, or a source that cannot be opened, returns before prepareAsync, so the
        // player is never prepared.
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        try {
            videoView.setDataSource(path);
        } catch (IOException e) {
            return;
        }
        videoView.setVideoScalingMode(2);
        videoView.setTimeout(5, 30);
        videoView.prepareAsync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData userData) {
        // Ignores results while the activity is inactive, results tagged for another instance, and
        // replies without a user.
        if (!isActive || userData.hashCode != hashCode() || userData.user == null) {
            return;
        }
        user = userData.user;
        bindUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceResult(UserVideoVoiceData userVideoData) {
        // Matched by userid rather than hash code, so any result for this anchor is applied;
        // record feeds the voice view and vod_id1 the header video.
        if (userId.equals(userVideoData.userid) && userVideoData.data != null) {
            voiceView.setVoiceData(userId, userVideoData.data.record);
            prepareVideo(userVideoData.data.vod_id1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(MyDyanmicListStatus status) {
        // Only pages requested by this instance are merged; offset and pageSize tell the list
        // helper where status.list belongs.
        if (status.mHashCode != hashCode()) {
            return;
        }
        listHelper.loadPage(pullLayout, dataList, offset, pageSize, 0, status.list);
    }
}
