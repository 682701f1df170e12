package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavor.router.ActivityRouter;
import com.bratetix.commonapp.module.rank.room.view.RoomRankView;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.RoomMicInviteEvent;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer screen for a pulled live stream. The layout and which branch of setup runs depend on mode
 * and, outside modes 1 to 3, on autoLeave.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private View overlayView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    RoomMsgRL roomMsgView;
    private NormalFlyMsgView normalFlyMsgView;
    private DayTaskFloatView dayTaskFloatView;
    private boolean clickEnabledA;
    private ImageView closeIcon;
    private UserCardRL userCardView;
    private ZhuChiChangeData zhuChiChangeData;
    private boolean clickEnabledB;
    private String roomPushUrl;
    DianPingUserView dianPingUserView;
    Bitmap screenBgBitmap;
    private ZhuChiPushData zhuChiPushData;
    MeetingUserView meetingUserView;
    private RoomRankView rankView;
    private ArrayList<String> coverUrls;
    private CoverPagerAdapter pagerAdapter;
    UserCache userCache;
    Bitmap anchorLeaveBitmap;
    Bitmap anchorPauseBitmap;
    private VerticalViewPager verticalPager;
    private FrameLayout parentLayout;
    GuiZuListView guiZuListView;
    private TeamPKReadyData teamPkReadyData;
    private ShouHuListView shouHuListView;
    private User userInfo;
    KSYTextureView playerView;
    TeamPkStartInfo teamPkStartInfo;
    ImageView coverImage;
    private ImageView coverImage2;
    private TextView countTextView;
    private ImageView bgImageView;
    private TextView roomNumberText;
    private ImageView audioBgImageView;
    private String viewNum;
    LianMaiPkView lianMaiPkView;
    private int maxMicCount;
    private NotifyMicUserData notifyMicUserData;
    private LinearLayout bottomLayout3;
    MarryLoveView marryLoveView;
    private HashMap<Integer, String> micStatusMap;
    private TeamPkMicStatusData teamPkMicStatusData;
    RoomGiftRL roomGiftView;
    private int currentMicIndex;
    RoomEditView roomEditView;
    Bitmap videoCloseBitmap;
    RoomBottomIconView bottomIconView;
    RoomWebRL roomWebView;
    private boolean autoLeave = false; // 为 true 时使用上下翻页布局
    boolean acceptPkApply = false;
    private final int fullWidth;
    private int currentPosition;
    private boolean videoPaused;
    private boolean isLeftShown;
    boolean isLandscape;
    boolean isAnimating;
    boolean teamPkRunning;
    boolean cameraEnabled;

    /**
     * Hides with INVISIBLE rather than GONE, so the image keeps its layout space. Returns early
     * when the current layout has no audio background view.
     */
    private void setBottomImageVisible(boolean isvoice) {
        if (audioBgImageView == null) {
            return;
        }
        if (isvoice) {
            audioBgImageView.setVisibility(View.VISIBLE);
        } else {
            audioBgImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reuses the caller's intent and only retargets its class, so extras already on it are kept. A
     * null intent gets a fresh one with no extras.
     */
    public static void launch(Context mActivity, Intent intent) {
        Intent it = intent;
        if (it == null) {
            it = new Intent(mActivity, FullScreenPullActivity.class);
        } else {
            it.setClass(mActivity, FullScreenPullActivity.class);
        }
        mActivity.startActivity(it);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // autoLeave is already set by setLayout here. In pager mode only the pager is bound, and
        // the room views are left unbound.
        if (autoLeave) {
            verticalPager = findViewById(R.id.viewPager);
        } else {
            parentLayout = findViewById(R.id.parentFL);
            bindViews(parentLayout);
        }
    }

    @Override
    protected void afterInitViews(Bundle savedInstanceState) {
        super.afterInitViews(savedInstanceState);
        if (!autoLeave) {
            initRoomViews();
        }
    }

    @Override
    public void onPrepareTeamPk() {
        super.onPrepareTeamPk();
        // Resets the pk state to "ready": there is no start info yet, it is not running and the
        // camera is enabled. This happens before the ready data goes to the bus.
        this.teamPkStartInfo = null;
        cameraEnabled = true;
        teamPkRunning = false;

        if (teamPkReadyData == null) {
            teamPkReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().c(teamPkReadyData);
    }

    @Override
    public void onLeaveRoomMode() {
        super.onLeaveRoomMode();
        // Modes 1 to 3 keep their own handling, so the pause flag is only cleared for the normal
        // full-screen room.
        if (mode == 1 || mode == 2 || mode == 3) {
            return;
        }
        getVideoPauseData().isOn = false;
        EventBus.getDefault().c(getVideoPauseData());
    }

    @Override
    public void onStopLive() {
        super.onStopLive();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        // Modes 1 to 3 each get a fixed layout and leave autoLeave false. Otherwise the pager
        // layout is used only when room_top or room_bottom is non-empty. initViews,
        // afterInitViews, initContent and initPager all branch on the autoLeave value chosen here.
        if (mode == 1) {
            setContentView(R.layout.activity_xuanjue_pull);
        } else if (mode == 2) {
            setContentView(R.layout.activity_dianping_pull);
        } else if (mode == 3) {
            setContentView(R.layout.activity_meeting_pull);
        } else {
            if (StringUtil.isEmptyOrNull(roomInfo.room_top) && StringUtil.isEmptyOrNull(roomInfo.room_bottom)) {
                setContentView(R.layout.activity_fullscreenpull);
                autoLeave = false;
            } else {
                setContentView(R.layout.activity_viewerroom_pager);
                autoLeave = true;
            }
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        if (autoLeave) {
            // The list holds three pages: top cover at 0, an entry with no cover at 1, and bottom
            // cover at 2. Selecting item 1 opens the pager between the two covers, so the user can
            // swipe either way.
            this.coverUrls = new ArrayList<>();
            coverUrls.add(roomInfo.room_top_upload_cover);
            coverUrls.add("");
            coverUrls.add(roomInfo.room_bottom_upload_cover);
            pagerAdapter = new CoverPagerAdapter(this, coverUrls);
            verticalPager.setAdapter(pagerAdapter);
            verticalPager.setCurrentItem(1);
        } else {
            loadRoomContent();
        }
    }

    @Override
    protected void initPager(Bundle savedInstanceState) {
        super.initPager(savedInstanceState);
        if (autoLeave) {
            verticalPager.setOnPageChangeListener(this);
        } else {
            setListeners();
        }
    }

    @Override
    public void onZhuChiPush(String zhuchipushurl) {
        super.onZhuChiPush(zhuchipushurl);
        // The push url is stored before the data object is handed to the bus.
        this.roomPushUrl = zhuchipushurl;
        if (zhuChiPushData == null) {
            zhuChiPushData = new ZhuChiPushData();
        }
        EventBus.getDefault().c(zhuChiPushData);
    }

    @Override
    public void onLinkMicEnd() {
        super.onLinkMicEnd();
        // acceptPkApply is read before it is cleared, so isSelf reflects whether this viewer was
        // on the mic when the link ended.
        boolean isselfxvmai = acceptPkApply;
        acceptPkApply = false;
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        zhuChiChangeData.isXiaMai = true;
        zhuChiChangeData.isSelf = isselfxvmai;
        EventBus.getDefault().c(zhuChiChangeData);
    }

    @Override
    public void onMicOpened(String userid) {
        super.onMicOpened(userid);
        // 更新麦序UI
        if (dianPingUserView != null) {
            dianPingUserView.putLabel(userid, "1");
            EventBus.getDefault().c(notifyMicUserData);
        } else if (meetingUserView != null) {
            meetingUserView.putName(userid, "1");
            EventBus.getDefault().c(notifyMicUserData);
        } else {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            // The key stays 0 when none of the three mic views is active. Integer.valueOf throws
            // NumberFormatException for a null or non-numeric userid.
            int key = 0;
            if (isLianMaiActive()) {
                key = lianMaiPkView.getMicIndex(Integer.valueOf(userid));
            } else if (isMicOrPkActive()) {
                key = marryLoveView.getMicIndex(Integer.valueOf(userid));
            } else if(isAudioUserViewActive()){
                key = Integer.valueOf(userid);
            }
            // "1" marks the mic as open, and onMicClosed writes "-1" under the same key.
            micStatusMap.put(key, "1");
            EventBus.getDefault().c(teamPkMicStatusData);
        }
    }

    @Override
    public void onMicClosed(String userid) {
        super.onMicClosed(userid);
        if (dianPingUserView != null) {
            dianPingUserView.putLabel(userid, "-1");
            EventBus.getDefault().c(notifyMicUserData);
        } else if (meetingUserView != null) {
            meetingUserView.putName(userid, "-1");
            EventBus.getDefault().c(notifyMicUserData);
        } else {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            // This mirrors onMicOpened: the same key rules apply, including the fallback to 0 and
            // the parse failure on non-numeric ids.
            int key = 0;
            if (isLianMaiActive()) {
                key = lianMaiPkView.getMicIndex(Integer.valueOf(userid));
            } else if (isMicOrPkActive()) {
                key = marryLoveView.getMicIndex(Integer.valueOf(userid));
            } else if(isAudioUserViewActive()){
                key = Integer.valueOf(userid);
            }
            micStatusMap.put(key, "-1");
            EventBus.getDefault().c(teamPkMicStatusData);
        }

    }

    @Override
    public void onMicInvite(String from_userid) {
        super.onMicInvite(from_userid);
        RoomMicInviteEvent inviteevent = new RoomMicInviteEvent();
        inviteevent.from_userid = from_userid;
        EventBus.getDefault().c(inviteevent);
    }

    @Override
    protected void onUserLeave2(String userid) {
        super.onUserLeave2(userid);
        // The shared leave data is filled in before it is handed to the bus, so both fields
        // describe this user.
        getOtherLeaveData().isLeave = true;
        getOtherLeaveData().userid = userid;

        EventBus.getDefault().c(getOtherLeaveData());
    }

    @Override
    public void onGuiZuNumChanged(String guizunum) {
        super.onGuiZuNumChanged(guizunum);
        getRoomUIInfoChangeData().guizunum = guizunum;
        getRoomUIInfoChangeData().post();
        if (guiZuListView != null) {
            guiZuListView.refreshList();
        }

    }

    @Override
    public void onAvatarChanged(String avatar) {
        super.onAvatarChanged(avatar);
        // roomInfo is updated first, then the change data is posted.
        roomInfo.avatar_rb = avatar;
        getRoomUIInfoChangeData().post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(VideoCloseBitmapData data) {
        updateCloseImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorLeaveBitmapData data) {
        updateViewerImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        bgImageView.setImageBitmap(screenBgBitmap);
        // Views are set up and shown only once one of the click flags is set. Otherwise only the
        // background bitmap is applied.
        if (clickEnabledA || clickEnabledB) {
            setupViewsAndShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorPauseBitmapData data) {
        updatePauseImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData data) {
        showBlurBitmap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData data) {
        updatePkImage();
    }

    @Override
    public void onViewNumChanged(String viewnum) {
        super.onViewNumChanged(viewnum);
        this.viewNum = viewnum;
        getRoomUIInfoChangeData().viewnum = viewNum;
        getRoomUIInfoChangeData().post();
        if (shouHuListView != null) {
            shouHuListView.refreshList();
        }
    }

    @Override
    public void refreshDayTaskFloat() {
        super.refreshDayTaskFloat();
        if (dayTaskFloatView != null) {
            dayTaskFloatView.refresh();
        }
    }

    final void openRoom(String roomNumber, String source) {
        // The current stream is stopped and released before the next room is launched.
        stopLiveAndRelease();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("ROOMQUICKSKIP", true);
        // A null or empty source falls back to the fly-message source string.
        if (StringUtil.isEmptyOrNull(source)) {
            intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));
        } else {
            intent.putExtra("VIEWERSOURCE", source);
        }
        WatchLiveActivity.launch(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);

    }

    final void openChat(String touserid, String tonumber) {
        Intent intent = new Intent();
        intent.putExtra("USERID", touserid);
        intent.putExtra("NICKNAME", tonumber);
        ActivityRouter.get("ROOMCHATACTIVITY").startActivity(this, intent);
    }

    private void showUserCard(String userid, String number, boolean isMicUser) {
        // At least one of userid or number is required. With both empty, no card is shown.
        if (StringUtil.isEmptyOrNull(userid) && StringUtil.isEmptyOrNull(number)) {
            return;
        }
        userCardView.setUserId(userid);
        userCardView.setUserNumber(number);
        userCardView.setIsMicUser(isMicUser);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminList);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        userCardView.setActMode(mode);

        // Anchor status is decided by userid when present and by number only when userid is empty.
        // For example, an empty userid with number equal to roomInfo.usernumber marks the card as
        // the anchor's.
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (userid.equals(roomInfo.userid)) {
                userCardView.setIsAnchor(true);
            } else {
                userCardView.setIsAnchor(false);
            }
        } else if (!StringUtil.isEmptyOrNull(number)) {
            if (number.equals(roomInfo.usernumber)) {
                userCardView.setIsAnchor(true);
            } else {
                userCardView.setIsAnchor(false);
            }
        }
        userCardView.show();
    }

    final void showUserCardNoMic(String userid, String number) {
        showUserCard(userid, number, false);
    }

    private void onFavoriteChanged(String userid, String roomnumber, String isfav) {
        // Both the running service singleton and this activity's service reference get the new
        // state. Room info is only touched when the change is for the current room.
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateFavState(roomnumber, isfav);
        }
        if (roomService != null) {
            roomService.updateFavState(roomnumber, isfav);
        }
        if (roomNumber.equals(roomnumber)) {
            roomInfo.isfav = "1";
            updateFollowState();
        }
    }

    private void setVideoPlaying(boolean playing) {
        // The stored flag is the inverse of the argument. The pause image is refreshed right
        // after.
        videoPaused = !playing;
        updatePauseImage();
    }

    private void setCanScroll(boolean enabled) {
        // verticalPager is only assigned in pager mode, so this does nothing in the single-room
        // layout.
        if (verticalPager != null) {
            verticalPager.setCanScroll(enabled);
        }
    }

    private void moveBottomViews(float dx) {
        // Offsets are applied only while isAnimating. In show state, gift mode moves the web panel
        // and game mode moves the gift panel. The bottom bar and message list follow only if the
        // other panel is showing.
        if (roomWebView.isShowState()) {
            if (isAnimating) {
                if (bottomIconView.isGiftMode()) {
                    if (roomWebView.isPanelShowing()) {
                        bottomIconView.moveRootY(dx);
                        roomMsgView.translateY(dx);
                    }

                    // The panel is offset by its own height. For example, a game height of 400 and
                    // dx of -100 give a translationY of 300.
                    roomWebView.setPanelTranslationY(dx + roomWebView.getGameHeight());
                } else if (bottomIconView.isGameMode()) {
                    if (roomGiftView.isPanelShowing()) {
                        bottomIconView.moveRootY(dx);
                        roomMsgView.translateY(dx);
                    }

                    roomGiftView.setPanelTranslationY(dx + roomGiftView.getViewHeight());
                }
            }

        } else if (roomWebView.isHalfState()) {
            if (isAnimating) {
                if (roomGiftView.isPanelShowing()) {
                    bottomIconView.moveRootY(dx);
                    roomMsgView.translateY(dx);
                }

                roomGiftView.setPanelTranslationY(dx + roomGiftView.getViewHeight());
            }
        } else if (roomWebView.isHideState()) {
            if (isAnimating) {
                if (roomGiftView.isPanelShowing()) {
                    bottomIconView.moveRootY(dx);
                    roomMsgView.translateY(dx);
                }

                roomGiftView.setPanelTranslationY(dx + roomGiftView.getViewHeight());
            }
        }
    }

    private void moveVerticalViews(float dx) {
        // Used when the left overlay is not shown. In half state, portrait moves only the web view
        // and landscape moves only the other views.
        if (roomWebView.isShowState()) {
            if (!isLeftShown) {
                setViewsTranslationX(dx);
                roomWebView.setTranslationXOffset(dx);
            }
        } else if (roomWebView.isHalfState()) {
            if (!isLandscape) {
                roomWebView.setTranslationXOffset(dx);
            } else {
                if (!isLeftShown) {
                    setViewsTranslationX(dx);
                }
            }
        } else if (roomWebView.isHideState()) {
            if (!isLeftShown) {
                setViewsTranslationX(dx);
            }
        }
    }

    private void moveHorizontalViews(float dx) {
        // Used when the left overlay is shown, so dx is measured from the overlay's width. For
        // example, a width of 300 and dx of -50 give an offset of 250.
        if (roomWebView.isShowState()) {
            if (isLeftShown) {
                setViewsTranslationX(dx + overlayView.getWidth());
                roomWebView.setTranslationXOffset(dx + overlayView.getWidth());
            }
        } else if (roomWebView.isHalfState()) {
            if (isLeftShown) {
                setViewsTranslationX(dx + overlayView.getWidth());
            } else {
                // In half state with the left overlay hidden, the web view moves only in
                // landscape.
                if (isLandscape) {
                    roomWebView.setTranslationXOffset(dx + overlayView.getWidth());
                }
            }
        } else if (roomWebView.isHideState()) {
            if (isLeftShown) {
                setViewsTranslationX(dx + overlayView.getWidth());
            }
        }
    }
}
