package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavor;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.OtherLeaveData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.panel.LikeYyPanel;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.notice.RoomNoticePopup;
import com.bratetix.commonapp.module.room.popup.RoomPopupHelper;
import com.bratetix.commonapp.module.room.popup.action.RoomActionDialog;
import com.bratetix.commonapp.module.room.popup.mic.MicConfirmDialog;
import com.bratetix.commonapp.module.room.popup.mic.MicUserDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.board.H5BoardView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftPlusRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private LianMaiIconView lianMaiIconView;
    private View headView;
    private PeriscopeLayout periscopeLayout;
    private SurfaceView surfaceView;
    RoomMsgRL roomMsgRL;
    private PKZhuanPanWebRL pkZhuanPanWebRL;
    private ContentObserver contentObserver;
    private NormalFlyMsgView flyMsgView;
    AudioAUserView audioUserView;
    private EmojiDialog emojiDialog;
    AlwaysMarqueeTextView marqueeTextView;
    private MicWaitUserRL micWaitUserRL;
    private GameSelectDialog gameSelectDialog;
    private ShowingGiftRL showingGiftRL;
    private DayTaskFloatView dayTaskFloatView;
    private PKStartInfo pkStartInfo;
    LuxGiftView luxGiftView;
    private ChouJiangGameWebRL chouJiangGameWebRL;
    MoreFunctionDialog moreFunctionDialog;
    private boolean isPkStarted;
    ShouHuLuxView shouHuLuxView;
    private H5BoardView h5BoardView;
    private long pkStartReceiveTime;
    private RelativeLayout roomContentRL;
    private ImageView rankIV;
    private BeautyOptionDialog beautyOptionDialog;
    private UserCardRL userCardRL;
    private ImageView activityIV;
    private HashMap<String, String> avatarUrlCache;
    private AdminUserRL adminUserRL;
    private ImageView userRoleIV;
    private RoomNoticePopup roomNoticePopup;
    String otherPkRoomNumber;
    private BlackUserRL blackUserRL;
    private MicConfirmDialog shangMaiInviteDialog;
    private ConfirmDialog confirmDialog;
    private LikeYyPanel likeYyPanel;
    private PkMuteView pkMuteView;
    private PKEndInfo pkEndInfo;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvFL;
    private RoomPopupHelper roomPopupHelper;
    private long pkEndReceiveTime;
    LinearLayout roomInfoLL;
    Bitmap coverBitmap;
    private LinearLayout topRightLL;
    private MicConfirmDialog applyMicDialog;
    private MicUserDialog micUserDialog;
    private LiveListLoader liveListLoader;
    private RelativeLayout topInfoRL;
    UserCache userCache;
    private RoomUserListRL roomUserListRL;
    AgoraHelper agoraHelper;
    private GuiZuIconView guiZuIconView;
    private RoomActionDialog roomActionDialog;
    private ShouHuListView shouHuListView;
    private User anchorUser;
    private ShouHuIconView shouHuIconView;
    private UserActionHelper userActionHelper;
    private View bottomView;
    KSYTextureView textureView;
    ImageView coverIV;
    private ArrayList<Touch> touchList;
    private ImageView menuIV;
    private TextView roomNameTV;
    private ImageView coverBgIV;
    private OtherLeaveData otherLeaveData;
    private PKValueView pkValueView;
    private LinearLayout userInfoLL;
    LianMaiPkView lianMaiPkView;
    private LinearLayout followLL;
    private View lianMaiView;
    private ImageView pkLeftIV;
    private ImageView pkRightIV;
    private TipDialog tipDialog;
    private View noticeAnchorView;
    RoomGiftRL roomGiftRL;
    private PathImageTouchView pathImageTouchView;
    private RoomGiftPlusRL roomGiftPlusRL;
    private WanListView wanListView;
    private AlwaysMarqueeTextView noticeMarqueeTV;
    private ImageView pkSwitchIV;
    Bitmap cachedBitmap;
    RoomBottomIconView bottomIconView;
    RoomWebRL roomWebRL;
    String pullUrl;
    private boolean hasPaused = false;
    private boolean playerAlive = true;
    private boolean isPushing = false;
    boolean lianMaiMode = false;
    boolean giftEffectOn = true;
    boolean soundOn = true;
    boolean isOnMic = false;
    private int listPage;
    private boolean isTouching;
    boolean isLianMaiConnected;
    boolean isLianMaiPking;
    boolean isLianMaiWaiting;
    boolean paidCoverShown;

    // Shows the room announcement (or the intro for room kind 3) under the anchor view
    private void showRoomNotice() {
        int kind = roomKind;
        String room_ann;
        // Kind 1 shows the announcement and kind 3 the intro. Otherwise, or when the text is
        // empty, two spaces are shown so the popup still has content.
        if (kind == 1) {
            if (!StringUtil.isEmptyOrNull(roomInfo.room_ann)) {
                room_ann = roomInfo.room_ann;
            } else {
                room_ann = "  ";
            }
        } else if (kind == 3 && !StringUtil.isEmptyOrNull(roomInfo.room_intro)) {
            room_ann = roomInfo.room_intro;
        } else {
            room_ann = "  ";
        }
        View view = null;
        View anchorView = noticeAnchorView;
        int width;
        if (anchorView != null) {
            width = anchorView.getWidth();
            view = anchorView;
        } else {
            width = 0;
        }
        // No popup without an anchor view.
        if (view == null) {
            return;
        }
        // The popup is built once with the anchor's width at that moment; later width changes are
        // not passed on.
        if (roomNoticePopup == null) {
            roomNoticePopup = new RoomNoticePopup(this, width);
        }
        roomNoticePopup.setText(room_ann);
        roomNoticePopup.showAt(view, 0, 0, 1);
    }

    private void refreshUserRoleIcon() {
        ImageView view = userRoleIV;
        if (view != null) {
            User user = this.anchorUser;
            // With no anchor user loaded the icon is hidden. Only role 4 shows it; INVISIBLE (4)
            // keeps its layout space.
            if (user == null) {
                view.setVisibility(4);
            } else if (4 == user.getUserRole()) {
                userRoleIV.setVisibility(0);
            } else {
                userRoleIV.setVisibility(4);
            }
        }
    }

    final void showBlackUserList() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(roomNumber);
        blackUserRL.refresh();
    }

    final void showRoomViews() {
        topInfoRL.setVisibility(0);
        // Null-checked views may be absent from the layout; the others are assumed present and
        // would throw NullPointerException if missing.
        RelativeLayout layout = lianMaiIconView;
        if (layout != null) {
            layout.setVisibility(0);
        }
        shouHuIconView.setVisibility(0);
        guiZuIconView.setVisibility(0);
        roomUserListRL.setVisibility(0);
        bottomIconView.showIcons();
        roomMsgRL.setVisibility(0);
        ImageView menu = menuIV;
        if (menu != null) {
            menu.setVisibility(0);
        }
        userInfoLL.setVisibility(0);
        LinearLayout follow = followLL;
        if (follow != null) {
            follow.setVisibility(0);
        }
        floatAdvFL.setVisibility(0);
        roomInfoLL.setVisibility(0);
        ImageView view = rankIV;
        if (view != null) {
            view.setVisibility(0);
        }
        refreshUserRoleIcon();
        ImageView view1 = activityIV;
        if (view1 != null) {
            view1.setVisibility(0);
        }
        LinearLayout layout1 = dayTaskFloatView;
        if (layout1 != null) {
            layout1.setVisibility(0);
        }
        LinearLayout layout2 = topRightLL;
        if (layout2 != null) {
            layout2.setVisibility(0);
        }
    }

    // Fills the PK value view from the start info while the PK runs, else from the end info
    private void showPkValueView(String winner) {
        showPkViews();
        hidePkTip();
        if (isPkStarted) {
            // This room is the "from" side when its number equals pkStartInfo.from;
            // otherPkRoomNumber then becomes the opposite side.
            if (roomNumber.equals(pkStartInfo.from)) {
                this.pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                otherPkRoomNumber = pkStartInfo.to;
            } else {
                this.pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                otherPkRoomNumber = pkStartInfo.from;
            }
            PKValueView valueView = this.pkValueView;
            PKStartInfo info = pkStartInfo;
            valueView.setRoomNumbers(info.from, info.to);
            PKValueView valueView1 = this.pkValueView;
            PKStartInfo info1 = pkStartInfo;
            valueView1.setNicknames(info1.from_nickname, info1.to_nickname);
            if (pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    PkMuteView view = pkMuteView;
                    PKStartInfo info2 = pkStartInfo;
                    view.setPkUser(info2.to_userid, info2.to_nickname);
                } else {
                    PkMuteView view = pkMuteView;
                    PKStartInfo info2 = pkStartInfo;
                    view.setPkUser(info2.from_userid, info2.from_nickname);
                }
            }
            this.pkValueView.setDoubleTime(pkStartInfo.double_time);
            PKValueView valueView2 = this.pkValueView;
            PKStartInfo info2 = pkStartInfo;
            valueView2.setLevelImages(info2.from_level_image, info2.to_level_image);
            layoutPkViews();
            long currentMS = DateUtil.getCurrentMS();
            Long time = Long.valueOf(pkStartInfo.time);
            // Remaining PK time is the server's seconds converted to ms, minus the time since the
            // start message arrived. Example: time "180" received 5000 ms ago gives 180000 - 5000
            // = 175000 ms. pkStartInfo.time must be a decimal string, or Long.valueOf throws
            // NumberFormatException.
            this.pkValueView.startPkCountDown(time.longValue() * 1000L - (currentMS - pkStartReceiveTime));
        } else {
            // If the PK view is already running, sides, names and mute target stay as set at
            // start; only values, top users, level images and result below are refreshed.
            if (!this.pkValueView.isPkRunning()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    this.pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                    otherPkRoomNumber = pkEndInfo.to;
                } else {
                    this.pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                    otherPkRoomNumber = pkEndInfo.from;
                }
                PKValueView valueView = this.pkValueView;
                PKEndInfo info = pkEndInfo;
                valueView.setRoomNumbers(info.from, info.to);
                PKValueView valueView1 = this.pkValueView;
                PKEndInfo info1 = pkEndInfo;
                valueView1.setNicknames(info1.from_nickname, info1.to_nickname);
                if (pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        PkMuteView view = pkMuteView;
                        PKEndInfo info2 = pkEndInfo;
                        view.setPkUser(info2.to_userid, info2.to_nickname);
                    } else {
                        PkMuteView view = pkMuteView;
                        PKEndInfo info2 = pkEndInfo;
                        view.setPkUser(info2.from_userid, info2.from_nickname);
                    }
                }
                layoutPkViews();
            }
            PKValueView valueView = this.pkValueView;
            PKEndInfo info = pkEndInfo;
            valueView.setValues(info.fromvalue, info.tovalue);
            PKValueView valueView1 = this.pkValueView;
            PKEndInfo info1 = pkEndInfo;
            valueView1.setTopUsers(info1.usersfrom, info1.usersto);
            PKValueView valueView2 = this.pkValueView;
            PKEndInfo info2 = pkEndInfo;
            valueView2.setLevelImages(info2.from_level_image, info2.to_level_image);
            // winner must be non-null. A winner matching neither side shows no winner on both
            // sides.
            if (winner.equals(pkEndInfo.from)) {
                this.pkValueView.showResult(true, false);
            } else if (winner.equals(pkEndInfo.to)) {
                this.pkValueView.showResult(false, true);
            } else {
                this.pkValueView.showResult(false, false);
            }
            // Punish countdown defaults to 120000 ms when the end info has no time. Example: time
            // "60" received 10000 ms ago gives 60000 - 10000 = 50000 ms.
            long remain = 120000L;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                remain = Long.valueOf(pkEndInfo.time) * 1000L - (currentMS - pkEndReceiveTime);
            }
            this.pkValueView.startPunishCountDown(remain);
        }
        ImageView leftIV = this.pkLeftIV;
        if (leftIV != null) {
            leftIV.setVisibility(0);
        }
        ImageView rightIV = this.pkRightIV;
        if (rightIV != null) {
            rightIV.setVisibility(0);
        }
    }

    private boolean isLianMaiBusy() {
        // Always false when no lianmai PK view exists, whatever the flags say.
        return lianMaiPkView != null && (isLianMaiPking || isLianMaiConnected || isLianMaiWaiting);
    }

    final void startChouJiangGame() {
        ChouJiangGameWebRL rl = chouJiangGameWebRL;
        if (rl != null) {
            rl.start(this, roomNumber);
        }
    }

    final void showCoverBitmap() {
        Bitmap bitmap = coverBitmap;
        // With no cached cover bitmap, the cover is loaded instead.
        if (bitmap != null) {
            coverBgIV.setImageBitmap(bitmap);
        } else {
            loadCoverImage();
        }
    }

    private void switchPullUrl(String pullUrl) {
        if (lianMaiMode) {
            // In lianmai mode an unchanged URL does nothing. The new URL is stored before leaving
            // the Agora channel, and the switch runs 1000 ms later. Outside lianmai mode the pull
            // restarts on every call, even with the same URL.
            if (!pullUrl.equals(this.pullUrl)) {
                this.pullUrl = pullUrl;
                agoraHelper.leaveChannel();
                runDelayed(new SwitchPullUrlRunnable(this), 1000L);
            }
        } else {
            startPull(pullUrl);
        }
    }

    private void queryAnchorInfo() {
        // Anchor info is only queried when the role icon view exists, since the result only drives
        // that icon.
        if (userRoleIV != null) {
            if (userActionHelper == null) {
                userActionHelper = new UserActionHelper(getApplication());
            }
            userActionHelper.queryUserInfo(roomInfo.userid);
        }
    }

    final void stopChouJiangGame() {
        ChouJiangGameWebRL rl = chouJiangGameWebRL;
        if (rl != null) {
            rl.stop(this, roomNumber);
        }
    }

    final void showApplyMicDialog() {
        int kind = roomKind;
        // Kind 1 never opens the apply dialog and only shows a toast. Kind 3 returns silently when
        // applying is forbidden.
        if (kind == 1) {
            showToast("\u8bf7\u7b49\u5f85\u4e3b\u6301\u4eba\u62b1\u9ea6");
            return;
        }
        if (kind == 3 && isApplyMicForbidden()) {
            return;
        }
        if (applyMicDialog == null) {
            applyMicDialog = new MicConfirmDialog(this);
            applyMicDialog.setListener(new ApplyMicListener(this));
        }
        applyMicDialog.show();
    }

    // The anchor's avatar follows its update time; other avatars are cached per user
    private String getUserAvatarUrl(String userId) {
        String url;
        // The anchor's URL is always rebuilt from roomInfo.update_avatar_time and never cached.
        // roomInfo.userid must be non-null.
        if (roomInfo.userid.equals(userId)) {
            url = ApiConfig.getAvatarUrl(userId, roomInfo.update_avatar_time);
        } else {
            if (avatarUrlCache == null) {
                avatarUrlCache = new HashMap<>();
            }
            url = avatarUrlCache.get(userId);
            if (StringUtil.isEmptyOrNull(url)) {
                // A non-anchor avatar gets the current time in ms as its stamp on first request.
                // The URL is then cached, so later lookups reuse the same URL for this activity;
                // an empty cached entry is rebuilt.
                url = ApiConfig.getAvatarUrl(userId, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarUrlCache.put(userId, url);
        }
        return url;
    }

    private void clearTouches() {
        // The touching flag is cleared even when no touch list was ever created.
        isTouching = false;
        ArrayList<Touch> touches = this.touchList;
        if (touches != null) {
            touches.clear();
        }
    }

    private OtherLeaveData getOtherLeaveData() {
        // Created on first use and reused afterwards.
        if (otherLeaveData == null) {
            otherLeaveData = new OtherLeaveData();
        }
        return otherLeaveData;
    }

    final void showPaidCover() {
        paidCoverShown = true;
        // Clearing the animation and forcing alpha to 1 makes the paid cover fully opaque even if
        // a fade was in progress.
        ImageLoader.clear(coverIV);
        ImageLoader.load(this, coverIV, com.bratetix.commonapp.R.drawable.shoufei_cover);
        coverIV.clearAnimation();
        coverIV.setAlpha(1.0F);
        coverIV.setVisibility(0);
    }

    final void updateLianMaiPk(String s1) {
        // The PK update is posted to the main thread, so this may be called from any thread.
        if (lianMaiPkView != null) {
            runOnMain(new LianMaiPkRunnable(this, s1));
        }
    }

    private void clearRoomGameUrls() {
        RoomInfo info = roomInfo;
        // Mutates the shared roomInfo in place before handing it to the web view, so the cleared
        // URLs stay cleared for every later reader.
        info.game_url = "";
        info.bottom_url = "";
        roomWebRL.setRoomInfo(info);
    }

    private void pauseStream() {
        AgoraHelper helper = this.agoraHelper;
        // Does nothing to the streamer unless the helper exists and reports it ready.
        // Repeat-last-frame is switched on before onPause() and the camera preview is stopped
        // last.
        if (helper != null && helper.isStreamerReady()) {
            this.agoraHelper.getStreamer().setEnableRepeatLastFrame(true);
            this.agoraHelper.getStreamer().onPause();
            this.agoraHelper.getStreamer().stopCameraPreview();
        }
        // Mic pause is only signalled while this user is on mic. The singleton and the bound
        // service are both notified when present.
        if (isOnMic) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().notifyMicPause();
            }
            RoomService service = roomService;
            if (service != null) {
                service.notifyMicPause();
            }
        }
    }

    final void loadShouHuList() {
        ShouHuListView listView = this.shouHuListView;
        if (listView != null) {
            listView.loadList(roomNumber);
        }
    }

    final void onMicSeatClick(String seatId) {
        // Viewers who are neither anchor nor admin may only apply for a non-host seat that is
        // unlocked, and only when not already on mic.
        if (!isAnchor(userCache.userid) && !isAdmin(userCache.userid)) {
            if (!AudioAUserView.HOST_SEAT.equals(seatId) && !audioUserView.isSelfOnMic() && !audioUserView.isSeatLocked(seatId)) {
                showApplyMicDialog();
            }
        } else if (AudioAUserView.HOST_SEAT.equals(seatId)) {
            if (!audioUserView.isSelfOnMic()) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().upHostMic();
                }
                RoomService service = roomService;
                if (service != null) {
                    service.upHostMic();
                }
            }
        } else {
            if (micUserDialog == null) {
                micUserDialog = new MicUserDialog(this);
                micUserDialog.setListener(new MicUserListener(this));
            }
            // The dialog is reused, so seat id, lock state and own mic state are refreshed before
            // every show.
            micUserDialog.setSeatLocked(audioUserView.isSeatLocked(seatId));
            micUserDialog.setSeatId(seatId);
            micUserDialog.setSelfOnMic(audioUserView.isSelfOnMic());
            micUserDialog.show();
        }
    }

    final void resetTouchPoint() {
        // A zero point with null data resets the touch position.
        sendTouchPoint(0.0F, 0.0F, null);
    }

    private void queryList() {
        // The loader is created once and tagged with this activity's hashCode as request id. Each
        // query asks for page listPage with 4 items.
        if (liveListLoader == null) {
            liveListLoader = new LiveListLoader(getApplication());
            liveListLoader.setRequestId(hashCode());
        }
        liveListLoader.query(listPage, 4);
    }

    private void showRoomActionDialog() {
        if (roomActionDialog == null) {
            roomActionDialog = new RoomActionDialog(this);
            roomActionDialog.setListener(new RoomActionListener(this));
        }
        roomActionDialog.show();
    }

    private void showShangMaiInviteDialog(String s1) {
        if (shangMaiInviteDialog == null) {
            shangMaiInviteDialog = new MicConfirmDialog(this);
            shangMaiInviteDialog.setTitle(getString(com.bratetix.commonapp.R.string.audioroom_shangmai_invite_title));
            shangMaiInviteDialog.setTip(getString(com.bratetix.commonapp.R.string.audioroom_shangmai_invite_tip));
            shangMaiInviteDialog.setOkText(getString(com.bratetix.commonapp.R.string.audioroom_shangmai_invite_ok));
            shangMaiInviteDialog.setCancelText(getString(com.bratetix.commonapp.R.string.audioroom_shangmai_invite_no));
            // The listener is bound to the s1 of the first call only. Later calls reuse the same
            // dialog and listener, so a different s1 is ignored.
            shangMaiInviteDialog.setListener(new ShangMaiInviteListener(this, s1));
        }
        shangMaiInviteDialog.show();
    }

    final void resetGameTouch() {
        // A zero point with null data resets the game touch.
        sendGameTouch(0.0F, 0.0F, null);
    }

    private void releasePlayer() {
        // playerAlive is cleared first. Video, streamer and texture view are then released before
        // the room is closed on both services.
        playerAlive = false;
        stopVideo();
        releaseStreamer();
        KSYTextureView view = textureView;
        if (view != null) {
            view.release();
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().closeRoom();
        }
        RoomService service = roomService;
        if (service != null) {
            service.closeRoom();
        }
    }

    private void showLikeYyPanel() {
        if (likeYyPanel == null) {
            likeYyPanel = new LikeYyPanel(this);
            likeYyPanel.setListener(new LikeYyListener(this));
        }
        likeYyPanel.show();
    }

    private void showTipDialog(String s1) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setText(s1);
        tipDialog.show();
    }

    final void openMoreFunction() {
        showMoreFunctionDialog();
    }

    final void sendRandomEmoji() {
        ArrayList<EmojiSvgaItem> list = EmojiSvgaFlavor.getSvgaEmojis(getResources());
        if (!ListUtil.isEmptyOrNull(list)) {
            // nextInt(size) yields 0..size-1, and the same index is sent to both services. An
            // empty or null list sends nothing.
            int nextInt = new Random().nextInt(list.size());
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendEmoji(list.get(nextInt).tag);
            }
            RoomService service = roomService;
            if (service != null) {
                service.sendEmoji(list.get(nextInt).tag);
            }
        }
    }

    final void refreshWanList() {
        WanListView listView = this.wanListView;
        if (listView != null) {
            listView.loadList(false, roomNumber);
        }
    }

    final void showUserCardById(String s1) {
        showUserCard(s1, null);
    }

    final void leaveRoom() {
        if (RoomService.isRunning()) {
            // Only the singleton distinguishes kind 1 and leaves by act_id; the bound service
            // always uses leaveRoom().
            if (roomKind == 1) {
                RoomService.getInstance().leaveActRoom(roomInfo.act_id);
            } else {
                RoomService.getInstance().leaveRoom();
            }
        }
        RoomService service = roomService;
        if (service != null) {
            service.leaveRoom();
        }
    }

    private void connectRoom() {
        // Listeners and room views are initialised before either service is told to connect().
        initRoomListeners();
        initGiftViews();
        initUserViews();
        initGameViews();
        // The running singleton and the bound roomService field are configured and connected
        // independently; one does not replace the other.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setRoomId(roomId);
            RoomService.getInstance().setNickname(userCache.nickname);
            int kind = roomKind;
            // Kinds 1, 2 and 3 use the audio room server; every other kind uses the video server.
            // The same rule is repeated for the bound service below and for the audio start after
            // it, so all three must change together.
            if (kind != 2 && kind != 3 && kind != 1) {
                RoomService.getInstance().setRoomServer(ApiConfig.ROOM_SERVER_VIDEO);
            } else {
                RoomService.getInstance().setRoomServer(ApiConfig.ROOM_SERVER_AUDIO);
            }
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
            RoomService.getInstance().connect();
        }
        RoomService service = roomService;
        if (service != null) {
            service.setRoomId(roomId);
            roomService.setNickname(userCache.nickname);
            int kind = roomKind;
            if (kind != 2 && kind != 3 && kind != 1) {
                roomService.setRoomServer(ApiConfig.ROOM_SERVER_VIDEO);
            } else {
                roomService.setRoomServer(ApiConfig.ROOM_SERVER_AUDIO);
            }
            roomService.setRoomNumber(roomNumber);
            roomService.setToken(userCache.token);
            roomService.setUserId(userCache.userid);
            roomService.setUserNumber(userCache.usernumber);
            roomService.connect();
        }
        int kind = roomKind;
        // These kinds also schedule the audio room start 1000 ms later, set up the audio room at
        // once and stop video playback.
        if (kind == 2 || kind == 3 || kind == 1) {
            runDelayed(new AudioRoomStartRunnable(this), 1000L);
            initAudioRoom();
            stopVideo();
        }
        loadRoomData();
        queryAnchorInfo();
        loadShouHuInfo();
        loadGuiZuInfo();
    }

    final void openPanel() {
        togglePanel(true, null, null);
    }

    private void startPushStream(String s1) {
        if (agoraHelper != null) {
            isPushing = true;
            // An empty address only shows a toast and leaves the streamer's URL unchanged.
            // isPushing is set and startStream() is called either way.
            if (!StringUtil.isEmptyOrNull(s1)) {
                agoraHelper.getStreamer().setUrl(s1);
            } else {
                showToast("pushadd \u503c\u5f02\u5e38");
            }
            agoraHelper.getStreamer().startStream();
        }
    }
}
