package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.data.RoomDataHelper;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.helper.RoomActionHelper;
import com.bratetix.commonapp.module.room.helper.RoomInfoHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.RoomNoticeEditActivity;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListHelper;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.dialog.RoomNoticeDialog;
import com.bratetix.commonapp.widget.dialog.web.WebDialog;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.IOException;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.StringUtil;

// 观众(播放)
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener, ViewPager.OnPageChangeListener {

    KSYTextureView playerView;
    GLSurfaceView glSurfaceView;
    AgoraHelper agoraManager;
    private FrameLayout bottomFrame;
    String agoraChannelName;
    private SurfaceView localSurfaceView;
    private SurfaceView surfaceView;
    boolean beautyEnabled = false;
    private RoomUserListHelper roomUserListManager;
    private ArrayList<MicStatusInfo.User> micUserList;
    private ContentObserver contentObserver;
    private int screenWidth;
    private int screenHeight;
    AlwaysMarqueeTextView marqueeText;
    private AlwaysMarqueeTextView marqueeTextView;
    private ImageView coverImage;
    ImageView coverImage2;
    RoomWebRL roomWebView;
    private ImageView audioBgImageView;
    private RoomNoticeDialog loadingDialog;
    boolean acceptPkApply = false;
    private int pendingCloseCode;
    LuxGiftView luxGiftView;

    private float density;
    private ImageView blurFrontView;
    boolean fadeOutDone;
    private int prepared = 0;
    UserCache userCache;
    BeautyHelper beautyHelper;
    TeamPkStartInfo teamPkStartInfo;
    DianPingUserView dianPingUserView;
    MeetingUserView meetingUserView;
    RoomBottomIconView bottomIconView;
    private View bottomView;
    private RoomProductListView productListView;
    private ImageView extraIconView;
    private BlackUserRL blackUserRL;
    private RedPackFramLayout redPackFramLayout;
    private ServiceRedPackFramLayout serviceRedPackFramLayout;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvFL;
    private PkMuteView pkMuteView;
    private RelativeLayout containerLayout;
    private RoomRankMiniView rankMiniView;
    private RoomDataHelper roomDataHelper;
    private RoomActionHelper roomActionHelper;
    private RoomInfoHelper roomInfoHelper;
    private LianMaiDialog lianMaiDialog;
    private WebDialog webDialog;
    Bitmap backgroundBitmap;
    Bitmap blurBitmap;
    Bitmap frontBitmap;
    Bitmap avatarBitmap;
    Bitmap coverBitmap;
    Bitmap anchorPauseBitmap;
    Bitmap maskBitmap;
    Bitmap audioBgBitmap;

    /**
     * Returns a list of nulls with the same size as micUserList, which must not be null.
     */
    private ArrayList<MicStatusInfo.User> createEmptyMicUserList() {
        ArrayList<MicStatusInfo.User> temp = new ArrayList<>();
        for (int i = 0; i < micUserList.size(); i++) {
            temp.add(null);
        }
        return temp;
    }

    /**
     * The beauty helper is resumed only while a channel is joined (beautyEnabled).
     */
    private void resumeWidgets() {
        resumeStreaming();
        if (beautyHelper != null && beautyEnabled) {
            beautyHelper.onResume();
        }
        if (roomWebView != null) {
            roomWebView.resume();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (marqueeTextView != null) {
            marqueeTextView.startMarquee();
        }
        if (this.marqueeText != null) {
            this.marqueeText.startMarquee();
        }
    }

    private void refreshProductList() {
        if (productListView != null) {
            productListView.loadProducts(roomInfo.userid);
        }
    }

    /**
     * Joins the RTC channel and moves the view from the pulled stream to the mixed preview.
     * beautyEnabled works as the joined flag: it is set at the end of this method, checked at the
     * start, and cleared only by stopPlayback, so a repeated join does nothing until playback is
     * stopped.
     */
    final void joinChannel(final String channelName) {
        if (beautyEnabled == true) {
            return;
        }
        agoraChannelName = channelName;

        // Read once, before any visibility changes below, so that every later layout branch uses
        // the same answer.
        final boolean isRoomDialogShowing = isAnyViewShowing();

        playerView.setVisibility(View.INVISIBLE);
        bottomFrame.setVisibility(View.VISIBLE);

        // Created only when missing. stopPlayback removes it and sets it to null, so the next join
        // builds a new one.
        if (glSurfaceView == null) {
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bottomFrame.addView(glSurfaceView);
            adjustSurfaceSize();
            // Places the GL surface above the player's surface while keeping it below the window's
            // own views, so room overlays stay visible.
            glSurfaceView.setZOrderMediaOverlay(true);
            glSurfaceView.setZOrderOnTop(false);
            if (agoraManager.getStreamer() != null) {
                agoraManager.getStreamer().setDisplayPreview(glSurfaceView);
            }
            if (dianPingUserView != null) {
                dianPingUserView.setPreviewView(glSurfaceView);
            }
            if (meetingUserView != null) {
                meetingUserView.setPreviewView(glSurfaceView);
            }
        }

        if (beautyHelper == null) {
            // 美颜只在未过期且 roomMode 不为 1 时初始化
            boolean isOlder = StringUtil.isEmptyOrNull("") ? true : !(DateUtil.getCurrentDayMS() > DateUtil.formatDate("", "yyyy-MM-dd"));
            // No helper is created in roomMode 1.
            isOlder = isOlder ? roomMode != 1 : false;
            if (isOlder) {
                beautyHelper = new BeautyHelper(agoraManager.getStreamer());
                beautyHelper.initRoomBeauty(this);
                beautyHelper.initActivity(this);
            }
        }
        // Outside roomModes 1, 2 and 3 the camera preview always starts. Inside them it starts
        // only when hasWaitUsers() is true; otherwise local audio and video stay muted.
        if (roomMode != 2 && roomMode != 3 && roomMode != 1) {
            agoraManager.getStreamer().startCameraPreview();
            agoraManager.getStreamer().onResume();
        } else {
            if (hasWaitUsers()) {
                agoraManager.getStreamer().startCameraPreview();
                agoraManager.getStreamer().onResume();
                agoraManager.muteLocalVideo(false);
                agoraManager.muteLocalAudio(false);
            } else {
                agoraManager.muteLocalVideo(true);
                agoraManager.muteLocalAudio(true);
            }
        }

        agoraManager.getStreamer().setAudioOnly(false);

        layoutVerticalPositions();
        final boolean isTeamPk = isTeamPkType();
        if (acceptPkApply == true) {
            if (isRoomDialogShowing) {
                if (isTeamPk) {
                    agoraManager.setLeftRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                    // Integer midpoint of pendingCloseCode and pendingCloseCode + screenHeight,
                    // then minus density; for example 100 and 1920 give (200 + 1920) / 2 = 1060,
                    // and with density 3.0 the result is 1057.
                    glSurfaceView.setTranslationY((pendingCloseCode + pendingCloseCode + screenHeight) / 2 - density);
                }
            } else {
                glSurfaceView.setTranslationY((pendingCloseCode + pendingCloseCode + screenHeight) / 2 - density);
            }

            if (isRoomDialogShowing) {
                if (isTeamPk) {
                    if (teamPkStartInfo.isLeft(roomNumber)) {
                        // The rects are fractions of the output. The local video takes the left
                        // half, starting a quarter of the way down and half the height tall; the
                        // remote video takes the mirrored right half.
                        agoraManager.setLocalRect(0.f, 0.25f, 0.5f, 0.5f, 0);
                        agoraManager.setRemoteRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                    } else {
                        agoraManager.setLocalRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                        agoraManager.setRemoteRect(0, 0.25f, 0.5f, 0.5f, 0);
                    }
                } else {
                    agoraManager.setLocalRect(0.f, 0, 1.f, 1, 0);
                    // The remote rect is shrunk to 1% so that only the full-frame local video
                    // shows.
                    agoraManager.setRemoteRect(0.f, 0, 0.01f, 0.01f, 0);
                }
            } else {
                agoraManager.setLocalRect(0.f, 0.25f, 0.5f, 0.5f, 0);
                agoraManager.setRemoteRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
            }

            agoraManager.setMixMode(1);
            agoraManager.setAutoPublish(true);
            agoraManager.setShowLocalVideo(true);
            agoraManager.muteLocalAudio(false);
            agoraManager.setBackgroundRes(R.drawable.rtc_bg);
            agoraManager.joinChannel(this, channelName, userCache.getAgoraUid());
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
        } else {
            if (isTeamPk) {
                agoraManager.setSingleMode(false);
                agoraManager.setLeftRoomNumber(teamPkStartInfo.left_roomnumber);
                agoraManager.setRightRoomNumber(teamPkStartInfo.right_roomnumber);
                if (localSurfaceView == null) {
                    localSurfaceView = agoraManager.createLeftSurfaceView(this);
                }
                SurfaceView view = localSurfaceView;
                if (view != null) {
                    // Each side is half the screen wide and full height. The right view is shifted
                    // by screenWidth / 2, so on a 1080 px screen both are 540 px wide and the
                    // right one starts at x = 540.
                    bottomFrame.addView(view, new FrameLayout.LayoutParams(screenWidth / 2, screenHeight));
                    view.setTranslationY(pendingCloseCode);
                    view.setZOrderMediaOverlay(true);
                    view.setZOrderOnTop(false);
                }
                if (surfaceView == null) {
                    surfaceView = agoraManager.createRightSurfaceView(this);
                }
                if (surfaceView != null) {
                    bottomFrame.addView(surfaceView, new FrameLayout.LayoutParams(screenWidth / 2, screenHeight));
                    surfaceView.setZOrderMediaOverlay(true);
                    surfaceView.setZOrderOnTop(false);
                    surfaceView.setTranslationX(screenWidth / 2);
                    surfaceView.setTranslationY(pendingCloseCode);
                }
            } else {
                agoraManager.setSingleMode(true);
            }

            if (isRoomDialogShowing) {
                if (isTeamPk) {
                    ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeight;
                    glSurfaceView.setLayoutParams(layoutParams);
                    glSurfaceView.setTranslationY(pendingCloseCode);
                    glSurfaceView.setTranslationX(0);
                }
            } else {
                if (roomMode != 1 && roomMode != 2 && roomMode != 3) {
                    ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeight;
                    glSurfaceView.setLayoutParams(layoutParams);
                    glSurfaceView.setTranslationY(pendingCloseCode);
                    glSurfaceView.setTranslationX(0);
                }
            }

            if (isRoomDialogShowing) {
                // The reverse of the PK case: the local rect is reduced to 1% and the remote video
                // fills the frame.
                agoraManager.setLocalRect(0, 0, 0.01f, 0.01f, 0);
                agoraManager.setRemoteRect(0, 0, 1, 1, 0);
            } else {
                if (roomMode != 2 && roomMode != 1) {
                    if (roomMode == 3) {
                        agoraManager.setMixMode(1);
                        agoraManager.setLeftRoomNumber("0");
                    } else {
                        agoraManager.setLocalRect(0.5f, 0, 0.5f, 1, 0);
                        agoraManager.setRemoteRect(0, 0, 0.5f, 1, 0);
                        agoraManager.setMixMode(1);
                    }

                } else {
                    agoraManager.setMixMode(1);
                    agoraManager.setLeftRoomNumber("0");
                }

            }
            agoraManager.setAutoPublish(true);
            if (isRoomDialogShowing) {
                agoraManager.setShowLocalVideo(false);
            } else {
                agoraManager.setShowLocalVideo(true);
            }

            if (roomMode != 2 && roomMode != 3) {
                agoraManager.setBackgroundRes(R.drawable.rtc_bg);
            }
            agoraManager.joinChannel(this, channelName, userCache.getAgoraUid());

            if (!isRoomDialogShowing) {
                showBottomIcons();
            }
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Kept as floats so the ratio is not truncated to 0 by integer division. For example, 9 of
        // 15 gives 0.6.
        float streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraManager.setPlayVolume(streamVolume / streamMaxVolume);

        beautyEnabled = true;
        // Only after the join succeeds does the volume observer start, and stopPlayback
        // unregisters it.
        registerVolumeObserver();
    }

    private void refreshRoomUsers2() {
        if (roomUserListManager == null) {
            roomUserListManager = new RoomUserListHelper(getApplication());
        }
        roomUserListManager.queryRoomUsers(roomNumber);
    }

    /**
     * Registered at most once. It watches Settings.System and its descendants, so system volume
     * changes are observed; stopPlayback calls unregisterObserver.
     */
    private void registerVolumeObserver() {
        if (contentObserver == null) {
            contentObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);
        }
    }

    /**
     * Applies only outside roomModes 1, 2 and 3, only when acceptPkApply is false, and only when a
     * pull address exists.
     */
    final void prepareVideoPlayer() {
        if (roomMode == 2 || roomMode == 3 || roomMode == 1) {
            return;
        }
        if (acceptPkApply == true) {
            return;
        }

        if (StringUtil.isEmptyOrNull(roomInfo.download_video_add)) {
            return;
        }

        // A player that was already prepared is stopped and reset before it receives a new data
        // source.
        if (prepared > 0) {
            stopPlayer();
            playerView.reset();
        }

        try {
            playerView.setDataSource(roomInfo.download_video_add);
        } catch (IOException e) {
        }
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        playerView.setVideoScalingMode(2);
        playerView.setTimeout(5, 30);
        playerView.prepareAsync();
        // Marks the player as prepared so that the next call resets it first.
        prepared = 1;
    }

    final void openNoticeEdit() {
        Intent intent = new Intent(this, RoomNoticeEditActivity.class);
        intent.putExtra("CONTENT", roomInfo.room_intro);
        startActivity(intent);
    }

    /**
     * isRecycled is checked so that no bitmap is recycled twice. Each field is set to null so that
     * a repeated call skips it.
     */
    private void recycleBitmaps() {
        if (backgroundBitmap != null) {
            if (!backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
            backgroundBitmap = null;
        }
        if (blurBitmap != null) {
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();
            }
            blurBitmap = null;
        }
        if (frontBitmap != null) {
            if (!frontBitmap.isRecycled()) {
                frontBitmap.recycle();
            }
            frontBitmap = null;
        }
        if (avatarBitmap != null) {
            if (!avatarBitmap.isRecycled()) {
                avatarBitmap.recycle();
            }
            avatarBitmap = null;
        }
        if (coverBitmap != null) {
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();
            }
            coverBitmap = null;
        }
        if (anchorPauseBitmap != null) {
            if (!anchorPauseBitmap.isRecycled()) {
                anchorPauseBitmap.recycle();
            }
            anchorPauseBitmap = null;
        }
        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }
        if (audioBgBitmap != null) {
            if (!audioBgBitmap.isRecycled()) {
                audioBgBitmap.recycle();
            }
            audioBgBitmap = null;
        }
    }

    private boolean stopping = false;

    private void stopStreaming() {
        if (agoraManager != null) {
            // Set only when agoraManager exists, immediately before stopStream is called.
            stopping = true;
            agoraManager.getStreamer().stopStream();
        }
    }


    final void fadeOutImage() {
        // Once fadeOutDone is set, the cover is not animated again.
        if (this.fadeOutDone) {
            return;
        }
        coverImage2.animate().alpha(0).setDuration(500).setListener(new FadeOutListener(this));
    }

    private void pauseAgora() {
        if (agoraManager != null) {
            agoraManager.pause();
        }
    }

    /**
     * Does nothing unless a channel was joined. It undoes joinChannel and shows the player again.
     */
    final void stopPlayback() {
        if (beautyEnabled == true) {
            playerView.setVisibility(View.VISIBLE);

            // Leaves the channel before stopping the camera preview and tearing down the preview
            // surfaces.
            agoraManager.leaveChannel();
            if (agoraManager.isCameraPreviewing()) {
                agoraManager.getStreamer().stopCameraPreview();
                agoraManager.getStreamer().onPause();
            }
            // The GL surface is paused before it is removed from bottomFrame.
            glSurfaceView.onPause();
            glSurfaceView.setVisibility(View.INVISIBLE);
            bottomFrame.setVisibility(View.INVISIBLE);
            bottomFrame.removeView(glSurfaceView);
            if (coverImage != null) {
                bottomFrame.removeView(coverImage);
                coverImage = null;
            }
            if (localSurfaceView != null) {
                bottomFrame.removeView(localSurfaceView);
                // The side views are set to null so that the next team PK join creates new ones.
                localSurfaceView = null;
            }
            if (surfaceView != null) {
                bottomFrame.removeView(surfaceView);
                surfaceView = null;
            }

            updateViewVisibility();

            // Set to null only after removal, so that joinChannel builds a fresh surface next
            // time.
            glSurfaceView = null;
            // Clearing the joined flag allows joinChannel to run again.
            beautyEnabled = false;
            unregisterObserver();
        }
    }

    private void updateViewVisibility() {
        // roomMode 1 resets the bottom icons. Modes other than 1, 2 and 3 hide bottomView.
        if (roomMode == 1) {
            bottomIconView.reset();
            if (coverImage != null) {
                coverImage.setVisibility(View.INVISIBLE);
            }
        } else if (roomMode != 2 && roomMode != 3) {
            if (bottomView != null) {
                bottomView.setVisibility(View.INVISIBLE);
            }
        }
    }


}
