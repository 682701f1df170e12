package com.bratetix.commonapp.module.room.viewer.normal;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.rank.room.view.RoomRankView;
import com.bratetix.commonapp.module.room.dialog.bind.RoomBindHelper;
import com.bratetix.commonapp.module.room.dialog.bind.RoomBindTask;
import com.bratetix.commonapp.module.room.dialog.hbq.RoomDaHelper;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftPlusRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private RelativeLayout contentLayout;

    private HBQInfo hbqInfo;

    private FirstMarqueeFlyView firstMarqueeFlyView;

    private PeriscopeLayout periscopeLayout;

    private RoomDaHelper hbqDialog;

    RoomMsgRL roomMsgView;

    private NormalFlyMsgView normalFlyMsgView;

    AudioAUserView audioUserView;

    private MicWaitUserRL micWaitUserView;

    private ShowingGiftRL showingGiftView;

    private DayTaskFloatView dayTaskFloatView;

    LuxGiftView luxGiftView;

    private boolean clickEnabledA;

    private TeamPKEndInfo teamPkEndInfo;

    private RoomProductListView productListView;

    private RedPackFramLayout redPackLayout;

    private ServiceRedPackFramLayout serviceRedPackLayout;

    private PkMuteView pkMuteView;

    private RelativeLayout overlayLayout2;

    private boolean clickEnabledB;

    private FloatAdvFL floatAdvLayout;

    XuanJueUserListView xuanJueUserListView;

    LinearLayout bottomLayout;

    DianPingUserView dianPingUserView;

    Bitmap blurBitmap;

    MeetingUserView meetingUserView;

    private RoomRankMiniView roomRankMiniView;

    Bitmap coverBitmap;

    private TextView pointText;

    private RoomRankView rankView;

    private FullSurfaceSingleView fullSurfaceView;

    private RoomBindHelper userListDialog;

    private TextView anchorShouHuText;

    RoomBindTask shangMaiDialog;

    private MarryLoveResultInfo marryLoveResultInfo;

    private TextView anchorFollowStatusText;

    UserCache userCache;

    private TextView anchorFollowText;

    private RoomUserListRL roomUserListView;

    AgoraHelper agoraManager;

    private VerticalViewPager verticalViewPager;

    BeautyHelper beautyHelper;

    GuiZuListView guiZuListView;

    private MarryEndInfo marryEndInfo;

    private FrameLayout bottomFrame;

    private ShouHuListView shouHuListView;

    GLSurfaceView glSurfaceView;

    private View coverView;

    TipCache tipCache;

    KSYTextureView backView;

    private VideoCloseView videoCloseView;

    private int screenWidth;

    TeamPkStartInfo teamPkStartInfo;

    private VideoPauseView videoPauseView;

    private int screenHeight;

    private RoomCloseView roomCloseView;

    private int videoTranslationY;

    private ImageView bgImageView;

    private ImageView audioBgImageView;

    private int distanceX;

    private TextView viewNumText;

    private PKValueView pkValueView;

    private int distanceY;

    private LinearLayout containerLayout;

    LianMaiPkView lianMaiPkView;

    private int baseY;

    private LinearLayout extraContainerLayout;

    MarryLoveView marryLoveView;

    private int bottomEdgeY;

    private View maskView;

    private View bottomPanelView;

    private int bottomTranslateY;

    private View blankView;

    private ImageView leftIconView;

    private int marryRightX;

    private ArrayList<MicStatusInfo.User> waitUsers;

    private View bottomView;

    private ImageView rightIconView;

    private int marryTopOffset;

    private RoomLQAdvListView lqAdvListView;

    private int statusBarHeight;

    RoomGiftRL roomGiftView;

    private RoomGiftPlusRL roomGiftPlusView;

    private AlwaysMarqueeTextView marqueeTextView;

    private EditDialog editDialog;

    private ImageView blurBackView;

    private int coverHeight;

    private ImageView blurFrontView;

    Bitmap marryBlurBitmap;

    RoomBottomIconView bottomIconView;

    RoomWebRL roomWebView;

    MixUserListView mixUserListView;

    private int exitCount = 0;

    private int retryCount = 0;

    private boolean isPortrait = true;

    boolean acceptPkApply = false;

    private boolean isRoomBound;

    boolean teamPkRunning;

    boolean cameraEnabled;

    boolean teamPkEnded;

    boolean isMarryMode;

    boolean isMarryAccept;

    boolean isMarryLoveMode;

    boolean isDianZanSent;

    /**
     * The order matters. roomMsgView is initialized and given its bottom margin before getMsgTop()
     * is read for the fly messages and the gift display.
     */
    private void initRoomView() {
        prepareRoomViews();
        this.roomGiftView.attachActivity(this);
        this.roomGiftView.bindRoomInfo(this.roomInfo, null);
        this.roomGiftView.setIsXuanJueRoom(true);
        if (this.roomGiftPlusView != null) {
            this.roomGiftPlusView.attachActivity(this);
        }
        this.roomWebView.attachActivity(this, this.contentLayout);
        this.roomWebView.setRoomInfo(this.roomInfo);
        this.roomMsgView.setRoomUerId(this.roomInfo.userid);
        this.roomMsgView.init();
        this.roomMsgView.setMarginBottom(this.bottomIconView.getViewHeight());
        this.roomMsgView.setRoomTemMsgs(getRoomTempMsgs());
        this.normalFlyMsgView.init();
        // Fly messages are kept between the bottom of bottomLayout and the top of the message
        // list.
        this.normalFlyMsgView.setBottomY(this.roomMsgView.getMsgTop());
        this.normalFlyMsgView.setTopY((int) DisplayUtil.getViewBottomY(this.bottomLayout));
        if (this.showingGiftView != null) {
            this.showingGiftView.init();
            this.showingGiftView.setGiftHeight(this.roomMsgView.getMsgTop());
        }
        this.serviceRedPackLayout.init();
        this.redPackLayout.init();
        this.floatAdvLayout.setActivity(this);
        this.floatAdvLayout.setAdvList(this.roomInfo.img_list);
        TextView textView = this.pointText;
        if (textView != null) {
            textView.setText(this.roomInfo.totalpoint);
        }
        refreshAnchorInfo();
        this.roomUserListView.init();
        this.roomUserListView.setRoomNumber(this.roomNumber);
        this.roomUserListView.setMoneyName2(TxtCache.getCache(getApplication()).point_name);
        this.roomUserListView.loadUsers();
        GuiZuListView guiZuListView2 = this.guiZuListView;
        if (guiZuListView2 != null) {
            guiZuListView2.setActivity(this);
        }
        ShouHuListView shouHuListView2 = this.shouHuListView;
        if (shouHuListView2 != null) {
            shouHuListView2.setActivity(this);
            this.shouHuListView.setAnchor(false);
        }
        RoomLQAdvListView roomLQAdvListView = this.lqAdvListView;
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setActivity(this);
            this.lqAdvListView.setAnchor(false);
        }
        this.luxGiftView.init();
        this.luxGiftView.setLifecycleOwner(this);
        this.luxGiftView.setAnimOn(this.userCache.isgift_ani_on);

        if (marqueeTextView != null) {
            // The tip cache is fetched on first use and kept afterwards.
            if (tipCache == null) {
                tipCache = TipCache.getCache(getApplication());
            }
            // An empty or null marquee message leaves the existing text unchanged.
            if (!StringUtil.isEmptyOrNull(tipCache.room_marquee_msg)) {
                marqueeTextView.setText(tipCache.room_marquee_msg);
            }
        }

        if (mixUserListView != null) {
            mixUserListView.setActivity(this);
            mixUserListView.setAnchor(false);
        }

        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.init();
        }
        if (pkValueView != null) {
            pkValueView.init();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.attachActivity(this);
        }

        if (marryLoveView != null) {
            marryLoveView.attachActivity(this);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.attachActivity(this);
            dayTaskFloatView.loadTasks(this.roomNumber, this.roomInfo.userid);
        }

        if (productListView != null) {
            productListView.setActivity(this);
        }
        if (pkMuteView != null) {
            pkMuteView.setActivity(this);
        }

        if (xuanJueUserListView != null) {
            xuanJueUserListView.attachActivity(this);
            xuanJueUserListView.loadUsers(roomNumber, roomInfo.act_id);
        }
        if (dianPingUserView != null) {
            dianPingUserView.setRoomParam(this.roomParam);
            // This requires agoraManager to be non-null and its streamer to be a KSYAgoraStreamer,
            // or the cast throws. The same holds for the two blocks below.
            dianPingUserView.setStreamer((KSYAgoraStreamer) this.agoraManager.getStreamer());
            dianPingUserView.setVideoContainer(bottomFrame);
        }

        if (meetingUserView != null) {
            meetingUserView.setRoomParam(this.roomParam);
            meetingUserView.setStreamer((KSYAgoraStreamer) this.agoraManager.getStreamer());
            meetingUserView.setVideoContainer(bottomFrame);
        }

        if (fullSurfaceView != null) {
            fullSurfaceView.setStreamer((KSYAgoraStreamer) this.agoraManager.getStreamer());
            fullSurfaceView.setVideoContainer(bottomFrame);
            fullSurfaceView.bindAgora(agoraManager, this);
        }

        if (roomRankMiniView != null) {
            roomRankMiniView.attachActivity(this);
            // In mode 1 the mini rank shows the activity rank by act_id. Every other mode shows
            // the room rank.
            if (this.actMode == 1) {
                roomRankMiniView.loadActRank(this.roomInfo.act_id);
            } else {
                roomRankMiniView.loadRoomRank(this.roomNumber);
            }
        }

        if (rankView != null) {
            rankView.attachActivity(this);
            // The full rank view loads data only in mode 1. In other modes it is attached but left
            // empty.
            if (this.actMode == 1) {
                RoomInfo info = this.roomInfo;
                rankView.loadActRank(info.act_id, info.userid);
            }
        }
        LogUtil.log(Boolean.valueOf("cj..." + actMode != "1..." + isManager()));
        // The bottom icons are in admin mode for every actMode except 1. In mode 1, only
        // isManager() turns admin mode on.
        bottomIconView.setIsAdmin((actMode != 1 || isManager()));
        bottomIconView.setActMode(actMode);
    }

    /**
     * The dialog is created once and reused. The current hbqInfo is set again on every show.
     */
    private void showHbqDialog() {
        if (hbqDialog == null) {
            hbqDialog = new RoomDaHelper(this);
            hbqDialog.setListener(new HbqDialogListener(this));
        }
        hbqDialog.setHbqInfo(hbqInfo);
        hbqDialog.show();
    }

    /**
     * The mic icon is turned back on only for a panel that was voicing before. The Agora unmute
     * and enable below run whenever agoraManager exists, whatever the panel state.
     */
    final void resumeVoicing() {
        if (cameraEnabled || teamPkRunning || teamPkEnded) {
            if (lianMaiPkView != null && lianMaiPkView.wasVoicing()) {
                lianMaiPkView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }

        if (isMarryMode || isMarryAccept || isMarryLoveMode || isDianZanSent) {
            if (marryLoveView != null && marryLoveView.wasVoicing()) {
                marryLoveView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }

        // audioUserView.wasVoicing() is evaluated only after isAudioUserViewActive() returns true.
        if (isAudioUserViewActive() && audioUserView.wasVoicing()) {
            audioUserView.setVoicing(true);
            bottomIconView.setMicOn(true);
        }
        if (agoraManager != null) {
            agoraManager.muteLocalAudio(false);
            agoraManager.enableAudio(true);
        }
    }

    /**
     * This is false when no beauty helper exists.
     */
    final boolean isBeautyOn() {
        BeautyHelper beautyHelper2 = beautyHelper;
        if (beautyHelper2 != null) {
            return beautyHelper2.isBeautyOn();
        }
        return false;
    }

    /**
     * Nothing is loaded when the view is absent.
     */
    final void refreshLqList() {
        RoomLQAdvListView roomLQAdvListView = lqAdvListView;
        if (roomLQAdvListView != null) {
            roomLQAdvListView.loadAdvs(roomInfo.userid);
        }
    }

    /**
     * Unlike isAnyViewShowing, this ignores panel visibility and also counts clickEnabledA,
     * clickEnabledB and isRoomBound.
     */
    final boolean isInSpecialMode() {
        return clickEnabledA || clickEnabledB || isRoomBound || cameraEnabled || teamPkRunning || teamPkEnded || isMarryMode || isMarryLoveMode || isMarryAccept || isDianZanSent;
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    private void showUserListDialog() {
        if (userListDialog == null) {
            userListDialog = new RoomBindHelper(this);
            userListDialog.setListener(new UserListDialogListener(this));
        }
        userListDialog.show();
    }

    // True when a pk, marry or audio panel is visible, or one of those modes is running.
    private boolean isAnyViewShowing() {
        boolean showing = this.lianMaiPkView != null && this.lianMaiPkView.getVisibility() == View.VISIBLE;
        if (this.marryLoveView != null && !showing) {
            showing = this.marryLoveView.getVisibility() == View.VISIBLE;
        }
        if (this.audioUserView != null && !showing) {
            showing = this.audioUserView.getVisibility() == View.VISIBLE;
        }
        // The mode flags are checked only when no panel is visible. A null panel counts as not
        // visible.
        if (!showing) {
            return this.cameraEnabled || this.teamPkRunning || this.teamPkEnded || this.isMarryMode || this.isMarryAccept || this.isMarryLoveMode || this.isDianZanSent;
        }
        return showing;
    }

    private void applyBlurBackground() {
        // A missing or recycled bitmap is never handed to the image views, because drawing a
        // recycled bitmap throws. It is reloaded in the background instead.
        if (blurBitmap == null || blurBitmap.isRecycled()) {
            reloadBlurBitmap();
        } else {
            if (blurFrontView != null) {
                blurFrontView.setImageBitmap(blurBitmap);
                blurFrontView.setVisibility(View.VISIBLE);
            }
            if (blurBackView != null) {
                blurBackView.setImageBitmap(blurBitmap);
                blurBackView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This is false until start info exists. Only pk_type 1 counts as a team pk.
     */
    final boolean isTeamPkType() {
        TeamPkStartInfo teamPkStartInfo = this.teamPkStartInfo;
        if (teamPkStartInfo == null) {
            return false;
        }
        return teamPkStartInfo.pk_type == 1;
    }

    private void showPkPanel() {
        if (lianMaiPkView != null) {
            // Full setup runs only when the panel is not yet visible. If it is already visible,
            // only the join flag is refreshed, and only while cameraEnabled is set.
            if (lianMaiPkView.getVisibility() != View.VISIBLE) {
                layoutVerticalPositions();
                initOffsets();
                lianMaiPkView.setLayoutPosition(this.marryRightX, this.marryTopOffset);
                lianMaiPkView.setStatusHeight(this.statusBarHeight);
                lianMaiPkView.setPKMode(isTeamPkType());
                this.lianMaiPkView.setJoinPK(this.acceptPkApply);
                // A team pk takes its room info from the start data while running and from the end
                // data once ended. Neither is set if both flags are false.
                if (isTeamPkType()) {
                    if (this.teamPkRunning) {
                        this.lianMaiPkView.setRoomInfo(this.teamPkStartInfo);
                    } else if (this.teamPkEnded) {
                        this.lianMaiPkView.setRoomInfo(this.teamPkEndInfo);
                    }
                }
                // The panel is set up now, and the rest of the start work is delayed by 500 ms.
                runDelayed(new PkStartDelayTask(this), 500L);
            } else if (this.cameraEnabled) {
                this.lianMaiPkView.updateJoinPK(this.acceptPkApply);
            }
        }
        layoutVideoView();
        showCoverImages();
        if (audioUserView != null) {
            audioUserView.close();
        }
        setBottomImageVisible(false);
        // Only a viewer who accepted the pk pushes a stream and shows the link-mic icon as on.
        if (acceptPkApply) {
            if (isTeamPkType()) {
                // This is reached only when isTeamPkType() is true, so teamPkStartInfo is
                // non-null. Both room numbers make up the stream name: rooms 1001 and 1002 give
                // "1001pk1002".
                pushStreamUrl(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
            } else {
                pushStreamUrl(roomNumber);
            }
            bottomIconView.setLianMaiOn(true);
        }
    }

    /**
     * Modes 1 and 2 read from dianPingUserView and mode 3 from meetingUserView, with no null
     * check. So those views must exist in those modes. Every other mode reports no waiting users.
     */
    final boolean hasWaitUsers() {
        if (actMode == 2 || actMode == 1) {
            return dianPingUserView.hasWaitUsers();
        }
        if (actMode == 3) {
            return meetingUserView.hasWaitUsers();
        }
        return false;
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    private void showShareDialog() {
        if (shangMaiDialog == null) {
            shangMaiDialog = new RoomBindTask(this);
            shangMaiDialog.setListener(new ShangMaiDialogListener(this));
        }
        shangMaiDialog.show();
    }

    /**
     * Nothing is loaded when there is no audio background view to show it.
     */
    private void loadBlurImage() {
        if (audioBgImageView == null) {
            return;
        }
        getExecutor().submit(new LoadBlurImageTask(this));
    }

    /**
     * Mode 1 only reveals the overlay, and modes 2 and 3 change nothing here. All other modes run
     * the layout sequence in this order: positions, offsets, blur background, then video sizing.
     */
    private void applyActMode() {
        if (actMode == 1) {
            if (overlayLayout2 != null) {
                overlayLayout2.setVisibility(View.VISIBLE);
            }
        } else if (actMode != 2 && actMode != 3) {
            layoutVerticalPositions();
            initOffsets();
            applyBlurBackground();
            layoutVideoView();
        }
    }

    private void loadBackgroundImage() {
        getExecutor().submit(new LoadBackgroundImageTask(this));
    }

    /**
     * Same rule as applyBlurBackground: a recycled or missing marry bitmap falls back to a
     * background reload.
     */
    private void showBlurBitmap() {
        if (marryBlurBitmap != null && !marryBlurBitmap.isRecycled()) {
            if (blurFrontView != null) {
                blurFrontView.setImageBitmap(marryBlurBitmap);
                blurFrontView.setVisibility(View.VISIBLE);
            }
            if (blurBackView != null) {
                blurBackView.setImageBitmap(marryBlurBitmap);
                blurBackView.setVisibility(View.VISIBLE);
            }
        } else {
            reloadBackground();
        }
    }

    /**
     * The guard text shows only for a followed anchor the user does not guard. When the anchor is
     * not followed, INVISIBLE hides the guard text but keeps its layout space.
     */
    private void updateFollowState() {
        if (roomInfo.isFav()) {
            if (anchorFollowStatusText != null) {
                anchorFollowStatusText.setVisibility(View.GONE);
            }
            if (anchorFollowText != null) {
                anchorFollowText.setSelected(true);
                anchorFollowText.setText(getString(com.bratetix.commonapp.R.string.room_anchor_follow_on));
            }
            if (anchorShouHuText != null) {
                if (roomInfo.isGuard) {
                    anchorShouHuText.setVisibility(View.GONE);
                } else {
                    anchorShouHuText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (anchorFollowStatusText != null) {
                anchorFollowStatusText.setVisibility(View.VISIBLE);
            }
            if (anchorFollowText != null) {
                anchorFollowText.setSelected(false);
                anchorFollowText.setText(getString(com.bratetix.commonapp.R.string.room_anchor_follow));
            }
            if (anchorShouHuText != null) {
                anchorShouHuText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadAvatarImage() {
        getExecutor().submit(new LoadAvatarImageTask(this));
    }

    /**
     * The marry panel always pushes to roomNumber, with no team pk stream name.
     */
    private void showMarryPanel() {
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                layoutVerticalPositions();
                initOffsets();
                this.marryLoveView.setLayoutPosition(this.marryRightX, this.marryTopOffset);
                this.marryLoveView.setJoinPK(this.acceptPkApply);
                runDelayed(new MarryStartDelayTask(this), 500L);
            } else if (this.isMarryMode) {
                this.marryLoveView.updateJoinPK(this.acceptPkApply);
            }
        }
        showBlurBitmap();
        if (audioUserView != null) {
            audioUserView.close();
        }
        setBottomImageVisible(false);
        if (acceptPkApply) {
            pushStreamUrl(roomNumber);
            bottomIconView.setLianMaiOn(true);
        }
    }

    /**
     * If teamPkRunning is set, the end data is ignored. The start or end info matching the set
     * flag must be non-null, because its fields are read without a check.
     */
    private void restorePkState() {
        if (teamPkRunning || cameraEnabled || teamPkEnded) {
            showPkPanel();
        }
        if (teamPkRunning) {
            if (lianMaiPkView != null) {
                // The countdown starts from the time carried in the start info. It is not reset to
                // a full round.
                lianMaiPkView.startCountDown(teamPkStartInfo.time);
                lianMaiPkView.setCurrentLeftLevel(teamPkStartInfo.wuqileft);
                lianMaiPkView.setCurrentRightLevel(teamPkStartInfo.wuqiright);
                lianMaiPkView.showStartUsers(teamPkStartInfo.userinfo);
            }
        } else if (teamPkEnded) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setCurrentLeftLevel(teamPkEndInfo.wuqileft);
                lianMaiPkView.setCurrentRightLevel(teamPkEndInfo.wuqiright);
                lianMaiPkView.showEndUsers(teamPkEndInfo.userinfo);
            }
        }
    }

    private void reloadBlurBitmap() {
        getExecutor().submit(new ReloadBlurBitmapTask(this));
    }

    final void openRoomPrivate() {
        ActivityRouter.build("ROOMPRIVATEACTIVITY").navigate(this, null);
    }

    /**
     * isDianZanSent alone does not open the marry panel, but it can still show the end result on
     * an existing view. The result shown follows a fixed precedence: accepted first, then the love
     * result, then the end info.
     */
    private void updateMarryState() {
        if (isMarryMode || isMarryAccept || isMarryLoveMode) {
            showMarryPanel();
        }

        if (marryLoveView != null) {
            if (isMarryAccept) {
                marryLoveView.showAccepted();
            } else if (isMarryLoveMode) {
                marryLoveView.showLoveResult(marryLoveResultInfo);
            } else if (isDianZanSent) {
                marryLoveView.showMarryEnd(marryEndInfo);
            }
        }
    }

    private void reloadBackground() {
        getExecutor().submit(new ReloadBackgroundTask(this));
    }

    /**
     * dianPingUserView is preferred over meetingUserView. If neither exists, the previous
     * waitUsers value is passed on unchanged, and that value may be null.
     */
    final void refreshMicWaitUsers() {
        if (micWaitUserView != null) {
            micWaitUserView.setAnchor(acceptPkApply);
            // Wait-list admin rights go to managers as well as admins.
            micWaitUserView.setAdmin(isManager() || isAdmin());
            if (dianPingUserView != null) {
                waitUsers = dianPingUserView.getWaitUses();
            } else if (meetingUserView != null) {
                waitUsers = meetingUserView.getWaitUses();
            }
            micWaitUserView.setWaitUsers(waitUsers);
        }
    }

    private void layoutVideoView() {
        // Binding, pk and marry states force the video to full screen size, shifted by
        // videoTranslationY. cameraEnabled alone does not count here, unlike in isInSpecialMode.
        if (clickEnabledA || clickEnabledB || isRoomBound || teamPkRunning || teamPkEnded
                || isMarryMode || isMarryAccept || isMarryLoveMode || isDianZanSent) {
            // Positions and offsets are recomputed before the video is resized and shifted, so the
            // values used below are current.
            layoutVerticalPositions();
            initOffsets();
            ViewGroup.LayoutParams layoutParams = this.backView.getLayoutParams();
            layoutParams.width = this.screenWidth;
            layoutParams.height = this.screenHeight;
            backView.setLayoutParams(layoutParams);
            backView.setTranslationY((float) videoTranslationY);
            backView.setVideoScalingMode(2);
        } else if (isPortrait) {
            backView.setTranslationY(0.0f);
            ViewGroup.LayoutParams layoutParams2 = this.backView.getLayoutParams();
            layoutParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams2.height = FrameLayout.LayoutParams.MATCH_PARENT;
            this.backView.setLayoutParams(layoutParams2);
            this.backView.setVideoScalingMode(2);
        } else {
            // Landscape stream: fit the video to the screen width and keep its aspect ratio.
            this.bottomFrame.setVisibility(View.INVISIBLE);
            this.layoutVerticalPositions();
            ViewGroup.LayoutParams layoutParams3 = this.backView.getLayoutParams();
            // The ratio is video width over video height, so a 1280x720 stream gives about 1.78.
            // If the height is still 0, float division gives Infinity or NaN, and the height below
            // ends up as 0.
            float videoWidth = this.backView.getVideoWidth() / (float) this.backView.getVideoHeight();
            layoutParams3.width = this.screenWidth;
            // The height follows the screen width divided by the aspect ratio. For example, a 1080
            // px wide screen and a 1.78 ratio give a height of 607 px.
            layoutParams3.height = (int) (layoutParams3.width / videoWidth);
            this.backView.setLayoutParams(layoutParams3);
            backView.setTranslationY((float) videoTranslationY);
            backView.setVideoScalingMode(1);
        }
    }

    private void reloadCoverImage() {
        getExecutor().submit(new ReloadCoverImageTask(this));
    }
}
