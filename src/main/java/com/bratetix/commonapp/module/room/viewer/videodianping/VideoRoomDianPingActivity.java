/*
 * Plays a recorded video for one dynamic (post) inside a room viewer, and shows the author's
 * profile, like, comment, share and report actions, and a tabbed comment list. The base
 * ViewerActivity drives setup through the hooks overridden here. parseIntent reads the video path,
 * dynamic id, cover and an optional serialized dynamic. afterOnCreate then takes one of three
 * paths: hand over to a large-screen fragment, show a vertical three-page cover pager, or bind the
 * views directly and start the room connection, player and detail requests. Answers come back as
 * EventBus events, each filtered by dynamic id, user id or this instance's hashCode. Raw touches
 * on one overlay are classified into a swipe direction, and vertical drags resize the bottom user
 * panel while scaling the top area.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.ReportReasonDialog;
import com.bratetix.commonapp.module.dynamic.CheckLikeData;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.fragment.LargeScreenTopFragment;
import com.bratetix.commonapp.module.dynamic.comments.AddCommentOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentsListRequest;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.viewer.video.VideoAnchorAvatar;
import com.bratetix.commonapp.module.room.viewer.video.dialog.UploadDialog;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;
import com.bratetix.commonbase.fragment.FragmentSwitcher;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频点评
 */
public class VideoRoomDianPingActivity extends ViewerActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {
    /**
     * Cover image shown by loadCover until the video is ready; looked up in bindViews.
     */
    public ImageView coverView;
    /**
     * Video surface and player in one; bound in bindViews, started by startPlayer, paused in
     * onStop and stopped and released in onDestroy or stopPlayerAndLeave.
     */
    KSYTextureView player;
    public TextView contentView;
    public LinearLayout bottomUserLayout;
    public AvatarView avatarView;
    public FollowView followView;
    public ImageView moreView;
    /**
     * Background bitmap that applyScreenBg and onCloseBitmapData show; it is recycled and cleared
     * in onDestroy.
     */
    Bitmap screenBitmap;
    /**
     * Created lazily by loadDynamicActions or registerDynamicActions; used for the detail request,
     * the like check and like/unlike.
     */
    DynamicActionManager dynamicActionManager;
    private FrameLayout topLayout;
    private ImageView closeView;
    private EditParentView editParentView;
    private AvatarView avatarViewMin;
    private EditText commentEdit;
    private TextView publishView;
    private RelativeLayout roomViewLayout;
    private View touchView;
    private RelativeLayout parentLayoutRL;
    private LinearLayout editLayout;
    private ImageView commentView;
    private ImageView privateView;
    private TextView likeNumView;
    private TextView commentNumView;
    /**
     * Created on the first publishComment and reused for later comments.
     */
    private CommentsListRequest commentsRequest;
    /**
     * Last like-check result addressed to this instance; toggleLike does nothing while it is null.
     */
    private CheckLikeData checkLikeData;
    /**
     * The dynamic shown on this screen, taken from the intent or from the first matching detail
     * result. Several handlers return early while it is null.
     */
    private DynamicItem dynamicItem;
    /**
     * Id of the shown dynamic, read in parseIntent and used to filter detail, notify and comment
     * events.
     */
    String dynamicId;

    private UserActionHelper userActionHelper;
    /**
     * One-to-one status of the dynamic's author, set by onOtoInfoResult.
     */
    private OtoInfoResponse otoInfo;
    /**
     * Author profile, written by onUserInfoResult on a background thread; the private-chat button
     * needs it to be set.
     */
    private User otherUser;
    private VideoAnchorAvatar anchorAvatar;

    private LinearLayout infoLayout;
    private ImageView screenBgView;
    private View screenBgMaskView;

    private String videoPath;
    private String videoCover;
    private TextView haomaPreView;
    private TextView roomNumberView;
    private StatusView otoStatusView;
    private GenderView genderView;
    private TextView nickView;
    private ImageView wallImage1;
    private ImageView wallImage2;
    private ImageView wallImage3;
    private TextView fansNumView;
    private TextView jobView;

    private ImageView reportView;
    private LinearLayout commentLayout;
    private ImageView likersView;

    /**
     * Created on first use and reused, so its listener is bound only once.
     */
    private ReportReasonDialog reportDialog;
    /**
     * Created on the first showUploadDialog call; the listener keeps the type passed on that first
     * call, and later calls with another type reuse it.
     */
    private UploadDialog uploadDialog;
    /**
     * Reused event object so each balance change posts the same instance.
     */
    private NotifyUserData notifyUserData;
    private RoomUIInfoChangeData roomUIInfoChangeData;

    private FragmentSwitcher fragmentSwitcher;

    TagView tagView;
    private VerticalViewPager pager;
    /**
     * When set, findViews, initViews(Bundle) and initListeners return early and afterOnCreate
     * gives the screen to this fragment.
     */
    private LargeScreenTopFragment largeScreenFragment;
    /**
     * Chooses between the cover pager and direct view binding; setLayout sets it to false.
     */
    private boolean useViewPager = false;
    /**
     * The pager's first page selections are ignored until the middle page has been selected once,
     * so the initial setCurrentItem(1) does not open a neighbour room.
     */
    private boolean pageOneVisited = false;

    /**
     * Layout params of the bottom user panel, captured on ACTION_DOWN and changed during vertical
     * drags.
     */
    private ViewGroup.LayoutParams bottomLayoutParams;
    /**
     * Cached sizes that start at 0; the getTopWidth, getTopHeight and getBottomHeight getters
     * re-read the view while the cache is not positive.
     */
    private int bottomHeight;
    private int topHeight;
    /**
     * Upper limit in pixels for the bottom panel height during a drag.
     */
    private int maxTopHeight = 1500;
    /**
     * Height of the bottom panel when the finger went down; each drag step is measured from it.
     */
    private int touchStartHeight;
    private int topWidth;
    private int pagePosition;
    /**
     * Three entries in pager order: top neighbour cover, an empty placeholder for the video page,
     * bottom neighbour cover.
     */
    private ArrayList<String> coverUrls;
    private CoverPagerAdapter coverAdapter;
    /**
     * Avatar URL per user id, so each non-owner keeps one URL for the life of the screen.
     */
    private HashMap<String, String> avatarTimeCache;
    private ExecutorService executor;
    private FrameLayout parentLayout;
    private UserCache userCache;
    /**
     * Set to 1 after prepareAsync and lowered by stopPlayer; startPlayer stops and resets the
     * player first when it is above 0.
     */
    private int playerPrepareCount = 0;
    private VideoRoomDianPingActivity.DianPingFragmentAdapter fragmentAdapter;
    ConvenientBanner banner;
    TagItem currentTag;
    ArrayList<TagItem> tagItems;
    /**
     * One comments fragment per tag, in tag order; onAddComment picks by index.
     */
    private ArrayList<DianPingCommentsFragment> mFragments;

    /**
     * onRoomResume restarts the player only while this is true.
     */
    boolean resumeAfterStop = false;
    private long longPressDelay = 150;
    /**
     * Samples of the current gesture, from ACTION_DOWN to ACTION_UP or ACTION_CANCEL; resetGesture
     * clears it.
     */
    private ArrayList<Touch> touches;
    /**
     * Once true, the swipe direction stays fixed for the rest of the gesture.
     */
    private boolean gestureResolved = false;
    private boolean swipeDown = false;
    private boolean swipeUp = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;
    private boolean pageLoaded = false;

    private boolean pageUpTriggered = false;
    private boolean pageDownTriggered = false;
    private boolean useSwipe = false;
    /**
     * While true, the tap branch at the end of a gesture is skipped.
     */
    private boolean tapDisabled = true;
    /**
     * Distance in pixels that the fling methods compare horizontal and vertical moves against.
     */
    private float horizontalThreshold = 150f;    // 水平移动阀值
    private float verticalThreshold = 150f;

    /**
     * Lets loadDynamicActions bind an intent-supplied dynamic only on its first call.
     */
    private boolean firstLoad = true;
    /**
     * Set once afterRoomInit has bound the room view into the pager.
     */
    private boolean coverSwapped = false;
    /**
     * The width is 0 before layout, so the cached value is re-read until it becomes positive.
     */
    private int getTopWidth(){
        if(topWidth <= 0){
            topWidth = topLayout.getWidth();
        }
        return topWidth;
    }

    /**
     * Only a welcome for the current user with a non-empty balance updates the cached balances;
     * listeners get the change through NotifyUserData.
     */
    @Override
    public void onWelcome(WelcomInfo info) {
        super.onWelcome(info);
        if (userCache.userid.equals(info.getUserinfo().getUserid())) {
            // 更新自己的余额
            if(!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance()) ) {
                userCache.balance = info.getUserinfo().getBalance();
                userCache.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(getNotifyUserData());
            }
        }
    }

    /**
     * 更新余额和房间点数
     */
    @Override
    public void onSAN(SANInfo info) {
        super.onSAN(info);
        String otherUserId = "";
        if (roomNumber.equals(info.getRoomnumber())) {
            otherUserId = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, otherUserId, info.getToyue(), info.getTopoint());
        submitSanInfo(info);
    }

    /**
     * fin is the sender and otherfin the receiver. If the sender is the current user, their
     * balance becomes fy, and balance2 becomes f2 only when given; onSAN passes null, so balance2
     * stays. Otherwise, if the receiver is the current user, their balance becomes othery.
     * Separately, when the receiver owns this room and totalpoint is not empty, the room's point
     * total is stored and posted for the UI.
     */
    private void updateBalances(String fin, String fy, String f2, String otherfin, String othery, String totalpoint) {
        if (fin.equals(userCache.userid)) {
            // 更新自己的余额
            userCache.balance = fy;
            if(!StringUtil.isEmptyOrNull(f2)){
                userCache.balance2 = f2;
            }
            EventBus.getDefault().post(getNotifyUserData());

        } else if (otherfin.equals(userCache.userid)) {
            userCache.balance = othery;
            EventBus.getDefault().post(getNotifyUserData());
        }

        if (otherfin.equals(roomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(totalpoint)) {
                roomInfo.totalpoint = totalpoint;
                getRoomUIInfoChangeData().roompoint = totalpoint;
                getRoomUIInfoChangeData().post();
            }
        }
    }

    /**
     * 构造飘屏消息
     */
    final void addFlyMsg(CostumFlyMsgExtra extra, int type, String msg, String fromuserid, String nick) {
        FlyMsgItem flyMsgItem = new FlyMsgItem();
        flyMsgItem.msg = msg;
        flyMsgItem.type = type;
        flyMsgItem.state = nick;
        // A sender id that is not a number throws and is caught, giving no avatar, as does a
        // non-positive id. For example, "0" and "abc" give null, while "123" goes to getAvatarUrl.
        try {
            if (Long.valueOf(fromuserid) <= 0) {
                flyMsgItem.avatar = null;
            } else {
                flyMsgItem.avatar = getAvatarUrl(fromuserid);
            }
        } catch (Exception e) {
            flyMsgItem.avatar = null;
        }
    }

    /**
     * The room owner's URL uses the room's avatar update time. For other users, the first call
     * stamps the current time in ms and caches the result, so later calls for the same id return
     * the same URL.
     */
    private String getAvatarUrl(String userid) {
        String avatar;
        if (roomInfo.userid.equals(userid)) {
            avatar = ApiConfig.getAvatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarTimeCache == null) {
                avatarTimeCache = new HashMap<>();
            }
            avatar = avatarTimeCache.get(userid);
            if (StringUtil.isEmptyOrNull(avatar)) {
                avatar = ApiConfig.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarTimeCache.put(userid, avatar);
        }
        return avatar;
    }

    /**
     * Pages the comments fragments inside the banner; all behaviour comes from the base adapter.
     */
    private class DianPingFragmentAdapter extends FragmentPagerAdapterBase<DianPingCommentsFragment> {

        public DianPingFragmentAdapter(Context context, FragmentManager fragmentManager, ArrayList<DianPingCommentsFragment> sources) {
            super(context, fragmentManager, sources);
        }
    }

    /**
     * 封面pager
     */
    private class CoverPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> coverUrls;

        public CoverPagerAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.coverUrls = urls;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Each neighbour page inflates a plain cover layout and loads its image with a
            // placeholder drawable.
            if (position == 0 || position == 2) {
                String url = coverUrls.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);
                ImageLoader.loadImage(context, coverView, ApiConfig.getImageUrl(url), R.drawable.cover_pre);
            } else if (position == 1) {
                // The middle page is the video layout itself; pageLoaded marks that its views now
                // exist.
                view = LayoutInflater.from(context).inflate(R.layout.activity_videoroom_dian_ping, null);
                parentLayout = (FrameLayout) view.findViewById(R.id.parentFL);
                pageLoaded = true;
                prepareVideoPage();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    /**
     * Reuses the caller's intent so its extras reach this screen, or creates an empty one when
     * none is given.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, VideoRoomDianPingActivity.class);
        } else {
            intent.setClass(context, VideoRoomDianPingActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * One event instance is reused; the cache reference is set again on each call in case the
     * field changed.
     */
    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    private RoomUIInfoChangeData getRoomUIInfoChangeData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    private void openComment() {
    }

    public void close() {

        finish();
    }

    /**
     * videoMode is set before super.onCreate so the base class already sees it during its own
     * setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        videoMode = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on a background thread. It keeps the profile only when it belongs to the dynamic's
     * author, and ignores results that come before the dynamic is known.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserInfoResult(OtherUserData ou) {
        if (dynamicItem == null) {
            return;
        }
        if (dynamicItem.user.id.equals(ou.userid)) {
            this.otherUser = ou.user;
        }
    }

    /**
     * Like results carry the request tag set in registerDynamicActions; comparing it with this
     * instance's hashCode drops results meant for other screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckResult(CheckLikeData cd) {
        if (cd.hashCode == hashCode()) {
            this.checkLikeData = cd;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch then handles this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                close();
                break;
            case R.id.tv_publish:
                publishComment();
                break;
            case R.id.iv_comment:
                openComment();
                break;
            case R.id.iv_private: {
                // Private chat needs the author profile from onUserInfoResult; before it arrives
                // the tap does nothing.
                if (otherUser == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", otherUser.id);
                intent.putExtra("NICKNAME", otherUser.nickname);
                ActivityRouter.of("CHATACTIVITY").start(this, intent);
                break;
            }
            case R.id.iv_like:
                if (dynamicItem != null) {
                    toggleLike();
                }
                break;
            case R.id.iv_share: {
                // The share picture defaults to the video cover, and a non-empty share image on
                // the dynamic replaces it. The share title, description and URL are added only
                // when the dynamic has them.
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", roomNumber);
                intent.putExtra("SHOWTITLE", roomInfo.showtitle);
                intent.putExtra("NICKNAME", roomInfo.nickname);
                intent.putExtra("SHAREPIC", ApiConfig.getImageUrl(videoCover)); // 要从视频封面获取
                if (dynamicItem != null) {
                    if (!StringUtil.isEmptyOrNull(dynamicItem.post_share_name)) {
                        intent.putExtra("SHARETITLE", dynamicItem.post_share_name);
                    }
                    if (!StringUtil.isEmptyOrNull(dynamicItem.post_share_desc)) {
                        intent.putExtra("SHAREDES", dynamicItem.post_share_desc);
                    }
                    if (!StringUtil.isEmptyOrNull(dynamicItem.post_share_url)) {
                        intent.putExtra("SHAREURL", dynamicItem.post_share_url);
                    }
                    if (!StringUtil.isEmptyOrNull(dynamicItem.post_share_image)) {
                        intent.putExtra("SHAREPIC", ApiConfig.getImageUrl(dynamicItem.post_share_image));
                    }
                }
                intent.putExtra("DYNAMICID", dynamicId);
                // Mode 4 is passed to the share screen together with the dynamic id.
                intent.putExtra("MODE", 4);
                ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
                break;
            }

            case R.id.iv_report:
                showReportDialog();
                break;
            case R.id.iv_likers: {
                Intent intent = new Intent();
                intent.putExtra("DYNAMICID", dynamicId);
                ActivityRouter.of("DYNAMICLIKERSACTIVITY").start(this, intent);
                break;
            }
            case R.id.followView: {
                // The button follows or unfollows depending on the state it is showing now; the
                // result returns through onFollowUserResult.
                if (followView.getIsFollow()) {
                    unfollowDynamicUser();
                } else {
                    followDynamicUser();
                }
                break;
            }
            case R.id.infoLL: {
                // The info block opens the room owner's profile, while the avatar below opens the
                // dynamic author's.
                Intent intent = new Intent();
                intent.putExtra("USERID", roomInfo.userid);
                ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
                break;
            }
            case R.id.avatarView: {
                // The author is known once the dynamic has arrived. Before that the tap does nothing.
                if (dynamicItem != null) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", dynamicItem.user.id);
                    ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
                }
                break;
            }

        }
    }

    /**
     * Opens the room owner's profile with a right-to-left slide-in.
     */
    private void openUserInfo() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
        overridePendingTransition(R.anim.activity_in_rtl, R.anim.activity_out_stay);
    }

    /**
     * Uses the cover from the intent, or the room's uploaded cover when none was given, and makes
     * the cover visible.
     */
    private void loadCover() {
        if (StringUtil.isEmptyOrNull(videoCover)) {
            ImageLoader.loadImage(this, coverView, ApiConfig.getImageUrl(roomInfo.upload_cover));
        } else {
            ImageLoader.loadImage(this, coverView, ApiConfig.getImageUrl(videoCover));
        }
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without a dynamic id.
     */
    final void showUploadDialog(String type) {
        if (StringUtil.isEmptyOrNull(dynamicId)) {
            return;
        }
        if (uploadDialog == null) {
            uploadDialog = new UploadDialog(this);
            uploadDialog.setListener(new DianPingUploadCallback(this, type));
        }
        uploadDialog.show();
    }

    /**
     * The report dialog is built once and reused; its listener receives this activity.
     */
    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new ReportReasonDialog(this);
            reportDialog.setListener(new DianPingReasonListener(this));
        }
        reportDialog.show();
    }

    /**
     * A large-screen fragment decides whether back closes the screen; without one, back always
     * does.
     */
    @Override
    public void onBackPressed() {
        boolean needClose = true;
        if (largeScreenFragment != null) {
            needClose = largeScreenFragment.onBackPressed();
        }
        if (needClose) {
            super.onBackPressed();
        }
    }

    /**
     * The player is stopped and released, and shutdownNow interrupts background tasks still
     * running. The executor field is cleared, and the bitmap is recycled before the base class
     * tears down.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
        }
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        recycleScreenBitmap();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynanmicDetialResult(DynamicDetailData data) {
        // A detail response without a dynamic closes the screen when it is for this screen's id.
        if (data.dynamic == null) {
            if (Objects.equals(data.dynamicid, dynamicId)) {
                finish();
            }
            return;
        }
        // The first matching detail fills the views; later ones only replace the stored item
        // without rebinding.
        if (data.dynamicid.equals(dynamicId)) {
            if (dynamicItem == null) {
                dynamicItem = data.dynamic;
                bindDynamicItem();
            } else {
                this.dynamicItem = data.dynamic;
            }
        }

    }

    /**
     * A change to this dynamic reloads its detail and like state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicData notifyDynamicData) {
        if (dynamicId.equals(notifyDynamicData.dynamicId)) {
            refreshDynamicActions();
        }
    }

    /**
     * The status view shows whether the author is free or offline for one-to-one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoInfoResult(UserOtoInfoData infoData) {
        if (dynamicItem == null) {
            return;
        }
        if (dynamicItem.user.id.equals(infoData.userid)) {
            this.otoInfo = infoData.info;
            if (otoStatusView != null) {
                otoStatusView.setStatus(otoInfo.isOtoFree(), otoInfo.isOtoOffLine());
            }
        }

    }

    /**
     * A follow result for the dynamic's author is stored as the room's isfav flag and pushed to
     * the anchor avatar and the follow button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserResult(FollowUserData fud) {
        if (fud.userid.equals(dynamicItem.user.id)) {
            this.roomInfo.isfav = fud.isfollow;
            if (anchorAvatar != null) {
                anchorAvatar.setUserInfo(roomInfo);
            }
            if (followView != null) {
                followView.setData(roomInfo.isFav());
            }
        }
    }

    /**
     * Handles only the touch overlay and returns true for every event, so the overlay takes the
     * whole gesture. Events are ignored until room info exists.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.touchView) {
            if (roomInfo == null) {
                return true;
            }
            int action = event.getAction();
            switch (action) {
                // Each move adds a sample and fixes the direction once. Vertical swipes resize the
                // panels, and the sideways or vertical slide handler is then called with the
                // distance from the first sample.
                case MotionEvent.ACTION_MOVE: {
                    recordTouch(event);
                    resolveGesture();
                    if (touches.size() >= 2) {
                        Touch start = touches.get(0);
                        Touch end = touches.get(touches.size() - 1);
                        if (swipeUp || swipeDown) {
                            float dy = end.y - start.y; // 上负下正
                            resizeByDrag(dy);
                        }
                        if (swipeRight) {
                            float dx = end.x - start.x;
                            slideRight(dx);
                        } else if (swipeLeft) {
                            float dx = end.x - start.x;
                            slideLeft(dx);
                        } else if (swipeDown) {
                            float dy = end.y - start.y; // 正
                            slideDown(dy);
                        } else if (swipeUp) {
                            float dy = end.y - start.y; // 负
                            slideUp(dy);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                // Up and cancel add the last sample and pass distance and duration to the fling
                // for the chosen direction. A move under 10 pixels on both axes counts as a tap
                // when taps are enabled; the gesture state is then cleared for the next touch.
                case MotionEvent.ACTION_UP: {
                    recordTouch(event);
                    if (touches.size() >= 2) {
                        Touch start = touches.get(0);
                        Touch end = touches.get(touches.size() - 1);
                        if (swipeRight) {
                            float dx = end.x - start.x;
                            float dt = end.time - start.time;
                            flingRight(dx, dt, touches);
                        } else if (swipeLeft) {
                            float dx = end.x - start.x;
                            float dt = end.time - start.time;
                            flingLeft(dx, dt, touches);
                        } else if (swipeDown) {
                            float dy = end.y - start.y;
                            float dt = end.time - start.time;
                            flingDown(dy, dt, touches);
                        } else if (swipeUp) {
                            float dy = end.y - start.y;
                            float dt = end.time - start.time;
                            flingUp(dy, dt, touches);
                        }
                        float dx = end.x - start.x;
                        float dy = end.y - start.y;
                        if (Math.abs(dx) < 10 && Math.abs(dy) < 10 && !tapDisabled) {
                            handleTap();
                        }
                    }
                    resetGesture();
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    // The start height and params are captured here, so resizeByDrag depends on an
                    // ACTION_DOWN coming first.
                    bottomLayoutParams = bottomUserLayout.getLayoutParams();
                    touchStartHeight = bottomUserLayout.getHeight();
                    recordTouch(event);
                    break;
                }
            }
        }
        return true;
    }

    private void handleTap() {
        flingDown(0, 0, null);
    }

    private void handleTapUp() {
        flingUp(0, 0, null);
    }

    /**
     * Moves the comment bar by setting its bottom margin; the cast needs editLayout to sit in a
     * RelativeLayout.
     */
    final void setBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        params.bottomMargin = bottomMargin;
        editLayout.setLayoutParams(params);
    }

    /**
     * Upward drags give a negative dy, so the panel grows. Example with start 400, bottom 400, top
     * 1600 and dy -300: height 700 lies between 400 and 1500, so the panel becomes 700 and the top
     * scales to (1600+400-700)/1600 = 0.8125 around its top-centre pivot. At 1500 or more the
     * panel is capped at 1500 and the scale is 500/1600. At 400 or less the panel returns to 400
     * and the scale to 1.
     */
    private void resizeByDrag(float dy) {
        int height = (int) (touchStartHeight - dy);
        float scale = 1;
        topLayout.setPivotY(0);
        topLayout.setPivotX(getTopWidth() * 0.5f);
        if (height >= maxTopHeight) {
            scale = (float) (getTopHeight() + getBottomHeight() - maxTopHeight) / (float) getTopHeight();
            bottomLayoutParams.height = maxTopHeight;
        } else if (getBottomHeight() < height && height < maxTopHeight) {
            bottomLayoutParams.height = height;
            scale = (float) (getTopHeight() + getBottomHeight() - height) / (float) getTopHeight();
        } else {
            bottomLayoutParams.height = getBottomHeight();
        }
        topLayout.setScaleY(scale);
        topLayout.setScaleX(scale);
        bottomUserLayout.setLayoutParams(bottomLayoutParams);

    }

    /**
     * Frees the direction and clears the samples; the swipe flags are reset when the next gesture
     * is resolved.
     */
    private void resetGesture() {
        gestureResolved = false;
        if (touches != null) {
            touches.clear();
        }
    }

    /**
     * Each sample is stamped with the clock time from DateUtil rather than the event's own time.
     */
    private void recordTouch(MotionEvent event) {
        if (touches == null) {
            touches = new ArrayList<>();
        }
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        touches.add(touch);
    }

    /**
     * 手势。上下左右划
     */
    private void resolveGesture() {
        if (!gestureResolved) {
            swipeLeft = false;
            swipeRight = false;
            swipeUp = false;
            swipeDown = false;

            if (touches == null || touches.size() < 2) {
                return;
            }
            float dx = touches.get(touches.size() - 1).x - touches.get(0).x;
            float dy = touches.get(touches.size() - 1).y - touches.get(0).y;
            if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                return;
            }

            if (dx == 0 && dy != 0) {
                // 垂直
                if (dy < 0) {
                    swipeDown = false;
                    swipeUp = true;
                    swipeLeft = false;
                    swipeRight = false;
                } else {
                    swipeDown = true;
                    swipeUp = false;
                    swipeLeft = false;
                    swipeRight = false;
                }
            } else if (dx != 0 && dy == 0) {
                // 水平
                if (dx < 0) {
                    swipeDown = false;
                    swipeUp = false;
                    swipeLeft = true;
                    swipeRight = false;
                } else {
                    swipeDown = false;
                    swipeUp = false;
                    swipeLeft = false;
                    swipeRight = true;
                }
            } else if (dx != 0 && dy != 0) {
                // 斜线
                float absx = Math.abs(dx);
                float absy = Math.abs(dy);
                if (absx > absy) {
                    if (dx < 0) {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = true;
                        swipeRight = false;
                    } else {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = true;
                    }
                } else {
                    if (dy < 0) {
                        swipeDown = false;
                        swipeUp = true;
                        swipeLeft = false;
                        swipeRight = false;
                    } else {
                        swipeDown = true;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = false;
                    }
                }
            }
            gestureResolved = true;
        }
    }

    private void flingDown(float dy, float dt, ArrayList<Touch> touches) {
        if (dy != 0 || dt != 0 || touches != null) {
            if (dy >= verticalThreshold) {
                // 超过阀值，不处理
            } else {
                boolean fail = false;
                int len = touches.size();
                for (int i = 1; i < len; i++) {
                    if (touches.get(i).y < touches.get(i - 1).y) {
                        fail = true;
                    }
                }
                if (!fail) {
                    double speed = (double) dy / dt;
                    if (speed > 3) {
                    } else if (speed == 3) {

                    } else {

                    }

                }
            }
        }
    }

    private void flingUp(float dy, float dt, ArrayList<Touch> touches) {
        if (dy != 0 || dt != 0 || touches != null) {
            if (dy <= -verticalThreshold) {
                // 超过阀值，不处理
            } else {
                boolean fail = false;
                int len = touches.size();
                for (int i = 1; i < len; i++) {
                    if (touches.get(i).y > touches.get(i - 1).y) {
                        fail = true;
                    }
                }
                if (!fail) {
                    double speed = (double) dy / dt;
                    if (speed < -3) {
                    } else if (speed == -3) {

                    } else {

                    }

                }
            }
        }
    }

    private void flingLeft(float dx, float dt, ArrayList<Touch> touches) {
        if (dx <= -horizontalThreshold) {
            // 超过阀值，不处理
        } else {
            boolean fail = false;
            int len = touches.size();
            for (int i = 1; i < len; i++) {
                if (touches.get(i).x > touches.get(i - 1).x) {
                    fail = true;
                }
            }
            if (!fail) {
                double speed = (double) dx / dt;
                if (speed < -4) {
                } else if (speed == -4) {

                } else {

                }

            }
        }
    }

    private void flingRight(float dx, float dt, ArrayList<Touch> touches) {
        if (dx >= horizontalThreshold) {
            // 超过阀值，不处理
        } else {
            boolean fail = false;
            int len = touches.size();
            for (int i = 1; i < len; i++) {
                if (touches.get(i).x < touches.get(i - 1).x) {
                    fail = true;
                }
            }
            if (!fail) {
                double speed = (double) dx / dt;
                if (speed > 4) {
                } else if (speed == 4) {

                } else {

                }
            }
        }
    }

    private void slideDown(float dy) {
    }

    private void slideUp(float dy) {
    }

    private void slideLeft(float dx) {
    }

    private void slideRight(float dx) {
    }

    private void onDragMove(float dx) {
    }

    private void onDragRelease(float dx, long dt) {
    }

    private void prepareVideoPage() {
    }

    /**
     * Public entry for leaving the room.
     */
    public void onLeaveRoom() {
        leaveRoom();
    }

    /**
     * Both the shared room service, when it is running, and this activity's own service are told
     * to leave.
     */
    private void leaveRoom() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().leaveRoom();
        }
        if (roomService != null) {
            roomService.leaveRoom();
        }
    }

    /**
     * The label before the number comes from the text cache; the comment bar is made visible here
     * too.
     */
    private void setupRoomNumberView() {
        TxtCache txtcache = TxtCache.getCache(getApplication());
        haomaPreView.setText(txtcache.usernumber_name);
        if (roomNumberView != null) {
            roomNumberView.setText(roomNumber);
        }
        if (commentLayout != null) {
            commentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order of the non-pager setup: cover, keyboard-aware edit view, anchor info, then the room
     * service gets the user credentials and room before connect. After that come the viewer's own
     * avatar, playback, and the detail and like requests.
     */
    private void initViews() {
        loadCover();
        editParentView.setEditView(commentEdit);
        bindAnchorAvatar();
        if (roomService != null) {
            roomService.setNickname(userCache.nickname);
            roomService.setRoomServer(ApiConfig.ROOM_SERVER_VIDEO);
            roomService.setRoomNumber(roomNumber);
            roomService.setToken(userCache.token);
            roomService.setUserId(userCache.userid);
            roomService.setUserNumber(userCache.usernumber);
            roomService.connect();
        }
        bindSelfAvatar();
        startPlayer();
        refreshDynamicActions();
    }

    /**
     * Playback and the room are shut down before the live screen opens, so two rooms never stay
     * joined.
     */
    private void enterRoom(String number) {
        stopPlayerAndLeave();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", number);
        intent.putExtra("ROOMQUICKSKIP", true);
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * With no path nothing happens. A player prepared before is stopped and reset before it gets a
     * new source, and a source that fails to open ends the attempt. Hardware decoding is chosen
     * when the whitelist reports status 12 and the device supports H.264 or H.265. Preparation is
     * asynchronous; the listener set in bindClickListeners gets the prepared callback.
     */
    private void startPlayer() {
        if (StringUtil.isEmptyOrNull(videoPath)) {
            return;
        }
        if (playerPrepareCount > 0) {
            stopPlayer();
            player.reset();
        }
        try {
            player.setDataSource(videoPath);
        } catch (IOException e) {
            return;
        }
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                player.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                player.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        player.setVideoScalingMode(2);
        player.setTimeout(5, 30);
        player.prepareAsync();
        playerPrepareCount = 1;
    }

    /**
     * After one start and one stop the count is back to 0, so the next startPlayer does not reset
     * again.
     */
    private void stopPlayer() {
        if (player != null) {
            player.stop();
            playerPrepareCount--;
        }
    }


    /**
     * Unless a large-screen fragment owns the screen, the room view goes into the pager or into
     * the edit container, whichever this mode uses.
     */
    @Override
    protected void afterRoomInit() {
        super.afterRoomInit();
        if (largeScreenFragment == null) {
            if (useViewPager) {
                bindRoomView(pager);
                coverSwapped = true;
                prepareVideoPage();
            } else {
                bindRoomView(editParentView);
            }
        }
    }

    @Override
    protected void onRoomResume() {
        super.onRoomResume();
        // Playback resumes only when resumeAfterStop allows it.
        if (player != null && resumeAfterStop) {
            player.start();
        }
    }

    /**
     * Called from initViews and whenever a NotifyDynamicData for this dynamic arrives.
     */
    private void refreshDynamicActions() {
        loadDynamicActions();
        // the like state the like button toggles (onCheckResult)
        registerDynamicActions();
    }

    /**
     * Sends the opposite of the last known like state; checkLikeData changes only when the next
     * check result arrives.
     */
    private void toggleLike() {
        if (checkLikeData == null) {
            return;
        }
        if (checkLikeData.islike) {
            dynamicActionManager.unlike(this, dynamicId);
        } else {
            dynamicActionManager.like(this, dynamicId);
        }
    }

    /**
     * Sends the current text for this dynamic and then hides the keyboard and clears the field;
     * success returns as AddCommentOK.
     */
    private void publishComment() {
        if (commentsRequest == null) {
            commentsRequest = new CommentsListRequest(getApplication());
        }
        String s = commentEdit.getText().toString();
        commentsRequest.addComment(this, dynamicId, s, null);
        hideSoftInput(commentEdit);
        commentEdit.setText("");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * After the first visit to the middle page, selecting page 0 opens the top neighbour and page
     * 2 the bottom one, using the dynamic's matching post id, room number and cover. Page 1 leaves
     * the room number null, so nothing opens. The current video is shut down before
     * WatchLiveActivity starts.
     */
    @Override
    public void onPageSelected(int position) {
        if (!pageOneVisited) {
            if (position == 1) {
                pageOneVisited = true;
            }
            return;
        }
        String uploadId = null;
        String roomNumber = null;
        String coverUrl = null;
        if (position == 0) {
            uploadId = dynamicItem.post_top;
            roomNumber = dynamicItem.haoma_top;
            coverUrl = dynamicItem.post_top_img;
        } else if (position == 2) {
            uploadId = dynamicItem.post_bottom;
            roomNumber = dynamicItem.haoma_bottom;
            coverUrl = dynamicItem.post_bottom_img;
        }
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            stopPlayerAndLeave();

            Intent intent = new Intent();
            intent.putExtra("MODE2", 2);
            intent.putExtra("ROOMNUMBER", roomNumber);
            intent.putExtra("DYNAMICID", uploadId);
            intent.putExtra("VIDEOCOVER", coverUrl);
            intent.putExtra("THISCOVER", coverUrl);
            intent.putExtra("PWDENTRY", true);
            intent.putExtra("ROOMQUICKSKIP", true);
            WatchLiveActivity.start(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A new comment on this dynamic refreshes one tab: index 1 (the second tag) for users whose
     * isMingJia is true, otherwise index 0; this follows the order getTagItem builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddComment(AddCommentOK add) {
        if (dynamicId.equals(add.dynamicid)) {
            if (userCache.isMingJia()) {
                mFragments.get(1).refresh();
            } else {
                mFragments.get(0).refresh();
            }

        }
    }


    /**
     * On the first call, an intent-supplied dynamic is bound at once; the detail is always
     * requested so later data replaces it.
     */
    private void loadDynamicActions() {
        if (dynamicActionManager == null) {
            dynamicActionManager = new DynamicActionManager(getApplication());
        }
        if (firstLoad) {
            firstLoad = false;
            if (dynamicItem != null) {
                bindDynamicItem();
            }
        }
        dynamicActionManager.requestDetail(this, dynamicId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses whenever the screen is no longer visible.
        if (player != null) {
            player.pause();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * When no explicit path is given, the dynamic's vod_id is used as the video path.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        videoPath = intent.getStringExtra("VIDEOPATH");
        dynamicId = intent.getStringExtra("DYNAMICID");
        videoCover = intent.getStringExtra("VIDEOCOVER");
        dynamicItem = (DynamicItem) intent.getSerializableExtra("DYNAMIC");
        if (StringUtil.isEmptyOrNull(videoPath)) {
            if (dynamicItem != null) {
                videoPath = dynamicItem.vod_id;
            }
        }
    }

    /**
     * In pager mode only the pager is found here, and the video page views come later from the
     * adapter; otherwise all views are bound from the activity layout.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        if (largeScreenFragment != null) {
            return;
        }
        if (useViewPager) {
            pager = (VerticalViewPager) findViewById(R.id.viewPager);
        } else {
            parentLayout = (FrameLayout) findViewById(R.id.parentFL);
            bindViews(parentLayout);
        }
    }

    /**
     * In direct mode the room number row is set up; the comment tabs are built in every
     * non-fragment case.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (largeScreenFragment != null) {
            return;
        }
        if (!useViewPager) {
            setupRoomNumberView();
        }
        initTags();
    }

    /**
     * The author's detail and one-to-one status are requested only when the layout has a status
     * view. Content, counts, avatar, follow state, nickname, gender, up to three wall images, fan
     * count and job are filled in, and missing optional views are skipped.
     */
    private void bindDynamicItem() {
        if (otoStatusView != null) {
            requestUserDetail();
        }
        DynamicItem temp = dynamicItem;
        User user = temp.user;
        contentView.setText(temp.content);
        if (commentNumView != null) {
            commentNumView.setText(dynamicItem.comment_num);
        }
        if (likeNumView != null) {
            likeNumView.setText(dynamicItem.like_num);
        }
        if (avatarView != null) {
            avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
        }
        if (followView != null) {
            followView.setData(user.isFollow());
        }
        if (nickView != null) {
            nickView.setText(user.nickname);
        }
        if (genderView != null) {
            genderView.setGender(user.gender);
        }
        if (!ListUtil.isEmptyOrNull(user.apply_wall)) {
            if (user.apply_wall.size() >= 1 && !StringUtil.isEmptyOrNull(user.apply_wall.get(0))) {
                ImageLoader.loadImage(this, wallImage1, user.apply_wall.get(0));
            }

            if (user.apply_wall.size() >= 2 && !StringUtil.isEmptyOrNull(user.apply_wall.get(1))) {
                ImageLoader.loadImage(this, wallImage2, user.apply_wall.get(1));
            }

            if (user.apply_wall.size() >= 3 && !StringUtil.isEmptyOrNull(user.apply_wall.get(2))) {
                ImageLoader.loadImage(this, wallImage3, user.apply_wall.get(2));
            }
        }
        if (fansNumView != null) {
            fansNumView.setText(user.fans_num);
        }
        if (jobView != null) {
            jobView.setText(user.job);
        }
    }

    /**
     * Loading runs on the shared executor, off the main thread.
     */
    private void loadScreenBitmap() {
        executor().submit(new DianPingBgLoader(this));
    }

    /**
     * A cached bitmap is shown at once; otherwise it is loaded in the background. The mask is
     * always set to the black colour.
     */
    final void applyScreenBg() {
        if (screenBgView != null) {
            if (screenBitmap != null) {
                screenBgView.setImageBitmap(screenBitmap);
            } else {
                loadScreenBitmap();
            }
        }
        if (screenBgMaskView != null) {
            int blackColor = getResources().getColor(R.color.black);
            screenBgMaskView.setBackgroundColor(blackColor);
        }
    }

    /**
     * 在后台线程处理送礼信息
     *
     * @param info sanInfo
     */
    private void submitSanInfo(SANInfo info) {
        executor().submit(new DianPingSanInfoRunnable(this, info));
    }

    /**
     * The event's contents are not read; the view is set again from the current screenBitmap
     * field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData bb) {
        if (screenBgView == null) {
            return;
        }
        screenBgView.setImageBitmap(screenBitmap);
    }

    /**
     * Recycles only a bitmap not yet recycled, then drops the reference so applyScreenBg loads it
     * again.
     */
    private void recycleScreenBitmap() {
        if (screenBitmap != null) {
            if (!screenBitmap.isRecycled()) {
                screenBitmap.recycle();
            }
            screenBitmap = null;

        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The user cache is fetched here and used by the balance handlers and initViews.
        userCache = UserCache.getInstance().getCache();
        if (largeScreenFragment != null) {
            fragmentSwitcher.showFragment(largeScreenFragment);
            if (dynamicItem != null) {
                largeScreenFragment.setItem(dynamicItem);
            } else {
                largeScreenFragment.loadDynamic(dynamicId, videoCover);
            }
        } else if (useViewPager) {
            // Pager mode needs the dynamic from the intent for the neighbour covers. The middle
            // entry is a placeholder, and starting on item 1 puts the video between its two
            // neighbours.
            coverUrls = new ArrayList<>();
            coverUrls.add(dynamicItem.post_top_img);
            coverUrls.add("");
            coverUrls.add(dynamicItem.post_bottom_img);
            coverAdapter = new CoverPagerAdapter(this, coverUrls);
            pager.setAdapter(coverAdapter);
            pager.setCurrentItem(1);
        } else {
            initViews();
        }
    }

    /**
     * Always uses the direct video layout, with the pager turned off.
     */
    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videoroom_dian_ping);
        useViewPager = false;
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        if (largeScreenFragment != null) {
            return;
        }
        // The base listeners are registered only when this screen owns its views. The tag and
        // banner listeners keep tabs and pages in step, so the banner must have been bound by
        // then.
        super.initListeners(savedInstanceState);
        if (useViewPager) {
            pager.setOnPageChangeListener(this);
        } else {
            bindClickListeners();
        }
        if (tagView != null) {
            tagView.setTagClickListener(new DianPingTagListener(this));
        }
        banner.setOnPageChangeListener(new DianPingPageChangeListener(this));
    }

    /**
     * Sizes read here may still be 0 before layout; the lazy getters cover that case. The prepared
     * listener set here must be in place before startPlayer calls prepareAsync.
     */
    private void bindClickListeners() {
        closeView.setOnClickListener(this);
        if (commentView != null) {
            commentView.setOnClickListener(this);
        }
        if (privateView != null) {
            privateView.setOnClickListener(this);
        }
        if (reportView != null) {
            reportView.setOnClickListener(this);
        }
        if (likersView != null) {
            likersView.setOnClickListener(this);
        }
        parentLayout.findViewById(R.id.iv_like).setOnClickListener(this);
        parentLayout.findViewById(R.id.iv_share).setOnClickListener(this);
        publishView.setOnClickListener(this);
        topWidth = topLayout.getWidth();
        topHeight = topLayout.getHeight();
        bottomHeight = bottomUserLayout.getHeight();
        touchView.setOnTouchListener(this);
        if (anchorAvatar != null) {
            anchorAvatar.setListener(new DianPingAnchorAvatarCallback(this));
        }
        if (infoLayout != null) {
            infoLayout.setOnClickListener(this);
        }
        player.setOnPreparedListener(new DianPingPreparedListener(this));
        editParentView.setEditListener(new DianPingEditWatcher(this));
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }
        if (followView != null) {
            followView.setOnClickListener(this);
        }
        if (moreView != null) {
            moreView.setOnClickListener(this);
        }
    }

    /**
     * A cached pool is created on first use; onDestroy shuts it down and clears the field.
     */
    private ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }


    public void testClick(View view) {
        showToast("hahhaa");
    }

    /**
     * Shows the room owner's info, and is called again on follow changes through
     * onFollowUserResult.
     */
    private void bindAnchorAvatar() {
        if (anchorAvatar != null) {
            anchorAvatar.setUserInfo(roomInfo);
        }
    }

    /**
     * Shows the viewer's own avatar with noble and VIP marks beside the comment box; the local
     * cache variable hides the field of the same name.
     */
    private void bindSelfAvatar() {
        UserCache instance = UserCache.getInstance();
        UserCache userCache = instance.getCache();
        avatarViewMin.setAvatarUrl(ApiConfig.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        avatarViewMin.setGuiZuLevel(userCache.guizhu);
        avatarViewMin.setVipInfo(userCache.vip_util, userCache.viplevel);
    }

    /**
     * Builds one fragment per tag, each bound to its type and this dynamic. The banner starts on
     * the tag matching currentTag; with currentTag as the first tag that is index 0. An offscreen
     * limit of 1 keeps the next tab alive.
     */
    private void setupFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        int currentIndex = 0;
        for (int i = 0; i < tagItems.size(); i++) {
            DianPingCommentsFragment fragment = new DianPingCommentsFragment();
            TagItem tagItem = tagItems.get(i);
            fragment.setType(tagItem.type);
            fragment.setTargetId(dynamicId);
            mFragments.add(fragment);
            if (tagItem.id.equals(currentTag.id)) {
                currentIndex = i;
            }
        }
        fragmentAdapter = new DianPingFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(fragmentAdapter);
        banner.getViewPager().setOffscreenPageLimit(1);
        banner.setCurrentItem(currentIndex);
    }

    /**
     * The hide-view task runs 500 ms later through the base class's runDelayed.
     */
    final void delayedInit() {
        runDelayed(new DianPingHideViewRunnable(this), 500L);
    }

    /**
     * The first tag, the normal comments, starts selected in both the tag view and the banner.
     */
    private void initTags() {
        tagItems = getTagItem();
        currentTag = tagItems.get(0);
        tagView.setSelectedTag(currentTag);
        tagView.setTags(0, tagItems);
        setupFragments();
    }

    /**
     * Two fixed tags, the normal comments and the teacher reviews; their order sets the fragment
     * indices onAddComment uses.
     */
    private static ArrayList<TagItem> getTagItem() {
        ArrayList<TagItem> tagItems = new ArrayList<>();
        TagItem item1 = new TagItem();
        item1.id = "1";
        item1.name = "评论";
        item1.type = "type_normal";
        TagItem item2 = new TagItem();
        item2.id = "2";
        item2.name = "名师点评";
        item2.type = "type_ming_shi";
        item2.selected = true;
        tagItems.add(item1);
        tagItems.add(item2);
        return tagItems;
    }

    /**
     * All views are looked up inside the given layout, so the method works for both the activity
     * layout and the pager page. Views a layout lacks come back null, and the optional ones are
     * null-checked where used.
     */
    private void bindViews(FrameLayout layout) {

        parentLayout = layout;

        topLayout = (FrameLayout) parentLayout.findViewById(R.id.fl_top);
        player = (KSYTextureView) parentLayout.findViewById(R.id.vv_live);
        closeView = (ImageView) parentLayout.findViewById(R.id.iv_close);
        editParentView = (EditParentView) parentLayout.findViewById(R.id.editParentView);
        roomViewLayout = (RelativeLayout) parentLayout.findViewById(R.id.roomviewRL);
        touchView = parentLayout.findViewById(R.id.touchView);
        parentLayoutRL = (RelativeLayout) parentLayout.findViewById(R.id.parentRL);
        avatarViewMin = (AvatarView) parentLayout.findViewById(R.id.avatarViewMin);
        commentEdit = (EditText) parentLayout.findViewById(R.id.et_comment);
        publishView = (TextView) parentLayout.findViewById(R.id.tv_publish);
        coverView = (ImageView) parentLayout.findViewById(R.id.iv_cover);
        contentView = (TextView) parentLayout.findViewById(R.id.tv_content);
        editLayout = (LinearLayout) parentLayout.findViewById(R.id.editLL);
        commentView = (ImageView) parentLayout.findViewById(R.id.iv_comment);
        privateView = (ImageView) parentLayout.findViewById(R.id.iv_private);
        likeNumView = (TextView) parentLayout.findViewById(R.id.tv_like_num);
        commentNumView = (TextView) parentLayout.findViewById(R.id.tv_comment_num);
        anchorAvatar = (VideoAnchorAvatar) parentLayout.findViewById(R.id.anchorAvatar);
        infoLayout = (LinearLayout) parentLayout.findViewById(R.id.infoLL);
        screenBgView = (ImageView) parentLayout.findViewById(R.id.iv_screenbg);
        screenBgMaskView = parentLayout.findViewById(R.id.v_screenbg);
        haomaPreView = (TextView) parentLayout.findViewById(R.id.tv_haomapre);
        roomNumberView = (TextView) parentLayout.findViewById(R.id.tv_roomnumber);
        otoStatusView = (StatusView) parentLayout.findViewById(R.id.otoStatusView);
        nickView = (TextView) parentLayout.findViewById(R.id.tv_nick);
        genderView = (GenderView) parentLayout.findViewById(R.id.iv_gender);
        wallImage1 = (ImageView) parentLayout.findViewById(R.id.iv_img_1);
        wallImage2 = (ImageView) parentLayout.findViewById(R.id.iv_img_2);
        wallImage3 = (ImageView) parentLayout.findViewById(R.id.iv_img_3);
        fansNumView = (TextView) parentLayout.findViewById(R.id.tv_fan);
        jobView = (TextView) parentLayout.findViewById(R.id.tv_job);
        reportView = (ImageView) parentLayout.findViewById(R.id.iv_report);
        commentLayout = (LinearLayout) parentLayout.findViewById(R.id.commentLL);
        likersView = (ImageView) parentLayout.findViewById(R.id.iv_likers);
        bottomUserLayout = (LinearLayout) parentLayout.findViewById(R.id.bottom_userLL);
        avatarView = (AvatarView) parentLayout.findViewById(R.id.avatarView);
        followView = (FollowView) parentLayout.findViewById(R.id.followView);
        moreView = (ImageView) parentLayout.findViewById(R.id.iv_more);
        tagView = (TagView) parentLayout.findViewById(R.id.tagView);
        banner = (ConvenientBanner) parentLayout.findViewById(R.id.cb_fragment);

    }

    /**
     * The answers arrive as OtherUserData and UserOtoInfoData and are matched against the author
     * id.
     */
    private void requestUserDetail() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        userActionHelper.requestUserDetailByIdSimple(dynamicItem.user.id);
        userActionHelper.requestOneToOneStatus(dynamicItem.user.id);
    }

    private void unfollowDynamicUser() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        // The follow state changes only when onFollowUserResult receives the result.
        userActionHelper.unfollowUser(this, dynamicItem.user.id);
    }

    final void followDynamicUser() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        // Follows the dynamic's author with source code "3"; the result returns through
        // onFollowUserResult.
        userActionHelper.followUserWithSource(this, dynamicItem.user.id, "3");
    }

    /**
     * The request tag is this instance's hashCode, which onCheckResult compares to keep only its
     * own answers.
     */
    private void registerDynamicActions() {
        if (dynamicActionManager == null) {
            dynamicActionManager = new DynamicActionManager(getApplication());
        }
        dynamicActionManager.setRequestTag(hashCode());
        dynamicActionManager.checkLike(dynamicId);
    }

    /**
     * Used before switching rooms: leave the room, stop and release the player, then close this
     * activity's room service.
     */
    private void stopPlayerAndLeave() {
        leaveRoom();
        stopPlayer();
        player.release();
        if (roomService != null) {
            roomService.closeRoom();
        }
    }

    /**
     * Re-reads the panel height until layout gives a positive value.
     */
    private int getBottomHeight(){
        if(bottomHeight <= 0){
            bottomHeight = bottomUserLayout.getHeight();
        }
        return bottomHeight;
    }

    /**
     * Re-reads the top area height until layout gives a positive value; resizeByDrag divides by
     * it.
     */
    private int getTopHeight(){
        if(topHeight <= 0){
            topHeight = topLayout.getHeight();
        }
        return topHeight;
    }
}
