package com.bratetix.commonapp.module.room.viewer.normal;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.popup.RoomAHelper;
import com.bratetix.commonapp.module.room.verify.RoomAaHelper;
import com.bratetix.commonapp.module.room.verify.flow.RoomFlowHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.RoomNoticeDialog;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiDialog;
import com.bratetix.commonapp.widget.dialog.web.WebDialog;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;
import com.bratetix.commonapp.widget.view.board.H5BoardView;
import com.bratetix.commonapp.widget.view.follow.InfoPopup;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.List;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private final static float SCALE_RATIO = 0.35f;
    private final static float ASPECT_RATIO = 1.458f;

    private LianMaiIconView lianMaiIconView;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    private EmojiDialog emojiDialog;
    private GameSelectDialog gameDialog;
    private DayTaskFloatView dayTaskFloatView;
    private VerboseInfo verboseInfo;
    private NotifyUserData notifyUserData;
    ShouHuLuxView shouHuLuxView;
    private H5BoardView h5BoardView;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private RelativeLayout overlayLayout;
    private ImageView leftIconView;
    private BeautyOptionDialog beautyDialog;
    private ImageView centerIconView;
    private ImageView adminIconView;
    private RoomAHelper roomChatView;
    private RoomNoticeDialog loadingDialog;
    private PkMuteView pkMuteView;
    private FaHongBaoRL faHongBaoLayout;
    private LianMaiDialog likeYyAdapter;
    private boolean isPkMode;
    private ZhuChiInfo zhuChiInfo;
    private FloatAdvFL floatAdvLayout;
    private RoomAaHelper roomAdapter;
    LinearLayout bottomLayout;
    Bitmap pauseBitmap;
    private LinearLayout bottomLayout2;
    MeetingUserView meetingUserView;
    Bitmap roomCloseBitmap;
    private LiveListLoader liveListLoader;
    private TextView pointNameText;
    private ImageView surfaceCoverImage;
    private RelativeLayout anchorLayout;
    private FullSurfaceSingleView fullSurfaceView;
    private AvatarView avatarView;
    private SubmitTipDialog menuDialog;
    private TextView anchorNameText;
    private TextView anchorFollowText;
    private WebDialog webDialog;
    Bitmap anchorPauseBitmap;
    private TextView anchorFollowStatusText;
    private InfoPopup flyOverlayView;
    Bitmap avatarBitmap;
    UserCache userCache;
    private TextView viewNumText;
    Bitmap coverBitmap;
    private RoomUserListRL roomUserListView;
    AgoraHelper agoraManager;
    Bitmap audioBgBitmap;
    private GuiZuIconView guiZuIconView;
    BeautyHelper beautyHelper;
    Bitmap screenshotBitmap;
    private FrameLayout parentLayout;
    GuiZuListView guiZuListView;
    private PushParamCache pushParamCache;
    private RoomFlowHelper floatPopup;
    private FrameLayout bottomFrame;
    private ShouHuListView shouHuListView;
    private User targetUser;
    GLSurfaceView glSurfaceView;
    private ShouHuIconView shouHuIconView;
    private UserActionHelper userInfoDialog;
    private ImageView coverImage;
    private VideoCloseView videoCloseView;
    ImageView coverImage2;
    private VideoPauseView videoPauseView;
    private VideoPauseData videoPauseData;
    private ImageView closeIcon;
    private RoomCloseView roomCloseView;
    private TextView countTextView;
    private TextView roomNumberText;
    private PKValueView pkValueView;
    private String viewNum;
    private LinearLayout containerLayout;
    LianMaiPkView lianMaiPkView;
    private LinearLayout bottomLayout3;
    MarryLoveView marryLoveView;
    private View bottomView;
    private ImageView firstImage;
    private View coverMaskView;
    private ImageView blurImageView;
    private View announceAnchorView;
    private double aspectRatio;
    private ImageView blurBackView;
    private ImageView blurFrontView;
    RoomBottomIconView bottomIconView;
    ImageView bottomOverlayImage;
    RoomWebRL roomWebView;
    private boolean autoLeave = false;
    private boolean isAudioMuted = false;
    private boolean isActive = true;
    private boolean isStreaming = false;
    private boolean stopping = false;
    boolean hasSwiped = true;
    boolean canSwipe = true;
    boolean acceptPkApply = false;
    private boolean roomCoverShown = false;
    private final int screenWidth;
    private final int screenHeight;
    private int currentIndex;
    private boolean isScrollLocked;
    boolean isAnimating;
    private float ratioY;
    private float ratioMinX;
    private float heightRatio;
    boolean isMarryMode;
    boolean isMarryAccept;
    boolean isMarryLoveMode;
    boolean isDianZanSent;
    boolean fadeOutDone;

    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        // One instance is reused, and its userCache is refreshed on every call.
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    private void hideBadgeImages() {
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
     * 刷新主持人照片
     */
    private void updateZhuChiIcon() {
        // Both views feed the layout maths below, so the method does nothing until they exist. The
        // surface's layout-param height is used as pixels.
        if (bottomFrame == null || glSurfaceView == null) {
            return;
        }
        if (currentMode == 1) {
            // The icon is added to bottomFrame only once. Later calls only resize and move it.
            if (coverImage == null) {
                coverImage = new ImageView(FullScreenPullActivity.this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                coverImage.setLayoutParams(layoutParams);
                coverImage.setImageDrawable(getDrawable(R.drawable.icon_zhuchi));
                bottomFrame.addView(coverImage);
            }
            int widthPixels = DisplayUtil.getDisplayMetrics(this).widthPixels;

            // The icon keeps a 57:20 shape, and its width scales with ratioMinX. For example,
            // widthPixels 1080 and ratioMinX 0.5 give 1080*57*0.5/123 ≈ 250 px wide, and 250*20/57
            // = 87 px high after integer division.
            int imageW = (int) (widthPixels * 57 * ratioMinX / 123.0f);
            int imageH = imageW * 20 / 57;
            int leftMargin = (int) (widthPixels * 0.6f + DisplayUtil.dip2px(5, this));

            // This is the icon's top as a fraction of the surface's layout height. It places the
            // icon's bottom edge 5dp above the end of the band that spans heightRatio of that
            // height.
            float topMarginRatio = (glSurfaceView.getLayoutParams().height * heightRatio - DisplayUtil.dip2px(5, this) - imageH) / glSurfaceView.getLayoutParams().height;

            // Expanded, this is H*ratioY + H*heightRatio - 5dp - imageH. For example, H=1920,
            // ratioY=0.1, heightRatio=0.3, 5dp=15 px and imageH=87 give 192+576-15-87 = 666 px.
            int topMargin = (int) (glSurfaceView.getLayoutParams().height * (ratioY + topMarginRatio));


            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
            layoutParams.width = imageW;
            layoutParams.height = imageH;
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            coverImage.setLayoutParams(layoutParams);

        }


    }


    /**
     * Lazily created and then reused, so every caller gets the same instance.
     */
    private RoomUIInfoChangeData getRoomUIInfoChangeData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;

    }

    private void resetViewState() {
        if (marryLoveView != null) {
            marryLoveView.reset();
            adjustMsgPosition();
        }
        if (audioUserView != null) {
            audioUserView.clear();
            if (zhuChiInfo != null) {
                audioUserView.setZhuChi(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }

        }

        setBottomImageVisible(true);
        bottomIconView.setVideoVisible(false);

        // While a PK apply is being accepted the player is left as is. Otherwise it is prepared
        // and then stopped.
        if (!acceptPkApply) {
            prepareVideoPlayer();
            stopPlayback();
        }

        hideBadgeImages();
        // All marry and like flags are cleared and swiping is allowed again, so the next room
        // starts from a neutral state.
        isMarryMode = false;
        isMarryAccept = false;
        isMarryLoveMode = false;
        isDianZanSent = false;
        canSwipe = true;
    }

    private void openUserInfo() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.get("USERINFOACTIVITY").start(this, intent);
        overridePendingTransition(R.anim.activity_in_rtl, R.anim.activity_out_stay);
    }

    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    private void hideIconImages() {
        if (blurFrontView != null) {
            blurFrontView.setImageBitmap(null);
            blurFrontView.setVisibility(View.INVISIBLE);
        }
        if (blurBackView != null) {
            blurBackView.setImageBitmap(null);
            blurBackView.setVisibility(View.INVISIBLE);
        }
        if (bottomOverlayImage != null) {
            bottomOverlayImage.setVisibility(View.INVISIBLE);
            bottomOverlayImage.setImageBitmap(null);
        }

    }

    final void showBeautyDialog() {
        // Does nothing when no beauty helper has been set.
        if (beautyHelper == null) {
            return;
        }
        // The dialog is built once, with the config read at that moment, and later calls reuse it.
        if (beautyDialog == null) {
            beautyDialog = new BeautyOptionDialog(this);
            beautyDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyDialog.setBeautyHelper(beautyHelper);
            beautyDialog.setListener(new BeautyOptionListener(this));
        }
        beautyDialog.show();
    }

    private VideoPauseData getVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }

    /**
     * 重置
     */
    private void resetPlayerUi() {
        // PK views are reset only when PK mode was on, and the flag is cleared first so this part
        // runs once per PK.
        if (isPkMode) {
            isPkMode = false;
            pkValueView.reset();
            hideIconImages();
            if (pkMuteView != null) {
                pkMuteView.setVisibility(View.INVISIBLE);
            }
        }
        if (firstImage != null) {
            firstImage.setVisibility(View.INVISIBLE);
        }
        if (blurImageView != null) {
            blurImageView.setVisibility(View.INVISIBLE);
        }
        // Layout and message position are recomputed on every reset, whether or not PK was active.
        layoutVideoView();
        adjustMsgPosition();
    }

    private void showPreviewImage() {
        // The preview cover is loaded in every mode except 1.
        if (currentMode != 1) {
            ImageLoader.loadImage(this, coverImage2, ApiConfig.getCoverUrl(getRoomCover()));
            coverImage2.setVisibility(View.VISIBLE);
        }

    }


    private void openJoinFgActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.get("JOINFGACTIVITY").start(this, intent);
    }

    private void resetAgoraView() {
        // Both windows are shrunk to 1% at the origin rather than removed, and render mode is set
        // to 1.
        agoraManager.setMainWindow(0, 0, 0.01f, 0.01f, 0);
        agoraManager.setSubWindow(0, 0, 0.01f, 0.01f, 0);
        agoraManager.setRenderMode(1);
    }

    private void showBottomIcons() {
        // Mode 1 shows the disconnect control and the host icon. Modes 2 and 3 show nothing extra.
        // Any other mode shows bottomView if present.
        if (currentMode == 1) {
            bottomIconView.showDuankai();
            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }
        } else if (currentMode == 2 || currentMode == 3) {
        } else if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }

    }


    final void openGuiZuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.get("GUIZUACTIVITY").start(this, intent);
    }

    final void hideAllViews() {
        // The views touched without a null check here are expected to exist already. The optional
        // ones are checked.
        anchorLayout.setVisibility(View.INVISIBLE);
        if (lianMaiIconView != null) {
            lianMaiIconView.setVisibility(View.INVISIBLE);
        }
        shouHuIconView.setVisibility(View.INVISIBLE);
        guiZuIconView.setVisibility(View.INVISIBLE);
        roomUserListView.setVisibility(View.INVISIBLE);
        bottomIconView.hideRootView();
        roomMsgView.setVisibility(View.INVISIBLE);
        if (closeIcon != null) {
            closeIcon.setVisibility(View.INVISIBLE);
        }
        containerLayout.setVisibility(View.INVISIBLE);
        if (bottomLayout3 != null) {
            bottomLayout3.setVisibility(View.INVISIBLE);
        }
        floatAdvLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        if (leftIconView != null) {
            leftIconView.setVisibility(View.INVISIBLE);
        }
        if (adminIconView != null) {
            adminIconView.setVisibility(View.INVISIBLE);
        }
        if (centerIconView != null) {
            centerIconView.setVisibility(View.INVISIBLE);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.INVISIBLE);
        }
        if (bottomLayout2 != null) {
            bottomLayout2.setVisibility(View.INVISIBLE);
        }

    }


    final void showEmojiDialog() {
        if (emojiDialog == null) {
            emojiDialog = new EmojiDialog(this);
            emojiDialog.setListener(new EmojiListener(this));
        }
        emojiDialog.show();
    }

    final void openShouHuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.get("KAISHOUHUACTIVITY").start(this, intent);
    }

    final void hidePreviewImage() {
        // The fade flag is cleared together with the image, so a new fade starts fresh.
        fadeOutDone = false;
        ImageLoader.clear(coverImage2);
        coverImage2.setImageBitmap(null);
        coverImage2.setVisibility(View.INVISIBLE);
    }

    private void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new SubmitTipDialog(this);
        }
        // The dialog is reused, so its type and listener are set again before every show.
        menuDialog.setType(3);
        menuDialog.setListener(new FullScreenCloseDialogListener(this));
        menuDialog.show();
    }


    private void updateViewerImage() {
        // With a close bitmap present, roomCoverShown chooses between stopping playback to show
        // the close screen, and hiding that screen and freeing the bitmap. The player is only
        // re-prepared when hasSwiped is set.
        if (roomCloseBitmap != null) {
            if (roomCoverShown) {
                stopPlayer();
                initStreamService();
                roomCloseView.setVisibility(View.VISIBLE);
                roomCloseView.setImageBitmap(roomCloseBitmap);
                roomCloseView.setViewerNum(viewNum);
            } else {
                if (hasSwiped) {
                    prepareVideoPlayer();
                }
                // The view drops the bitmap before it is recycled and nulled, so it never draws a
                // recycled bitmap. After this, roomCloseBitmap is null and the next call takes the
                // loadAvatarImage branch.
                roomCloseView.setImageBitmap(null);
                roomCloseBitmap.recycle();
                roomCloseBitmap = null;
                roomCloseView.setVisibility(View.INVISIBLE);

                setSwitchState(true);
            }
        } else {
            loadAvatarImage();
        }
    }


    final void toggleRoomView() {
        if (isAnimating) {
            resetTouchPosition();
        } else {
            clearTouchEffect();
        }
    }

    final void openRedPack() {
        faHongBaoLayout.show(this, userCache);
    }

    private void updatePauseImage() {
        // Unlike the close bitmap, pauseBitmap is kept after hiding, so it can be shown again
        // without reloading.
        if (pauseBitmap != null) {
            if (isScrollLocked) {
                stopPlayer();
                videoPauseView.setVisibility(View.VISIBLE);
                videoPauseView.setImageBitmap(pauseBitmap);
            } else {
                if (hasSwiped) {
                    prepareVideoPlayer();
                }
                videoPauseView.setImageBitmap(null);
                videoPauseView.setVisibility(View.INVISIBLE);
            }
        } else {
            reloadCoverImage();
        }
    }


    final void updateGameView() {
        // While animating, gift mode is shown if the web view is open, and the touch position is
        // always reset. Otherwise the touch effect is cleared, and the reset happens only when the
        // web view is open.
        if (isAnimating) {
            if (roomWebView.isShowing()) {
                bottomIconView.showGiftMode();
            }
            resetTouchPosition();
        } else {
            clearTouchEffect();
            if (roomWebView.isShowing()) {
                bottomIconView.showGiftMode();
                resetTouchPosition();
            }
        }

    }

    private void showShareTip() {
        // The tip text defaults to two spaces. Only mode 3 with a non-empty share address replaces
        // it.
        String msg = "  ";

        if (currentMode == 3) {
            if (!StringUtil.isEmptyOrNull(roomInfo.file_share_add)) {
                msg = roomInfo.file_share_add;
            }
        }

        View anchorView = null;
        int offset = 0;
        if (announceAnchorView != null) {
            anchorView = announceAnchorView;
            offset = announceAnchorView.getWidth();
        }
        // Without the announce anchor there is nowhere to attach the tip, so nothing is shown.
        if (anchorView == null) {
            return;
        }
        // The helper is built once, so its offset is the anchor width at the first call. Later
        // width changes are not picked up.
        if (roomChatView == null) {
            roomChatView = new RoomAHelper(this, offset);
        }
        roomChatView.setText(msg);
        roomChatView.showAt(anchorView, 0, 0, 1);
    }

    final void toggleBeauty() {
        // The field is read once into a local, so the on/off check and the toggle act on the same
        // helper.
        BeautyHelper tmpHelper = beautyHelper;
        if (tmpHelper == null) {
            return;
        }
        if (tmpHelper.isBeautyOn()) {
            tmpHelper.turnOffBeauty();
        } else {
            tmpHelper.turnOnBeauty();
        }
    }

    final void refreshRoomGame() {
        // Same flow as updateGameView, but it switches the bottom bar to game mode.
        if (isAnimating) {
            if (roomWebView.isShowing()) {
                bottomIconView.showGameMode();
            }
            resetTouchPosition();
        } else {
            clearTouchEffect();
            if (roomWebView.isShowing()) {
                bottomIconView.showGameMode();
                resetTouchPosition();
            }
        }
    }

    final void showFavTip() {
        // No tip is shown for a followed room or while the room cover is shown.
        if (roomInfo.isFav()) {
            return;
        }
        if (roomCoverShown) return;
        if (flyOverlayView == null) {
            flyOverlayView = new InfoPopup(this);
            flyOverlayView.setInfo(roomInfo);
            parentLayout.addView(flyOverlayView);
            // The popup and its 10-second delayed task are set up only on first creation. Later
            // calls do nothing, even if the room is not followed.
            runDelayed(new ShowTipTask(this), 10000L);
            flyOverlayView.setListener(new TipListener(this));
        }
    }

    final void switchCamera() {
        if (agoraManager != null) {
            agoraManager.getStreamer().switchCamera();
        }
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }
    }

    private void fillRoomInfo() {
        TxtCache mTxtCache = TxtCache.getCache(getApplication());
        countTextView.setText(mTxtCache.usernumber_name);
        if (pointNameText != null)
            pointNameText.setText(mTxtCache.point_name);
        roomNumberText.setText(roomNumber);
        // Modes 1 and 3 prefer the passed-in title and fall back to the room's title. Other modes
        // show the anchor's nickname.
        if (currentMode == 1 || currentMode == 3) {
            if (!StringUtil.isEmptyOrNull(roomTitle)) {
                anchorNameText.setText(roomTitle);
            } else {
                anchorNameText.setText(roomInfo.getRoomTitle());
            }
        } else {
            anchorNameText.setText(roomInfo.nickname);
        }

        updateFollowState();
        if (avatarView != null) {
            avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
            avatarView.setVip(roomInfo.vip_vailddate, roomInfo.viplevel);
            avatarView.setGuiZuLevel(roomInfo.guizhu);
            avatarView.setLotId(roomInfo.avatar_frame);
        }
        // Audio seats are cleared so no users from a previous room remain.
        if (audioUserView != null) {
            audioUserView.clear();
        }
    }

    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameSelectDialog(this);
            gameDialog.setListener(new GameListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    final void updateCloseImage() {
        // The same pauseBitmap also backs videoCloseView. Here hasSwiped, not isScrollLocked,
        // decides whether it is shown.
        if (pauseBitmap != null) {
            if (hasSwiped) {
                if (!isScrollLocked) {
                    prepareVideoPlayer();
                }
                videoCloseView.setImageBitmap(null);
                videoCloseView.setVisibility(View.INVISIBLE);
            } else {
                stopPlayer();
                videoCloseView.setVisibility(View.VISIBLE);
                videoCloseView.setImageBitmap(pauseBitmap);
            }

        } else {
            loadBackgroundImage();
        }
    }


    /**
     * 初始化推流配置
     */
    private void initPushStream() {
        pushParamCache = PushParamCache.getCache(getApplication());
        // While RoomService is running, this screen drives the service's helper instead of the
        // application-wide instance. Both paths then go through the same prepare and config steps.
        if (RoomService.isStarted()) {
            agoraManager = RoomService.getInstance().getAgoraHelper();
        } else {
            agoraManager = AgoraHelper.getInstance(getApplicationContext());
        }
        agoraManager.prepare();
        agoraManager.setAppId("YOUR_AGORA_APP_ID");
        // Runs before the resolution lines, which read aspectRatio.
        adjustSurfaceSize();
        // The height is 2*w/aspectRatio. For example, w=720 and aspectRatio=1.5 give 720/0.75 =
        // 960. The preview and target resolutions use the same formula, so they stay equal.
        agoraManager.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (aspectRatio / 2)));
        agoraManager.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (aspectRatio / 2)));
        agoraManager.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        agoraManager.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraManager.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        agoraManager.getStreamer().setAudioSampleRate(44100);
        agoraManager.getStreamer().setAudioKBitrate(48);
        // The encode method is only set when the streamer is not already recording. A running
        // recording keeps its method.
        if (!agoraManager.getStreamer().isRecording()) {
            agoraManager.getStreamer().setEncodeMethod(3);
        }
        agoraManager.getStreamer().setRotateDegrees(0);
        agoraManager.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraManager.getStreamer().setCameraFacing(1);

        // The helper may come from RoomService, so any image and audio filters left on its
        // streamer are cleared here.
        agoraManager.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraManager.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraManager.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);

        // Callbacks go to this activity only when no push is active. During an active push the
        // service rebinds its own listeners, so this screen does not take them over.
        if (!RoomService.isStreaming) {
            agoraManager.getStreamer().setOnInfoListener(this);
            agoraManager.getStreamer().setOnErrorListener(this);
            agoraManager.setAgoraListener(this);
        } else {
            if (RoomService.isStarted()) {
                RoomService.getInstance().bindStreamListeners();
            }
        }
        agoraManager.setPreviewEnabled(false);
        // With an empty push address the URL is left untouched and only a toast is shown.
        if (!StringUtil.isEmptyOrNull(userCache.push_video_add)) {
            agoraManager.getStreamer().setUrl(userCache.push_video_add);
        } else {
            showToastShort("push_video_add 值异常");
        }

    }

    final void refreshGuiZu() {
        if (guiZuListView != null) {
            guiZuListView.loadList(roomNumber);
        }
    }


    final void setUnfavorite() {
        // The follow flag is a string, and "0" means not followed. The follow UI is refreshed
        // right after.
        roomInfo.isfav = "0";
        updateFollowState();
    }
}
