package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraManager;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.rank.room.view.RoomRankView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.helper.RoomHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.dialog.RoomNoticeDialog;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;
import com.bratetix.commonapp.widget.view.popup.InfoPopup;
import com.bratetix.commonapp.widget.view.board.H5BoardView;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftPlusRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final float LANDSCAPE_HEIGHT_RATIO = 0.6f;
    private LianMaiIconView lianMaiIconView;
    private View overlayView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private ExecutorService executorService;
    RoomMsgRL roomMsgView;
    private PKZhuanPanWebRL pkZhuanPanView;
    private ContentObserver contentObserver;
    private NormalFlyMsgView normalFlyMsgView;
    AudioAUserView audioUserView;
    AlwaysMarqueeTextView marqueeText;
    private MicWaitUserRL micWaitUserView;
    private AlertInfo alertInfo;
    private ShowingGiftRL showingGiftView;
    private DayTaskFloatView dayTaskFloatView;
    LuxGiftView luxGiftView;
    private ChouJiangGameWebRL chouJiangGameView;
    ShouHuLuxView shouHuLuxView;
    private H5BoardView h5BoardView;
    private ImageView leftIconView;
    private UserCardRL userCardView;
    private ImageView centerIconView;
    private AdminUserRL adminUserView;
    private ImageView adminIconView;
    private BlackUserRL blackUserView;
    private RoomProductListView productListView;
    private RoomNoticeDialog roomNoticeDialog;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private PkMuteView pkMuteView;
    private FaHongBaoRL faHongBaoLayout;
    private RelativeLayout overlayLayout2;
    private LianMaiDialog lianMaiDialog;
    private ZhuChiInfo zhuChiInfo;
    private FloatAdvFL floatAdvLayout;
    XuanJueUserListView xuanJueUserListView;
    private RoomHelper roomHelper;
    LinearLayout bottomLayout;
    DianPingUserView dianPingUserView;
    Bitmap firstBitmap;
    private LinearLayout bottomLayout2;
    MeetingUserView meetingUserView;
    private TextView firstInfoText;
    private RoomRankMiniView roomRankMiniView;
    Bitmap secondBitmap;
    private TextView secondInfoText;
    private RoomRankView rankView;
    private ImageView rankEntryIcon;
    private RelativeLayout anchorLayout;
    private FullSurfaceSingleView fullSurfaceView;
    private AvatarView anchorAvatarView;
    private TextView anchorShouHuText;
    private TextView anchorFollowStatusText;
    private InfoPopup flyOverlayView;
    private TextView anchorFollowText;
    private RoomUserListRL roomUserListView;
    AgoraManager agoraManager;
    private GuiZuIconView guiZuIconView;
    private FrameLayout parentLayout;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuListView;
    private ShouHuIconView shouHuIconView;
    KSYTextureView playerView;
    TeamPkStartInfo teamPkStartInfo;
    private ImageView closeIcon;
    private RoomCloseView roomCloseView;
    private AnchorLeaveData anchorLeaveData;
    private PKValueView pkValueView;
    LianMaiPkView lianMaiPkView;
    private LinearLayout bottomLayout3;
    MarryLoveView marryLoveView;
    private View blankView;
    private View bottomView;
    private View boardShareView;
    private ImageView firstImage;
    private View bottomPanelView;
    private ImageView blurImageView;
    private int marryTopOffset;
    private RoomLQAdvListView lqAdvListView;
    RoomGiftRL roomGiftView;
    private PathImageTouchView pathImageTouchView;
    private RoomGiftPlusRL roomGiftPlusView;
    private WanListView wanListView;
    private AlwaysMarqueeTextView marqueeTextView;
    private EditDialog editDialog;
    private ImageView blurBackView;
    RoomEditView roomEditView;
    private ImageView blurFrontView;
    RoomBottomIconView bottomIconView;
    RoomWebRL roomWebView;
    MixUserListView mixUserListView;
    /**
     * Counter changed by player stop. It starts at 0.
     */
    private int prepared = 0;
    boolean beautyEnabled = false;
    boolean canSwipe = true;
    boolean acceptPkApply = false;
    private boolean extraFlag = false;
    boolean teamPkRunning;
    boolean cameraEnabled;
    boolean teamPkFlag;

    /**
     * Frees every room sub-view that was bound. Each view is optional because layouts differ by
     * room mode, so each is checked for null before release.
     */
    private void releaseViews() {
        if (roomGiftView != null) {
            roomGiftView.release();
        }
        if (roomGiftPlusView != null) {
            roomGiftPlusView.release();
        }
        if (roomWebView != null) {
            roomWebView.release();
        }
        if (roomMsgView != null) {
            roomMsgView.release();
        }
        if (normalFlyMsgView != null) {
            normalFlyMsgView.release();
        }
        if (showingGiftView != null) {
            showingGiftView.release();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (blackUserView != null) {
            blackUserView.release();
        }
        if (adminUserView != null) {
            adminUserView.release();
        }
        if (userCardView != null) {
            userCardView.release();
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.release();
        }
        if (redPackLayout != null) {
            redPackLayout.release();
        }
        if (roomUserListView != null) {
            roomUserListView.release();
        }
        if (guiZuListView != null) {
            guiZuListView.release();
        }
        if (mixUserListView != null) {
            mixUserListView.release();
        }
        if (shouHuListView != null) {
            shouHuListView.release();
        }
        if (lqAdvListView != null) {
            lqAdvListView.release();
        }
        if (wanListView != null) {
            wanListView.release();
        }
        if (marqueeTextView != null) {
            marqueeTextView.release();
        }
        if (marqueeText != null) {
            marqueeText.release();
        }

        if (pkValueView != null) {
            pkValueView.release();
        }
        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.release();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouHuLuxView != null) {
            shouHuLuxView.release();
        }
        if (pkZhuanPanView != null) {
            pkZhuanPanView.release();
        }
        if (audioUserView != null) {
            audioUserView.release();
        }
        if (micWaitUserView != null) {
            micWaitUserView.release();
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.release();
        }
        if (chouJiangGameView != null) {
            chouJiangGameView.release();
        }
        if (h5BoardView != null) {
            h5BoardView.release();
        }
        if (productListView != null) {
            productListView.release();
        }
        if (pkMuteView != null) {
            pkMuteView.release();
        }
        if (xuanJueUserListView != null) {
            xuanJueUserListView.release();
        }
        if (roomRankMiniView != null) {
            roomRankMiniView.release();
        }
        if (rankView != null) {
            rankView.release();
        }

    }

    /**
     * Lowers prepared by one, and only when a player exists, so prepared tracks the player's
     * prepare and stop calls.
     */
    final void stopPlayer() {
        if (playerView != null) {
            playerView.stop();
            prepared--;
        }
    }


    /**
     * Clearing the field makes a second call do nothing and lets a new overlay be attached later.
     */
    final void removeFlyOverlay() {
        if (flyOverlayView != null) {
            parentLayout.removeView(flyOverlayView);
            flyOverlayView = null;
        }
    }

    /**
     * Unregisters through the application context's resolver. Nulling the field makes repeat calls
     * harmless.
     */
    private void unregisterObserver() {
        if (contentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }

    /**
     * Created on first use and reused afterwards, so callers never get null.
     */
    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }


    /**
     * The bitmaps are dropped before hiding. INVISIBLE keeps the views' layout space.
     */
    private void hideIcons() {
        if (blurFrontView != null) {
            blurFrontView.setImageBitmap(null);
            blurFrontView.setVisibility(View.INVISIBLE);
        }
        if (blurBackView != null) {
            blurBackView.setImageBitmap(null);
            blurBackView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Picks the first visible overlay in a fixed priority order (link-mic PK, intimacy, audio mic
     * users, PK value, review theme, meeting theme) and sizes the message list to the space below
     * it. Each later check runs only while bottom is still 0, so the first view that claims space
     * wins.
     */
    final void adjustMsgPosition() {
        int bottom = 0;
        int hasUsed = 0;
        if (lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE) {// 连麦PK
            int lianMaiBottom = (int) DisplayUtil.getViewBottomY(lianMaiPkView);
            bottom = ScreenCache.getCache(getApplication()).screenHeight - lianMaiBottom;
            hasUsed = lianMaiBottom;
        }

        // bottom=0表示此时没有高层视图
        if (marryLoveView != null && bottom == 0 && marryLoveView.getVisibility() == View.VISIBLE) {// 亲密度值
            int marryTop = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            bottom = ScreenCache.getCache(getApplication()).screenHeight - marryTop;
            hasUsed = marryTop;
        }

        if (audioUserView != null && bottom == 0 && audioUserView.getVisibility() == View.VISIBLE) {// 音频房间的麦上用户列表
            int audioBottom = (int) DisplayUtil.getViewBottomY(audioUserView);
            bottom = ScreenCache.getCache(getApplication()).screenHeight - audioBottom;
            hasUsed = audioBottom;
        }

        // This branch only sets hasUsed. When PK has started, or marryTopOffset is not positive,
        // bottom stays 0, so the review or meeting view below can still claim the space.
        if (pkValueView != null && bottom == 0 && pkValueView.getVisibility() == View.VISIBLE) {// PK值
            if (pkValueView.isPkStarted() || marryTopOffset <= 0) {//已经开启pk，或者没有高阶视图
                hasUsed = 0;
            } else {
                int pkTop = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                bottom = ScreenCache.getCache(getApplication()).screenHeight - pkTop;
                hasUsed = pkTop;
            }
        }

        // Unlike the views above, the review and meeting views are used whenever the view exists,
        // whether or not it is visible.
        if (dianPingUserView != null && bottom == 0) {// 点评主题
            int pkTop = (int) DisplayUtil.getViewBottomY(dianPingUserView.getBottomView());
            bottom = ScreenCache.getCache(getApplication()).screenHeight - pkTop;
            hasUsed = pkTop;
        }

        if (meetingUserView != null && bottom == 0) {// 会议主题
            int pkTop = (int) DisplayUtil.getViewBottomY(meetingUserView.getBottomView());
            bottom = ScreenCache.getCache(getApplication()).screenHeight - pkTop;
            hasUsed = pkTop;
        }


        // Red packs start at the bottom edge of the claiming overlay. The value is 0 when nothing
        // claimed space.
        if (redPackLayout != null) {
            redPackLayout.setTopY(hasUsed);
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.setTopY(hasUsed);
        }
        // Caps the message area at a third of the screen. Example: on a 1920 px screen maxHeight
        // is 639. A PK view ending at y=1100 leaves 820, which is capped to 639. One ending at
        // y=1500 leaves 420, which is used as is. With no overlay, bottom stays 0 and 639 is used.
        int maxHeight = (int) (0.333f * ScreenCache.getCache(getApplication()).screenHeight);
        int fixHeight;
        if (bottom == 0 || bottom > maxHeight) {
            fixHeight = maxHeight;
        } else {
            fixHeight = bottom;
        }
        if (roomMsgView != null) {
            roomMsgView.updateHeight(fixHeight, true, maxHeight);
            // Must run after updateHeight so the fly messages align with the message list's new
            // top edge.
            if (normalFlyMsgView != null) {
                normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
            }
        }
    }

    /**
     * Created on first use and then reused, so this never returns null.
     */
    final AnchorLeaveData getAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    /**
     * Returns the room to plain viewing after a link-mic or team PK. Clears PK state and restores
     * the video layout. Swiping is re-enabled only at the very end.
     */
    final void resetState() {
        if (lianMaiPkView != null) {
            // The PK view's size changes on reset, so the message area is measured again right
            // after.
            lianMaiPkView.reset();
            adjustMsgPosition();
        }

        if (audioUserView != null) {
            audioUserView.resetUsers();
            // The host entry is put back after the mic users are cleared, but only if host info is
            // known.
            if (zhuChiInfo != null) {
                audioUserView.setZhuChi(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }

        setBottomImageVisible(true);
        bottomIconView.setVideoVisible(false);
        // A viewer who accepted a PK pushes to the PK URL. Everyone else gets a prepared player
        // with playback stopped.
        if (acceptPkApply) {
            pushStreamUrl(pkPushUrl);
        } else {
            prepareVideoPlayer();
            stopPlayback();
        }
        hideIconImages();
        teamPkStartInfo = null;
        cameraEnabled = false;
        teamPkRunning = false;
        teamPkFlag = false;
        // Runs after the team PK flags are cleared so the layout sees the non-PK state.
        layoutVideoView();
        canSwipe = true;
    }

    /**
     * The camera preview resumes only when Agora exists and beauty is on. Disabling
     * repeat-last-frame makes the stream send live camera frames again rather than the frozen
     * frame.
     */
    private void resumeStreaming() {
        if (agoraManager != null && beautyEnabled) {
            agoraManager.getStreamer().startCameraPreview();
            agoraManager.getStreamer().onResume();
            agoraManager.getStreamer().setEnableRepeatLastFrame(false);
        }
        // When a PK was accepted, both the running service singleton and the local service
        // reference are resumed, each only if present.
        if (acceptPkApply) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().resumeRoom();
            }
            if (roomService != null) {
                roomService.resumeRoom();
            }
        }
    }

    /**
     * A cached pool created on first use. It adds threads as tasks arrive and reuses idle ones.
     */
    private ExecutorService getExecutor() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }


    /**
     * Mode 1 hides the second overlay layer. Modes 2 and 3 are left unchanged. Every other mode
     * clears the blur images and lays the video out again.
     */
    private void updateByMode() {
        if (roomMode == 1) {
            if (overlayLayout2 != null) {
                overlayLayout2.setVisibility(View.INVISIBLE);
            }
        } else if (roomMode != 2 && roomMode != 3) {
            hideIcons();
            layoutVideoView();

        }
    }


    /**
     * Wires click, touch and callback listeners for the room views. Views used without a null
     * check (anchorLayout, bottomView, overlayView, shouHuIconView, the gift, message, user list,
     * red pack, card and player views) must already be bound. The others may be absent in some
     * layouts.
     */
    private void setListeners() {
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }
        // In mode 1 the bottom layout gets a layout listener instead of a click listener, and the
        // rank views become clickable.
        if (roomMode != 1) {
            bottomLayout.setOnClickListener(this);
        } else {
            bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
            if (roomRankMiniView != null) {
                roomRankMiniView.setOnClickListener(this);
            }
            if (rankView != null) {
                rankView.setOnClickListener(this);
            }
            if (rankEntryIcon != null) {
                rankEntryIcon.setOnClickListener(this);
            }
        }

        if (bottomLayout2 != null) {
            bottomLayout2.setOnClickListener(this);
        }
        if (lianMaiIconView != null) {
            lianMaiIconView.setOnClickListener(this);
        }
        anchorLayout.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        if (leftIconView != null) {
            leftIconView.setOnClickListener(this);
        }

        if (adminIconView != null) {
            adminIconView.setOnClickListener(this);
        }
        if (pkMuteView != null) {
            pkMuteView.setOnClickListener(this);
        }
        if (wanListView != null) {
            wanListView.setListener(new FullScreenWanListener(this));
        }
        if (firstImage != null) {
            firstImage.setOnClickListener(this);
        }
        if (blurImageView != null) {
            blurImageView.setOnClickListener(this);
        }

        shouHuIconView.setOnClickListener(this);


        if (anchorFollowStatusText != null) {
            anchorFollowStatusText.setOnClickListener(this);
        }
        if (anchorFollowText != null) {
            anchorFollowText.setOnClickListener(this);
        }
        if (anchorShouHuText != null) {
            anchorShouHuText.setOnClickListener(this);
        }

        if (centerIconView != null) {
            centerIconView.setOnClickListener(this);
        }

        if (blankView != null) {
            blankView.setOnClickListener(this);
        }
        if (boardShareView != null) {
            boardShareView.setOnClickListener(this);
        }
        if (bottomPanelView != null) {
            bottomPanelView.setOnClickListener(this);
        }
        // The overlay handles raw touches through this activity's onTouch rather than clicks.
        overlayView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new PathImageListener(this));
        }
        if (bottomLayout3 != null) {
            bottomLayout3.setOnClickListener(this);
        }
        if (lqAdvListView != null) {
            lqAdvListView.setListener(new LqAdvListener(this));
        }
        roomCloseView.setListener(new RoomCloseListener(this));
        floatAdvLayout.setListener(new FloatAdvListener(this));
        if (shouHuListView != null) {
            shouHuListView.setListener(new ShouHuListListener(this));
        }
        if (productListView != null) {
            productListView.setListener(new ProductListListener(this));
        }
        if (mixUserListView != null) {
            mixUserListView.setListener(new MixUserListener(this));
        }
        if (guiZuListView != null) {
            guiZuListView.setListener(new GuiZuListListener(this));
        }
        guiZuIconView.setListener(new GuiZuIconListener(this));
        roomUserListView.setListener(new UserListListener(this));
        faHongBaoLayout.setListener(new FaHongBaoListener(this));
        redPackLayout.setListener(new RedPackListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackListener(this));
        // 设置黑名单列表点击监听
        blackUserView.setListener(new BlackUserListener(this));
        // 设置管理员列表点击监听
        adminUserView.setListener(new AdminUserListener(this));

        // 用户名片和弹幕设置点击监听
        userCardView.setListener(new UserCardListener(this));
        normalFlyMsgView.setListener(new NormalFlyListener(this));
        playerView.setOnVideoSizeChangedListener(new VideoSizeListener(this));

        playerView.setOnPreparedListener(new PreparedListener(this));

        roomWebView.setListener(new RoomWebListener(this));
        bottomIconView.setShowMicIcon(true);
        bottomIconView.setListener(new BottomIconListener(this));
        roomMsgView.setListener(new RoomMsgListener(this));
        roomGiftView.setListener(new GiftListener(this));
        // 弹出编辑框dialog监听
        editDialog = new EditDialog(this);
        editDialog.setListener(new EditListener(this));
        // 编辑控制区域监听
        roomEditView.setMode(roomMode);
        roomEditView.setListener(new RoomEditListener(this));

        if (lianMaiPkView != null) {
            lianMaiPkView.setListener(new LianMaiPkListener(this));
        }
        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryListener(this));
        }
        if (pkZhuanPanView != null) {
            pkZhuanPanView.setListener(new PkZhuanPanListener(this));
        }
        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserListener(this));
        }
        if (micWaitUserView != null) {
            micWaitUserView.setListener(new MicWaitListener(this));
        }
        if (marqueeTextView != null) {
            marqueeTextView.setOnClickListener(new FullScreenMarqueeClickListener(this));
        }
        if (xuanJueUserListView != null) {
            xuanJueUserListView.setUserListener(new FullScreenOnlineUserListener(this));
        }
        if(dianPingUserView!=null){
            // If the review view finished its layout before this point, the message area is
            // resized now, since it depends on that view.
            if(dianPingUserView.pendingReady){
                adjustMsgPosition();
            }
            dianPingUserView.setListener(new FullScreenPkListener(this));
        }

        if(meetingUserView!=null){
            // Same catch-up resize for the meeting view when it is already laid out.
            if(meetingUserView.pendingReady){
                adjustMsgPosition();
            }
            meetingUserView.setListener(new FullScreenMettingPkListener(this));
        }

        if(fullSurfaceView!=null){
            fullSurfaceView.setListener(new FullScreenSurfaceListener(this));
        }
    }
}
