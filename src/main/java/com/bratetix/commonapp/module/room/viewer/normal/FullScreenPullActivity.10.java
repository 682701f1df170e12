package com.bratetix.commonapp.module.room.viewer.normal;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;
import com.bratetix.commonapp.module.rank.room.view.RoomRankView;
import com.bratetix.commonapp.module.room.admin.RoomDataHelper;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueRankActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.dialog.RoomNoticeDialog;
import com.bratetix.commonapp.widget.dialog.web.WebDialog;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftPlusRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 * Viewer room screen that plays the pulled stream full screen. It lays out the video window and
 * its overlays, tracks the marry, lian-mai and team PK states, and forwards room events to the UI
 * over EventBus.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener,
        KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final float PORTRAIT_HEIGHT_RATIO = 0.6F;
    private static final float LANDSCAPE_HEIGHT_RATIO = 0.6F;
    private static final float TOP_OFFSET_RATIO = 0.35F;
    private static final float ASPECT_RATIO = 1.458F;
    private static final String RTMP_LOG_TAG = "RTMP_TAG";
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private View contentView;
    AudioAUserView audioUserView;
    LuxGiftView luxGiftView;
    MoreFunctionDialog moreFunctionDialog;
    private ImageView iconImageView;
    private RoomProductListView productListView;
    private TeamPkOverData teamPkOverData;
    private RedPackFramLayout redPackLayout;
    private RoomNoticeDialog roomNoticeDialog;
    private PkMuteView pkMuteView;
    private RoomDataHelper adminDialog;
    private MarryReadyData marryReadyData;
    LinearLayout bottomLayout;
    Bitmap shareCoverBitmap;
    private MarryStartData marryStartData;
    private RoomRankView rankView;
    private ArrayList<String> coverUrls;
    private CoverPagerAdapter pagerAdapter;
    private WebDialog webDialog;
    Bitmap avatarBitmap;
    UserCache userCache;
    Bitmap coverBitmap;
    AgoraHelper agoraManager;
    Bitmap backBlurBitmap;
    private VerticalViewPager verticalPager;
    private GuiZuIconView guiZuIconView;
    Bitmap frontBlurBitmap;
    private FrameLayout parentLayout;
    private FrameLayout bottomFrame;
    private ShouHuListView shouHuListView;
    GLSurfaceView glSurfaceView;
    private ShouHuIconView shouHuIconView;
    private MarryOverData marryOverData;
    private ImageView coverImage;
    private int videoWidth;
    private VideoCoverChangeData videoCoverChangeData;
    private int videoHeight;
    private ArrayList<Touch> touches;
    private int videoTop;
    private int bottomPanelOffsetY;
    private PKValueView pkValueView;
    private int videoBottom;
    LianMaiPkView lianMaiPkView;
    private int muteViewOffsetY;
    MarryLoveView marryLoveView;
    private int windowTop;
    private View bottomView;
    private int windowHeight;
    private View topLayerView;
    private ImageView firstImage;
    private int minWindowTop;
    private View midLayerView;
    private ImageView blurImageView;
    private int currentWindowHeight;
    private View bottomLayerView;
    private RoomLQAdvListView lqAdvListView;
    private int statusBarHeight;
    RoomGiftRL roomGiftView;
    private PathImageTouchView pathImageTouchView;
    private int currentWindowTop;
    private double aspectRatio;
    private RoomGiftPlusRL roomGiftPlusView;
    private WanListView wanListView;
    private int currentWindowBottom;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeTextView;
    private int currentWindowWidth;
    private EditDialog editDialog;
    private ImageView blurBackView;
    private int maxWindowWidth;
    private PayEndTipShowData payEndTipData;
    RoomEditView roomEditView;
    private ImageView blurFrontView;
    Bitmap backgroundBitmap;
    RoomBottomIconView bottomIconView;
    ImageView bottomOverlayImage;
    RoomWebRL roomWebView;
    MixUserListView mixUserListView;
    String agoraChannelName;
    private boolean hasPager = false;
    private int joinCount = 0;
    private int refreshCount = 0;
    boolean hasSwiped = true;
    boolean micMuted = false;
    private boolean isRoomEnded = false;
    private final int maxMicCount;
    private boolean isTouchActive;
    private boolean isZoomed;
    private boolean isDragging;
    private boolean isFocusing;
    private boolean isTouchMoved;
    private float density;
    boolean lianMaiPkMode;
    boolean lianMaiMode;
    boolean teamPkMode;
    boolean isMarryReady;
    boolean isMarryStarted;
    boolean isMarryLoving;
    boolean isMarryEnding;
    private boolean pagerReady;
    private boolean roomInfoReady;
    private boolean roomViewsInitialized;

    /**
     * The dialog is built once and its room type is fixed then: types 1 and 2 map to 2, type 3
     * maps to 4, and any other type maps to 0. Swipe, lux and mic state are refreshed on every
     * show, so changes since the last show are reflected.
     */
    final void showMoreFunctionDialog() {
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new MoreFunctionDialog(this);
            moreFunctionDialog.setAnchorMode(false);
            if (roomType == 2 || roomType == 1) {
                moreFunctionDialog.setRoomType(2);
            } else if (roomType == 3) {
                moreFunctionDialog.setRoomType(4);
            } else {
                moreFunctionDialog.setRoomType(0);
            }
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        moreFunctionDialog.setSwipeEnabled(hasSwiped);
        moreFunctionDialog.setLuxEffectEnabled(luxGiftView.isEffectEnabled());
        moreFunctionDialog.setLuxSoundEnabled(luxGiftView.isSoundEnabled());
        // Room type 3 takes its mic state from isMicMuted(); the other types use the micMuted
        // field.
        if (roomType == 3) {
            moreFunctionDialog.setMicState(isMicMuted() ? 1 : 0);
        } else {
            moreFunctionDialog.setMicState(micMuted ? 1 : 0);
        }
        moreFunctionDialog.setMicMuted(isMicMuted());
        moreFunctionDialog.show();
    }

    /**
     * One event instance is reused for every post, so subscribers get the same object each time.
     */
    private void postVideoCoverChange() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    private void startBitmapLoad() {
        ExecutorService executor2 = getExecutor();
        executor2.submit(new BitmapLoadTask(this));
    }

    /**
     * The user id is set only when the dialog is first built. The admin flag is refreshed on every
     * show.
     */
    final void showAdminDialog() {
        if (adminDialog == null) {
            adminDialog = new RoomDataHelper(this);
            adminDialog.setUserId(roomInfo.userid);
        }
        adminDialog.setAdmin(isAdmin());
        adminDialog.show();
    }

    private void checkRoomEndTime() {
        // Any non-empty endtime marks the room as ended; the value itself is not parsed.
        if (!StringUtil.isEmptyOrNull(roomInfo.endtime)) {
            isRoomEnded = true;
            showRoomEndView();
        }
    }

    private void startBackgroundLoad() {
        getExecutor().submit(new BackgroundLoadTask(this));
    }

    private void showRoomIntroDialog() {
        if (roomNoticeDialog == null) {
            roomNoticeDialog = new RoomNoticeDialog(this);
        }
        roomNoticeDialog.setContent(roomInfo.room_intro);
        roomNoticeDialog.show();
    }

    private void openDynamicPublish() {
        Map<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(DateUtil.getCurrentMS()));
        // Only room types 1 and 0 open the publisher. Type 1 is keyed by act_id and type 0 by
        // userid; other types do nothing.
        if (roomType == 1) {
            map.put("id", roomInfo.act_id);
            PublishManager.open(this, 1, map);
        } else if (roomType == 0) {
            map.put("id", roomInfo.userid);
            PublishManager.open(this, 0, map);
        }
    }

    // Classifies the recorded gesture by its dominant axis and direction, once per touch sequence
    private void computeTouchDirection() {
        // Flags are reset and reclassified only while no gesture is active. Once isTouchActive is
        // true, later calls leave the flags as they are.
        if (!isTouchActive) {
            isFocusing = false;
            isTouchMoved = false;
            isDragging = false;
            isZoomed = false;
            // At least two points are needed; only the first and last are compared.
            if (touches == null || touches.size() < 2) {
                return;
            }
            float deltaX = touches.get(touches.size() - 1).x - touches.get(0).x;
            float deltaY = touches.get(touches.size() - 1).y - touches.get(0).y;
            // Moves under 10 px on both axes are ignored and isTouchActive stays false, so a later
            // call can still classify the gesture.
            if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                return;
            }
            // Both deltas cannot be 0 here, because the threshold above has already returned for
            // that case. A pure vertical move (deltaX == 0) goes to the outer else, and a pure
            // horizontal move reaches the else below.
            if (deltaX != 0 || deltaY == 0) {
                if (deltaX == 0 || deltaY != 0) {
                    if (deltaX != 0 && deltaY != 0) {
                        // For a diagonal move the larger axis wins. On a tie (|deltaX| ==
                        // |deltaY|) it is treated as vertical. The mapping is: left sets
                        // isFocusing, right sets isTouchMoved, up sets isDragging, down sets
                        // isZoomed.
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            if (deltaX < 0) {
                                isZoomed = false;
                                isDragging = false;
                                isFocusing = true;
                                isTouchMoved = false;
                            } else {
                                isZoomed = false;
                                isDragging = false;
                                isFocusing = false;
                                isTouchMoved = true;
                            }
                        } else if (deltaY < 0) {
                            isZoomed = false;
                            isDragging = true;
                            isFocusing = false;
                            isTouchMoved = false;
                        } else {
                            isZoomed = true;
                            isDragging = false;
                            isFocusing = false;
                            isTouchMoved = false;
                        }
                    }
                } else if (deltaX < 0) {
                    isZoomed = false;
                    isDragging = false;
                    isFocusing = true;
                    isTouchMoved = false;
                } else {
                    isZoomed = false;
                    isDragging = false;
                    isFocusing = false;
                    isTouchMoved = true;
                }
            } else if (deltaY < 0) {
                isZoomed = false;
                isDragging = true;
                isFocusing = false;
                isTouchMoved = false;
            } else {
                isZoomed = true;
                isDragging = false;
                isFocusing = false;
                isTouchMoved = false;
            }
            isTouchActive = true;
        }
    }

    private void showWebDialog() {
        if (webDialog == null) {
            webDialog = new WebDialog(this);
        }
        webDialog.show();
    }

    final void hideRoomEdit() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    private void layoutVerticalPositions() {
        // Room types 1, 2 and 3 keep their own layout and are never repositioned here.
        if (roomType == 1 || roomType == 2 || roomType == 3) {
            return;
        }
        // Positions are computed only while videoWidth or videoHeight is 0; after that the cached
        // offsets are only reapplied. If aspectRatio is still 0, the division gives Infinity and
        // the int cast yields Integer.MAX_VALUE. adjustSurfaceSize is what sets it to a non-zero
        // value.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
            videoHeight = (int) (videoWidth / aspectRatio);
            if (pkValueView.isShowing()) {
                videoTop = (ScreenCache.getCache(getApplication()).screenHeight - videoHeight) / 2;
            } else if (contentView != null) {
                videoTop = (int) DisplayUtil.getViewBottomY(contentView);
            } else {
                videoTop = (int) DisplayUtil.getViewBottomY(shouHuIconView);
            }
            bottomPanelOffsetY = videoTop + bottomView.getHeight() - ScreenCache.getCache(App.getInstance()).screenHeight;
            videoBottom = videoHeight + videoTop;
            if (pkMuteView != null) {
                muteViewOffsetY = videoTop + pkMuteView.getHeight() - ScreenCache.getCache(App.getInstance()).screenHeight;
            }
            if (contentView != null) {
                windowTop = (int) DisplayUtil.getViewBottomY(contentView);
            } else {
                windowTop = (int) DisplayUtil.getViewBottomY(bottomLayout) + 10;
            }
            // The window is the full width at a 1.125 ratio. For example, width 1080 gives
            // windowHeight 960. videoTop then centres the video on that window: with aspectRatio
            // 1.5, videoHeight is 720, so videoTop = windowTop + 120.
            windowHeight = (int) (videoWidth / 1.125F);
            videoTop = windowTop - (videoHeight - windowHeight) / 2;
            // These offsets are measured against the screen height, so they come out negative. For
            // example, windowTop 300, a view height of 400 and a screen of 2340 give -1640.
            bottomPanelOffsetY = windowTop + bottomView.getHeight() - ScreenCache.getCache(App.getInstance()).screenHeight;
            videoBottom = windowHeight + windowTop;
            if (pkMuteView != null) {
                muteViewOffsetY = windowTop + pkMuteView.getHeight() - ScreenCache.getCache(App.getInstance()).screenHeight;
            }
            if (blurBackView != null) {
                blurBackView.getLayoutParams().height = windowTop;
            }
            if (blurFrontView != null) {
                // The front blur fills the space below the window. For example, 2340 - 300 - 960 =
                // 1080.
                blurFrontView.getLayoutParams().height = ScreenCache.getCache(App.getInstance()).screenHeight - windowTop - windowHeight;
            }
            if (bottomOverlayImage != null) {
                bottomOverlayImage.setTranslationY(windowTop + windowHeight);
            }
        }
        if (pkMuteView != null) {
            pkMuteView.setTranslationY(muteViewOffsetY);
            // Integer division: an odd width drops the half pixel.
            pkMuteView.setTranslationX(videoWidth / 2);
        }
        bottomView.setTranslationY(bottomPanelOffsetY);
        if (firstImage != null) {
            firstImage.setTranslationY(videoBottom - ScreenCache.getCache(App.getInstance()).screenHeight);
        }
        if (blurImageView != null) {
            blurImageView.setTranslationY(videoBottom + blurImageView.getHeight() + pkValueView.getExtraBottomH()
                    - ScreenCache.getCache(App.getInstance()).screenHeight);
        }
    }

    final void showPkDialog() {
        showPkDialog(null, null);
    }

    final void showEditDialog() {
        if (editDialog != null) {
            editDialog.bindEditText(roomEditView.getEt_content());
        }
    }

    private void initWindowBounds() {
        // minWindowTop records the starting top. The current width starts at half the screen
        // width, and the maximum is the full width.
        currentWindowTop = minWindowTop = windowTop;
        currentWindowBottom = (currentWindowHeight = windowHeight) + currentWindowTop;
        statusBarHeight = currentWindowHeight;
        int widthPixels = DisplayUtil.getDisplayMetrics(this).widthPixels;
        currentWindowWidth = widthPixels / 2;
        maxWindowWidth = widthPixels;
    }

    private void showCoverImages() {
        // If the cover is missing or recycled, it is loaded in the background instead of being
        // drawn now.
        if (coverBitmap == null || coverBitmap.isRecycled()) {
            startBitmapLoad();
        } else {
            if (blurFrontView != null) {
                // Each blur view falls back to the plain cover when its blurred bitmap is missing
                // or recycled.
                if (frontBlurBitmap != null && !frontBlurBitmap.isRecycled()) {
                    blurFrontView.setImageBitmap(frontBlurBitmap);
                } else {
                    blurFrontView.setImageBitmap(coverBitmap);
                }
                blurFrontView.setVisibility(View.VISIBLE);
            }
            if (blurBackView != null) {
                if (backBlurBitmap != null && !backBlurBitmap.isRecycled()) {
                    blurBackView.setImageBitmap(backBlurBitmap);
                } else {
                    blurBackView.setImageBitmap(coverBitmap);
                }
                blurBackView.setVisibility(View.VISIBLE);
            }
            if (bottomOverlayImage != null) {
                bottomOverlayImage.setImageBitmap(avatarBitmap);
                bottomOverlayImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isMicOrPkActive() {
        // Operator precedence ties the marryLoveView null check to isMarryReady only. Any of the
        // other three flags returns true on its own.
        return (marryLoveView != null && isMarryReady) || isMarryStarted || isMarryLoving || isMarryEnding;
    }

    private void adjustSurfaceSize() {
        int screenW = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int screenH = ScreenCache.getCache(getApplication()).screenHeight;
        // aspectRatio is chosen once, by whether the screen ratio is nearer 3:4 (0.75) or 9:16
        // (0.5625). A tie picks 1.5. For example, 1080x2340 gives 0.4615, which is nearer 0.5625,
        // so aspectRatio becomes 1.125.
        if (aspectRatio == 0) {
            float screenRatio = (float) screenW / screenH;
            float diff1 = Math.abs(0.75F - screenRatio);
            float diff2 = Math.abs(0.5625F - screenRatio);
            if (diff1 > diff2) {
                aspectRatio = 1.125;
            } else {
                aspectRatio = 1.5;
            }
        }
        // aspectRatio is still set above even when there is no surface to size.
        if (glSurfaceView == null) return;
        // Both translations are cleared first so that only the axis cropped below keeps an offset.
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);
        double halfAspect = aspectRatio / 2;
        // The surface is sized to cover the screen and is centred. For example, 2340 * 0.5625 =
        // 1316 wide against a 1080 screen, so the height stays 2340 and the surface shifts left by
        // 118.
        int surfaceW = (int) (screenH * halfAspect);
        int surfaceH;
        // When the scaled width is narrower than the screen, the width is pinned to the screen
        // instead. The height grows, and the surface shifts up by half the excess.
        if (surfaceW < screenW) {
            surfaceW = screenW;
            surfaceH = (int) (surfaceW / halfAspect);
            int yOffset = (surfaceH - screenH);
            glSurfaceView.setTranslationY(-yOffset / 2);
        } else {
            surfaceH = screenH;
            int xOffset = (surfaceW - screenW);
            glSurfaceView.setTranslationX(-xOffset / 2);
        }
        ViewGroup.LayoutParams params = glSurfaceView.getLayoutParams();
        params.width = surfaceW;
        params.height = surfaceH;
        // Integer division before the value is widened to float.
        density = surfaceH / 2;
        glSurfaceView.setLayoutParams(params);
    }

    private void setupViewsAndShow() {
        // pkValueView gets the window bounds before the covers and the video are laid out. The
        // rest of the setup waits 500 ms.
        pkValueView.setWindowBounds(minWindowTop, currentWindowHeight);
        pkValueView.setStatusHeight(statusBarHeight);
        showCoverImages();
        if (pkMuteView != null) {
            pkMuteView.setVisibility(View.VISIBLE);
        }
        layoutVideoView();
        runDelayed(new SetupViewsTask(this), 500L);
    }

    final boolean isAudioUserViewActive() {
        return audioUserView != null && audioUserView.isShowing();
    }

    final void stopVoiceSending() {
        // The mic is stopped on the shared RoomService instance and also on the roomService field,
        // whichever of them exist.
        if (lianMaiMode || lianMaiPkMode || teamPkMode) {
            if (lianMaiPkView != null && lianMaiPkView.isSelfVoicing()) {
                lianMaiPkView.setVoicing(false);
                bottomIconView.setVoiceOn(false);
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().stopMicVoice(userCache.usernumber, lianMaiPkView.getSelfIndex());
                }
                if (roomService != null) {
                    roomService.stopMicVoice(userCache.usernumber, lianMaiPkView.getSelfIndex());
                }
            }
        }
        if (isMarryReady || isMarryStarted || isMarryLoving || isMarryEnding) {
            if (marryLoveView != null && marryLoveView.isSelfVoicing()) {
                marryLoveView.setVoicing(false);
                bottomIconView.setVoiceOn(false);
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().stopMicVoice(userCache.usernumber, marryLoveView.getSelfIndex());
                }
                if (roomService != null) {
                    roomService.stopMicVoice(userCache.usernumber, marryLoveView.getSelfIndex());
                }
            }
        }
        if (isAudioUserViewActive() && audioUserView.isSelfVoicing()) {
            audioUserView.setVoicing(false);
            bottomIconView.setVoiceOn(false);
            if (RoomService.hasInstance()) {
                RoomService.getInstance().stopMicVoice(userCache.usernumber, marryLoveView.getSelfIndex());
            }
            if (roomService != null) {
                roomService.stopMicVoice(userCache.usernumber, marryLoveView.getSelfIndex());
            }
        }

        // Local audio follows micMuted, and broadcasting is always turned off afterwards.
        if (agoraManager != null) {
            if (micMuted) {
                agoraManager.enableLocalAudio(false);
            } else {
                agoraManager.enableLocalAudio(true);
            }
            agoraManager.setBroadcasting(false);
        }
    }

    private void refreshBottomWeb() {
        // This toggles the bottom web view: a loaded page is closed, otherwise a new bottom page
        // is set up.
        if (roomWebView.isLoaded()) {
            closeBottomWeb();
        } else {
            roomWebView.setPkValueView(pkValueView);
            // game_url is cleared before the room info is handed over with the new bottom URL and
            // height.
            roomInfo.game_url = "";
            roomInfo.bottom_url = RoomWebRL.buildBottomUrl(roomNumber, userCache.token);
            roomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebView.setRoomInfo(roomInfo);
        }
    }

    private void initRoomIfReady() {
        // Room setup runs once, only after both the pager and the room info are ready. The flag is
        // set first so that a nested call cannot run it again. The views, widgets, listeners and
        // bottom views are all initialised before playback starts.
        if (pagerReady && roomInfoReady && !roomViewsInitialized) {
            roomViewsInitialized = true;
            initRoomViews(parentLayout);
            initRoomWidgets(parentLayout);
            initRoomListeners();
            initBottomViews();
            if (luxGiftView != null) {
                luxGiftView.startShow();
            }
            startRoomPlay();
        }
    }

    private void openRankActivity() {
        if (roomType == 1) {
            Intent intent = new Intent();
            intent.setClass(this, XuanJueRankActivity.class);
            intent.putExtra("ACTID", roomInfo.act_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("USERID", roomInfo.userid);
            intent.putExtra("ROOMNUMBER", roomNumber);
            intent.putExtra("HIDETOTALRANK", roomInfo.isHideTotalRank());
            ActivityRouter.build("ROOMRANKACTIVITY").navigate(this, intent);
        }
    }

    @Override
    public void onShouHuNumChanged(String shouhunum) {
        super.onShouHuNumChanged(shouhunum);
        getRoomUIInfoChangeData().shouhunum = shouhunum;
        getRoomUIInfoChangeData().post();
    }

    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        // Without a pager, pagerReady is not set here, so this path never triggers room setup.
        if (hasPager) {
            registerTouchView(verticalPager);
            pagerReady = true;
            initRoomIfReady();
        } else {
            registerTouchView(editParentView);
        }
    }

    @Override
    protected void onRoomInfoLoaded() {
        super.onRoomInfoLoaded();
        // With a global RoomService, the first load does not refresh; later loads refresh only
        // while an instance exists. refreshCount is shared with onRoomJoined.
        if (RoomService.isGlobal) {
            refreshCount++;
            if (RoomService.hasInstance() && refreshCount > 1) {
                refreshRoomState();
            }
        } else {
            refreshRoomState();
        }
    }

    @Override
    public void onRoomEnd() {
        super.onRoomEnd();
        isRoomEnded = true;
        showRoomEndView();
    }

    @Override
    public void onRoomInfoRequest() {
        super.onRoomInfoRequest();
        if (RoomService.hasInstance()) {
            RoomService.getInstance().queryRoomInfo(roomNumber);
        }
        if (roomService != null) {
            roomService.queryRoomInfo(roomNumber);
        }
    }

    @Override
    protected void onAnchorBack() {
        super.onAnchorBack();
        // Room types 2 and 3 ignore the anchor coming back. Type 1 still handles it here, although
        // onAnchorLeave skips type 1.
        if (roomType != 2 && roomType != 3) {
            getAnchorLeaveData().isLeave = false;
            // The back state is posted only after a 2 s delay.
            runDelayed(new AnchorBackTask(this), 2000L);
        }
    }

    @Override
    protected void onAnchorLeave() {
        super.onAnchorLeave();
        if (roomType != 1 && roomType != 2 && roomType != 3) {
            getAnchorLeaveData().isLeave = true;
            EventBus.getDefault().post(getAnchorLeaveData());
        }
    }

    @Override
    public void onPayEnd() {
        super.onPayEnd();
        if (payEndTipData == null) {
            payEndTipData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipData);
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Override
    public void onMarryReady() {
        super.onMarryReady();
        // Entering ready clears ending, and entering start clears ready, so the marry phases
        // advance one flag at a time.
        isMarryEnding = false;
        isMarryReady = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        isMarryReady = false;
        isMarryStarted = true;
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Override
    protected void onRoomJoined() {
        super.onRoomJoined();
        // The first join only counts; every later join calls rejoinRoom.
        joinCount++;
        if (joinCount > 1) {
            rejoinRoom();
        }
        // This counter is also bumped in onRoomInfoLoaded, so the first of those two events does
        // not refresh the room state.
        refreshCount++;
        if (refreshCount > 1) {
            refreshRoomState();
        }
    }

    @Override
    protected void onPlayStarted() {
        super.onPlayStarted();
        // A play check runs 10 s after playback starts.
        runDelayed(new PlayCheckTask(this), 10000L);
    }

    @Override
    public void onShouHuListChanged() {
        super.onShouHuListChanged();
        if (shouHuListView != null) {
            shouHuListView.refresh();
        }
        if (mixUserListView != null) {
            mixUserListView.refresh();
        }
        refreshShouHuIcon();
    }

    @Override
    public void onTeamPkOver() {
        super.onTeamPkOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }
}
