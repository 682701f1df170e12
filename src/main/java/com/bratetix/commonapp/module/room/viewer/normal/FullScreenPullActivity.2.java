package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.helper.RoomHelper;
import com.bratetix.commonapp.module.room.verify.RoomVerifyHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.view.board.H5BoardView;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer room screen. It plays the anchor's stream and also receives the streamer's info and error
 * callbacks, Agora events and touch events. Most room events arrive through EventBus handlers that
 * run on the main thread.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

	private LianMaiIconView lianMaiIconView;
	private ExecutorService executorService;
	private SurfaceView surfaceView;
	AudioAUserView audioUserView;
	MoreFunctionDialog moreFunctionDialog;
	private boolean clickEnabledA;
	ShouHuLuxView shouHuLuxView;
	private H5BoardView h5BoardView;
	private UserCardRL userCardView;
	private AdminUserRL adminUserView;
	private BlackUserRL blackUserView;
	private RoomProductListView productListView;
	private RoomHelper roomChatView;
	private PkMuteView pkMuteView;
	private FaHongBaoRL faHongBaoLayout;
	private RelativeLayout anchorLayout;
	private LianMaiDialog likeYyAdapter;
	private boolean clickEnabledB;
	XuanJueUserListView xuanJueUserListView;
	private RoomVerifyHelper roomAdapter;
	private MarryMvpInfo marryMvpInfo;
	private String roomPushUrl;
	DianPingUserView dianPingUserView;
	private RelativeLayout overlayLayout;
	private ArrayList<Boolean> chooserStatuses;
	Bitmap audioBgBitmap;
	Bitmap coverBitmap;
	private TextView anchorFollowText;
	Bitmap avatarBitmap;
	private MarryLoverValueInfo marryLoverValueInfo;
	AgoraHelper agoraManager;
	BeautyHelper beautyHelper;
	GuiZuListView guiZuListView;
	private ShouHuListView shouHuListView;
	private UserActionHelper userInfoDialog;
	KSYTextureView playerView;
	private VideoPauseView videoPauseView;
	private RoomCloseView roomCloseView;
	private int extraY;
	private ImageView audioBgImageView;
	private int bottomBound;
	MarryLoveView marryLoveView;
	private View boardShareView;
	private RoomLQAdvListView lqAdvListView;
	RoomGiftRL roomGiftView;
	private int bottomTranslateY;
	private WanListView wanListView;
	private int pendingCloseCode;
	private EditDialog editDialog;
	MixUserListView mixUserListView;
	String agoraChannelName;
	private boolean isActive = true;
	private int count = 0;
	boolean isMicLinked = false;
	boolean acceptPkApply = false;
	private boolean anchorLeft = false;
	private final int maxMicCount;
	private final int maxSize;
	private int currentMode;
	private boolean isScrollLocked;
	long animDuration;
	private boolean isTouchActive;
	private boolean isZoomed;
	private boolean isDragging;
	private boolean isFocusing;
	private boolean isScaled;
	private boolean isMoved;
	boolean isLandscape;
	boolean isAnimating;
	private float minSwipeDistance;
	private float minSwipeDistanceY;
	private float offsetRatio;
	private float ratioX;
	private float ratioY;
	private float ratioMinX;
	private float heightRatio;
	private float lastTouchX;
	private float lastTouchY;
	private boolean isRoomBound;
	boolean cameraEnabled;
	boolean teamPkRunning;
	boolean optionFlag;
	boolean isMarryMode;
	boolean isMarryAccept;
	boolean isMarryLoveMode;
	boolean isDianZanSent;
	private DianZanData dianZanData;
	boolean isBackground;
	private boolean isPlayerReady;
	private boolean isLianMaiShown;
	private boolean isAudioLive;
	private boolean isFirstResume;
	boolean isPushing;
	boolean isSwitching;
	private boolean canScroll;

	/**
	 * Only canScroll starts true. Every other state flag starts false, so a fresh room begins
	 * unlinked, unpushed, unzoomed and in the foreground.
	 */
	public FullScreenPullActivity() {
		maxMicCount = 0;
		maxSize = 4;
		currentMode = 0;
		isScrollLocked = false;
		animDuration = 150L;
		isTouchActive = false;
		isZoomed = false;
		isDragging = false;
		isFocusing = false;
		isScaled = false;
		isMoved = false;
		isLandscape = false;
		isAnimating = false;
		minSwipeDistance = 150.0F;
		minSwipeDistanceY = 150.0F;
		offsetRatio = 0.0F;
		ratioX = 0.6F;
		ratioY = 0.6F;
		ratioMinX = 0.35F;
		heightRatio = 0.35F;
		lastTouchX = 0.0F;
		lastTouchY = 0.0F;
		isRoomBound = false;
		cameraEnabled = false;
		teamPkRunning = false;
		optionFlag = false;
		isMarryMode = false;
		isMarryAccept = false;
		isMarryLoveMode = false;
		isDianZanSent = false;
		dianZanData = new DianZanData();
		isBackground = false;
		isPlayerReady = false;
		isLianMaiShown = false;
		isAudioLive = false;
		isFirstResume = false;
		isPushing = false;
		isSwitching = false;
		canScroll = true;
	}

	@Override
	public void finish() {
		// The room service is stopped only when it is running and this screen still has isActive
		// set. If isActive is cleared first, leaving keeps the service alive.
		if (RoomService.isRunning() && isActive) {
			Intent intent = new Intent(FullScreenPullActivity.this, RoomService.class);
			stopService(intent);
		}

		// Called after the service check, so the service stop is requested before the activity
		// finishes.
		super.finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAnchorLeaveStatus(AnchorLeaveData data) {
		anchorLeft = data.isLeave;
		// anchorLeft is stored before the refresh so updateViewerImage sees the new leave state.
		updateViewerImage();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAnchorPauseStatus(VideoPauseData data) {
		setSwitchState(data.isOn);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioBitmapData(AudioBgBitmapData data) { // 更新语音直播间的背景
		// This event can arrive before the background view exists, so it is dropped until then.
		if (audioBgImageView == null) {
			return;
		}

		audioBgImageView.setImageBitmap(audioBgBitmap);
		// The bottom image stays hidden while a special mode is active.
		setBottomImageVisible((!isInSpecialMode()));
	}

	@Override
	public void onBackPressed() {
		// Each open panel gets a chance to consume the back press. Because of the short-circuit
		// "&&", once one panel returns false the panels after it are not asked. So the order of
		// these checks decides which panel closes first.
		boolean canClose = true;
		if (shouHuListView != null) {
			canClose = shouHuListView.handleBackPress();
		}
		if (adminUserView != null) {
			canClose = canClose && adminUserView.handleBackPress();
		}
		if (blackUserView != null) {
			canClose = canClose && blackUserView.handleBackPress();
		}
		if (userCardView != null) {
			canClose = canClose && userCardView.handleBackPress();
		}
		if (guiZuListView != null) {
			canClose = canClose && guiZuListView.handleBackPress();
		}
		if (faHongBaoLayout != null) {
			canClose = canClose && faHongBaoLayout.handleBackPress();
		}
		if (lqAdvListView != null) {
			canClose = canClose && lqAdvListView.handleBackPress();
		}
		if (mixUserListView != null) {
			canClose = canClose && mixUserListView.handleBackPress();
		}
		if (wanListView != null) {
			canClose = canClose && wanListView.handleBackPress();
		}
		if (productListView != null) {
			canClose = canClose && productListView.handleBackPress();
		}
		if (roomGiftView != null) {
			canClose = canClose && roomGiftView.handleBackPress();
		}
		if (xuanJueUserListView != null) {
			canClose = canClose && xuanJueUserListView.handleBackPress();
		}
		if (h5BoardView != null) {
			canClose = canClose && h5BoardView.handleBackPress();
		}
		// When isAnimating is false, the press is always consumed here and the touch effect is
		// cleared instead of leaving the room.
		if (!this.isAnimating) {
			canClose = false;
			clearTouchEffect();
		}

		if (canClose) {
			super.onBackPressed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBuyShouHuResult(ShouHuBuyResult result) {
		// The flag is changed first and then the room UI change data is posted, so listeners
		// redraw with guard status on.
		roomInfo.isGuard = true; // 设置已经是守护
		getRoomUIInfoChangeData().post();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCallToShowFGList(ShowFGListEvent event) {
		if (mixUserListView != null) {
			mixUserListView.showFgList(roomNumber);
		}

	}

	@Override
	public void onClick(View v) {
		// The base class handles the shared ids first. Only the ids specific to this screen are
		// handled below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shouhuIconView:
			refreshShouHuList();
			break;
		case R.id.roomMiniRankView2:
			showMiniRank();
			break;
		case R.id.iv_profile:
			showRoomAnnouncement();
			break;
		case R.id.iv_ys_mall:
			refreshProductList();
			break;
		case R.id.iv_choujiang:
			startChouJiangGame();
			break;
		case R.id.iv_close:
			refreshRoomUsers();
			break;
		case R.id.iv_boardshare:
			if (h5BoardView != null) {
				h5BoardView.shareBoard(FullScreenPullActivity.this, roomInfo.witeboard);
			}
			break;
		case R.id.iv_fileshare:
			showShareTip();
			break;
		case R.id.lianmaiIconView:
			showShareDialog();
			break;
		case R.id.tv_duankai:
			// The disconnect button only acts while the mic is linked, and is ignored otherwise.
			if (isMicLinked) {
				stopLiveService();
			}
			break;
		case R.id.iv_publish_txt:
			showRoomIntroDialog();
			break;
		case R.id.anchorRL:
			showUserCardNoMic(roomInfo.userid, null); // 显示主播信息卡
			break;
		case R.id.pointLL:
		case R.id.roomMiniRankView:
			openRankPage();
			break;
		case R.id.tv_anchor_follow:
			// The button's selected state mirrors the follow state, so the same view toggles
			// between unfollow and follow.
			if (anchorFollowText.isSelected()) { // 如果是{@code true}激活状态，就取消关注
				setUnfavorite();
			} else { // 如果是未激活状态就关注
				onFavoriteChanged(roomInfo.userid, roomNumber, roomInfo.nickname);
			}
			break;
		case R.id.tv_anchor_follow_status:
			onFavoriteChanged(roomInfo.userid, roomNumber, roomInfo.nickname);
			break;
		case R.id.iv_pk_cf_help:
			showWebDialog();
			break;
		case R.id.iv_pk_yuyanjia:
			refreshBottomWeb();
			break;
		case R.id.pkMuteView:
			if (!clickEnabledA) {
				boolean enabledB = clickEnabledB;
			}
			break;
		case R.id.shouhuLL:
			openShouHuActivity();
			break;
		case R.id.tv_anchor_shouhu:
			openShouHuActivity();
			break;
		case R.id.iv_fansgroup:
			openJoinFgActivity();
			break;
		case R.id.renqiLL:
			// The mixed user list takes priority. The noble list is shown only when no mixed list
			// exists.
			if (mixUserListView != null) {
				mixUserListView.showUserList(roomNumber);
			} else {
				if (guiZuListView != null) {
					guiZuListView.showGuiZuList(roomNumber);
				}
			}
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCloseBitmapData(LianMaiExtraBmData data) {
		applyBlurBackground();
	}

	@Override
	protected void onDestroy() {
		// The edit dialog is released before observers are removed and before the player and views
		// are torn down.
		if (editDialog != null) {
			editDialog.release();
		}

		unregisterObserver();
		// The beauty config is saved before the helper is destroyed, so the last settings are
		// kept.
		if (beautyHelper != null) {
			beautyHelper.saveRoomBeautyConfig(FullScreenPullActivity.this);
		}
		if (beautyHelper != null) {
			beautyHelper.onDestory();
		}

		// The live service is stopped only when the mic is linked and the room is bound; otherwise
		// there is nothing to unbind.
		if (isMicLinked && isRoomBound) {
			stopLiveService();
		}

		// Playback is stopped before the player view is released, so release does not race an
		// active stream.
		stopPlayback();
		if (playerView != null) {
			playerView.stop();
			playerView.release();
		}

		if (executorService != null) {
			// An orderly shutdown is followed by shutdownNow, which also interrupts running tasks.
			// The field is then cleared so later code sees no executor.
			executorService.shutdown();
			executorService.shutdownNow();
			executorService = null;
		}
		releaseViews();
		recycleBitmaps();

		pauseAgora();

		// The base class is destroyed last, after everything this screen created has been
		// released.
		super.onDestroy();
	}

	@Override
	public void onError(int what, int msg1, int msg2) {
		// Connection, DNS, publish and sync failures, plus any unlisted code, reset the overlays.
		// Encoder, camera and audio recorder failures reset the mixed users instead.
		switch (what) {
		case -1006:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
			resetOverlays();
			break;
		case -1007:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
			resetOverlays();
			break;
		case -2004:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
			resetOverlays();
			break;
		case -1004:
			Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
			resetMixUsers();
			break;
		case -1003:
			Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
			resetMixUsers();
			break;
		case -1008:
			Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
			resetMixUsers();
			break;
		case -1011:
			Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
			resetMixUsers();
			break;
		case -1009:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
			resetOverlays();
			break;
		case -1010:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
			resetOverlays();
			break;
		case -2001:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
			resetMixUsers();
			break;
		case -2002:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
			resetMixUsers();
			break;
		case -2006:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
			resetMixUsers();
			break;
		case -2007:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
			resetMixUsers();
			break;
		case -2003:
			Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
			resetMixUsers();
			break;
		case -2005:
			Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
			resetMixUsers();
			break;
		default:
			Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
			resetOverlays();
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetRoomPushAdded(ZhuChiPushData data) {
		// A pushed host stream is only started after a PK apply was accepted. The player is
		// stopped first so pulling and pushing do not run at the same time.
		if (acceptPkApply) {
			stopPlayer();
			fadeOutImage();
			startPushStream(roomPushUrl);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHotLiveStatus(HotLiveStatus status) {
		// Every open room receives this broadcast. Only the instance whose hashCode matches the
		// request shows the closed room list.
		if (status.hashCode != hashCode()) {
			return;
		}
		roomCloseView.setList(status.livelist);
		roomCloseView.show();
	}

	@Override
	public void onInfo(int what, int msg1, int msg2) {
		switch (what) {
		case 0:
			Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
			break;
		case 3001:
			Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
			break;
		case 3002:
			// msg1 is in bps and integer division drops the remainder. For example, 1500000 logs
			// as 1500 kbps, and anything below 1000 logs as 0.
			Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");
			break;
		case 3003:
			Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");
			break;
		case 1:
			Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
			break;
		case 1000:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
			break;
		default:
			Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 这个需要用到音量来调节，所以要加这个方法
		// Volume keys change the music stream only while Agora exists and the mic is linked. In
		// every other case the key falls through to the default handling, which returns the
		// system's own result.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (agoraManager == null || !isMicLinked) {
				return super.onKeyDown(keyCode, event);
			}
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			// Returning true consumes the key so the default volume handling does not run as well.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (agoraManager == null || !isMicLinked) {
				return super.onKeyDown(keyCode, event);
			}
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryEnded(MarryEndData data) {
		updateMarryState();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryLoverResulted(MarryLoverResultData data) { // 推送pk结果
		updateMarryState();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryLoverValueChanged(MarryLoverValueData data) { // 情侣pk数值改变
		// All couple-PK view updates are skipped when the couple view was never created.
		if (marryLoveView != null) {
			marryLoveView.setTeamValue(marryLoverValueInfo);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryLoversStatusChange(MarryChooserStatusData data) { // 情侣pk状态改变时
		if (marryLoveView != null) {
			marryLoveView.setChooserStatuses(chooserStatuses);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryMvpChange(MarryMvpData data) { // 情侣pk的mvp发生变化
		if (marryLoveView != null) {
			marryLoveView.setMvps(marryMvpInfo.mvps);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryOvered(MarryOverData data) {
		resetViewState();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryReadyed(MarryReadyData data) {
		updateMarryState();
	}

}
