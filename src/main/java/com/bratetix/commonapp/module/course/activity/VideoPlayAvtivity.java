/*
 * Plays a course video, using a video id and play auth taken from the intent, beside a live chat
 * room. parseIntent reads the extras, findViews and initViews bind the views, and initRoom
 * connects the room service, wires the chat list, builds the player and hands it the auth. Player
 * events reach the activity through small listener classes that hold weak references, so the
 * player view does not keep a destroyed activity reachable. On finish, the playback position is
 * saved to the per-user course database through SaveProgressTask. Orientation changes switch the
 * player between a 16:9 strip and full screen.
 */
package com.bratetix.commonapp.module.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.attention.CoursePresenter;
import com.bratetix.commonapp.module.attention.LessonListView;
import com.bratetix.commonapp.module.course.LessionLearnData;
import com.bratetix.commonapp.module.course.activity.adapter.ChatMessageAdapter;
import com.bratetix.commonapp.module.course.videoplay.AliyunVodPlayerView;
import com.bratetix.commonapp.module.course.videoplay.ControlView;
import com.bratetix.commonapp.module.course.videoplay.dialog.OrientationWatchDog;
import com.bratetix.commonapp.module.course.videoplay.dialog.VideoDialog;
import com.bratetix.commonapp.module.course.videoplay.tipsview.ErrorInfo;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.course.CourseItem;
import com.bratetix.commonapp.pojo.course.VideoItem;
import com.bratetix.commonapp.util.ScreenUtil;
import com.bratetix.commonapp.widget.view.course.AliyunScreenMode;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.live.entity.PublicMsg;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayAvtivity extends RoomActivity {

    /**
     * Shows the auth-expired toast when the player reports that its auth timed out. Once the
     * activity has been collected, the callback does nothing.
     */
    public static class TimeExpiredErrorListener implements IAliyunVodPlayer.OnTimeExpiredErrorListener {
        WeakReference<VideoPlayAvtivity> activityWeakReference;

        public TimeExpiredErrorListener(VideoPlayAvtivity player) {
            activityWeakReference = new WeakReference<VideoPlayAvtivity>(player);
        }

        @Override
        public void onTimeExpiredError() {
            VideoPlayAvtivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.showAuthExpired();
            }
        }
    }

    /**
     * One list is shared by addMessage and the chat adapter: whichever creates it first, the other
     * reuses the same instance, so appended messages are the adapter's data.
     */
    public ArrayList<PublicMsg> chatMessages;
    ChatMessageAdapter chatAdapter;
    private TextView courseNameView;

    private TextView courseNumView;

    private TextView studentNumView;
    private TextView teacherNameView;
    private LinearLayout mainLayout;
    private CourseItem courseItem;
    private VideoItem videoItem;

    public static class OrientationWatchListener implements OrientationWatchDog.OrientationCallback {
        @Override
        public void onChangedToLandscape(boolean fromPortrait) {

        }

        @Override
        public void onChangedToPortrait(boolean fromLandscape) {

        }
    }

    private static class StoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<VideoPlayAvtivity> activityRef;

        public StoppedListener(VideoPlayAvtivity activity) {
            activityRef = new WeakReference<VideoPlayAvtivity>(activity);
        }

        @Override
        public void onStopped() {
            VideoPlayAvtivity activity = activityRef.get();
            if (activity != null) {
                activity.showPausedToast();
            }
        }
    }

    /**
     * Passes the player state reported by the play/pause button to showPlayState.
     */
    private static class PlayStateListener implements AliyunVodPlayerView.PlayStateCallback {
        WeakReference<VideoPlayAvtivity> weakReference;

        PlayStateListener(VideoPlayAvtivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayStateBtnClick(IAliyunVodPlayer.PlayerState playerState) {
            VideoPlayAvtivity activity = weakReference.get();
            if (activity != null) {
                activity.showPlayState(playerState);
            }
        }
    }

    private static class SeekStartListener implements AliyunVodPlayerView.SeekStartCallback {
        WeakReference<VideoPlayAvtivity> weakReference;

        SeekStartListener(VideoPlayAvtivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekStart() {
            VideoPlayAvtivity activity = weakReference.get();
            if (activity != null) {
                activity.handleSeekStart();
            }
        }
    }

    private static class SeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        WeakReference<VideoPlayAvtivity> weakReference;

        SeekCompleteListener(VideoPlayAvtivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            VideoPlayAvtivity activity = weakReference.get();
            if (activity != null) {
                activity.handleSeekComplete();
            }
        }
    }

    /**
     * Forwards the control bar's back action to onControlBack, passing the activity itself.
     */
    private static class ControlBackListener implements ControlView.ControlBackCallback {
        WeakReference<VideoPlayAvtivity> weakReference;

        ControlBackListener(VideoPlayAvtivity activity) {
            weakReference = new WeakReference<VideoPlayAvtivity>(activity);
        }

        @Override
        public void onBack() {
            VideoPlayAvtivity activity = weakReference.get();
            activity.onControlBack(activity);
        }
    }

    private static class FirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<VideoPlayAvtivity> activityRef;

        public FirstFrameListener(VideoPlayAvtivity activity) {
            activityRef = new WeakReference<VideoPlayAvtivity>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            VideoPlayAvtivity activity = activityRef.get();
            if (activity != null) {
                activity.onFirstFrame();
            }
        }
    }


    private static class PreparedListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<VideoPlayAvtivity> activityRef;

        public PreparedListener(VideoPlayAvtivity activity) {
            activityRef = new WeakReference<VideoPlayAvtivity>(activity);
        }


        @Override
        public void onPrepared() {
            VideoPlayAvtivity activity = activityRef.get();
        }
    }

    /**
     * Reports quality switch results as toasts: the final quality on success, and on failure the
     * player's message (the code is not shown).
     */
    private static class ChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {
        private WeakReference<VideoPlayAvtivity> activityRef;

        public ChangeQualityListener(VideoPlayAvtivity activity) {
            activityRef = new WeakReference<VideoPlayAvtivity>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            VideoPlayAvtivity activity = activityRef.get();
            if (activity != null) {
                activity.showQualityChanged(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            VideoPlayAvtivity activity = activityRef.get();
            if (activity != null) {
                activity.showQualityFail(code, msg);
            }
        }
    }

    /**
     * Marks the lesson finished through onPlayCompleted when playback reaches the end.
     */
    private static class CompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<VideoPlayAvtivity> activityRef;

        public CompletionListener(VideoPlayAvtivity activity) {
            activityRef = new WeakReference<VideoPlayAvtivity>(activity);
        }

        @Override
        public void onCompletion() {
            VideoPlayAvtivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayCompleted();
            }
        }
    }

    private class NetConnectedListener implements AliyunVodPlayerView.NetConnectedCallback {
        WeakReference<VideoPlayAvtivity> weakReference;

        public NetConnectedListener(final VideoPlayAvtivity activity) {
            weakReference = new WeakReference<VideoPlayAvtivity>(activity);
        }

        @Override
        public void onNetworkChanged(boolean mobileConnected) {
            VideoPlayAvtivity activity = weakReference.get();
        }

        @Override
        public void onReconnected() {
            VideoPlayAvtivity activity = weakReference.get();
        }
    }

    // playerView相关
    private RelativeLayout videoControlLayout; // 视频播放窗口布局
    private AliyunVodPlayerView videoView = null; // playerView
    /**
     * Holds the same object that videoControlLayout.getLayoutParams() returned in initViews;
     * applyActId writes its heights into it.
     */
    private ViewGroup.LayoutParams videoLayoutParams; //记录窗口布局params
    /**
     * Captured once in initViews before any toggle, so switching back to Small restores this
     * height.
     */
    private int originalVideoHeight; // 播放窗口原始高度
    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度

    private VideoDialog videoDialog;
    private String courseTitle; // 视频标题
    private UserCache userCache;

    private LinearLayout transYLayout;
    private LinearLayout editLayout;
    private EditParentView editParentView;
    private View topBarView;
    private EditText inputEdit;

    private TextView sendView;
    MyRecyclerView msgRecyclerView;
    private VideoCallback callback;
    //播放相关属性
    private String playAuth; //播放凭证
    private String videoId; //视频Id
    private String videoPosition;
    private CoursePresenter attentionHelper;
    private LessonListView thumbnailHelper;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SS");
    private ErrorInfo errorInfo = ErrorInfo.Normal;
    /**
     * Mode last reported by the player's orientation callback; kept apart from currentScreenMode,
     * which only applyActId changes.
     */
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    /**
     * Created lazily by refreshAdminList or savePlaybackPosition, whichever runs first, and then
     * shared by both; a cached pool reuses idle threads.
     */
    private ExecutorService executor;
    /**
     * Package-private so SaveProgressTask can read it; set from the player position on save and
     * from matching LessionLearnData events.
     */
    int lessonProgress;
    LessionLearnData learnData;
    private String lessonId;
    /**
     * With the room service enabled, counts arrivals at initData and onServiceReady; initRoom runs
     * on the call that takes it past 1.
     */
    private int resumeCount = 0;

    /**
     * Hands the expired video id and quality to onUrlExpired.
     */
    private static class UrlExpiredListener implements IAliyunVodPlayer.OnUrlTimeExpiredListener {
        WeakReference<VideoPlayAvtivity> activityWeakReference;

        public UrlExpiredListener(VideoPlayAvtivity player) {
            activityWeakReference = new WeakReference<VideoPlayAvtivity>(player);
        }

        @Override
        public void onUrlTimeExpired(String vid, String quality) {
            VideoPlayAvtivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onUrlExpired(vid, quality);
            }
        }
    }

    /**
     * Applies the player's orientation change; because setScreenModeState copies any differing
     * mode, screenMode equals the reported mode after both calls.
     */
    private static class ScreenModeListener implements AliyunVodPlayerView.ScreenModeCallback {

        private final WeakReference<VideoPlayAvtivity> activityRef;

        public ScreenModeListener(VideoPlayAvtivity activity) {
            activityRef = new WeakReference<VideoPlayAvtivity>(activity);
        }

        @Override
        public void onOrientationChange(boolean portrait, AliyunScreenMode screenMode) {
            VideoPlayAvtivity activity = activityRef.get();
            activity.setScreenModeState(portrait, screenMode);
            activity.updateScreenMode(portrait, screenMode);
        }
    }

    private void sendChatMessage() {
        String content = inputEdit.getText().toString();
        // Length is checked before anything is sent: 41 characters shows the limit toast and
        // leaves the text in the box, while 40 goes through.
        if (content.length() > 40) {
            showToast("最多可以发送40个文字");
            return;
        }
        // Empty text is not sent, but the box is still cleared and the keyboard hidden, just as
        // after a send.
        if (!StringUtil.isEmptyOrNull(content)) {
            RoomService.getInstance().sendPublicMsg(content);
        }
        inputEdit.setText("");
        hideSoftInput(inputEdit);
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts at Small; each applyActId call flips it.
     */
    AliyunScreenMode currentScreenMode=AliyunScreenMode.Small;
    /**
     * Stores the display size in pixels for applyActId's full-screen height. From API 17,
     * getRealSize includes the system bar area; earlier versions use getSize, which leaves it out.
     */
    private void initScreenSize() {
        Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        Point point = new Point(); // 需要获得屏幕的宽高
        if (Build.VERSION.SDK_INT < 17) {
            defaultDisplay.getSize(point);
        } else {
            defaultDisplay.getRealSize(point);
        }
        this.screenWidth = point.x;
        this.screenHeight = point.y;
    }

    private void updateScreenMode(boolean portrait, AliyunScreenMode screenMode) {
        if (screenMode == AliyunScreenMode.Small) {
            this.screenMode = screenMode;
        }
    }

    private void setScreenModeState(boolean portrait, AliyunScreenMode screenMode) {
        if (this.screenMode != screenMode) {
            this.screenMode = screenMode;
        }
    }

    /**
     * Builds the player auth from the intent's video id and play auth with quality fixed to LD,
     * then submits the lesson progress loader. videoView must already exist, which is why initRoom
     * calls initPlayerView first.
     */
    private void applyPlayAuth() {
        String playVid = videoId;
        String playAuth1 = playAuth;
        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayerAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayerAuthBuilder.setVid(playVid);
        aliyunPlayerAuthBuilder.setPlayAuth(playAuth1);
        aliyunPlayerAuthBuilder.setQuality("LD");
        AliyunPlayAuth playAuth2 = aliyunPlayerAuthBuilder.build();
        videoView.setAuthInfo(playAuth2);
        refreshAdminList();
    }

    /**
     * Resizes the player and shows or hides the chrome to match the configuration orientation.
     * Nothing happens before initPlayerView sets videoView or after onDestroy clears it, and
     * orientations other than portrait and landscape leave the layout as it is.
     */
    private void updateLayoutForOrientation() {
        if (videoView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                videoView.setSystemUiVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                //竖屏，设置16：9
                layoutParams.height = (int) (9.0f * ScreenUtil.getScreenWidth(this) / 16f);
                // -1 is MATCH_PARENT, so the player spans the full width.
                layoutParams.width = -1;

                if (topBarView != null) {
                    topBarView.setVisibility(View.VISIBLE);
                }
                if (editLayout != null) {
                    editLayout.setVisibility(View.VISIBLE);
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape hides the status bar and, through the immersive sticky flags, the
                // navigation bar, and the player fills its parent both ways; the top bar and input
                // bar are set to GONE so they take no space.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                videoView.setSystemUiVisibility(View.INVISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                //横屏
                layoutParams.height = -1;
                layoutParams.width = -1;

                if (topBarView != null) {
                    topBarView.setVisibility(View.GONE);
                }
                if (editLayout != null) {
                    editLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showQualityChanged(String finalQuality) {
        Toast.makeText(VideoPlayAvtivity.this, "切换成功，当前为" + finalQuality, Toast.LENGTH_SHORT).show();
    }

    private void showQualityFail(int code, String msg) {
        Toast.makeText(VideoPlayAvtivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Submits a LessonProgressLoader holding this activity to the executor, creating the cached
     * pool on first use, so the task runs off the calling thread.
     */
    private void refreshAdminList() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LessonProgressLoader(this));
    }

    /**
     * Attaches the chat list to msgRecyclerView with a linear layout manager. The adapter is built
     * once around chatMessages, so later appends by addMessage are its data.
     */
    private void showNetworkTipDialog() {
        if (chatMessages == null) {
            chatMessages = new ArrayList<>();
        }
        //聊天消息列表
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, chatMessages);
        }
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        msgRecyclerView.setAdapter(chatAdapter);
    }

    /**
     * Finds the player view, keeps the screen on and enables auto play, then registers one
     * weak-reference listener per player event before applyPlayerConfig. It must run before
     * applyPlayAuth, which uses videoView.
     */
    private void initPlayerView() {
        videoView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        videoView.setKeepScreenOn(true);
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        videoView.setPlayingCache(false, savePath, 60 * 60, 300);
        videoView.setAutoPlay(true);
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setNetConnectedListener(new NetConnectedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnFirstFrameStartListener(new FirstFrameListener(this));
        videoView.setOnChangeQualityListener(new ChangeQualityListener(this));
        videoView.setOnStoppedListener(new StoppedListener(this));
        videoView.setOrientationChangeListener(new ScreenModeListener(this));
        videoView.setOnUrlTimeExpiredListener(new UrlExpiredListener(this));
        videoView.setOnTimeExpiredErrorListener(new TimeExpiredErrorListener(this));
        videoView.setOnPlayStateBtnClickListener(new PlayStateListener(this));
        videoView.setOnSeekCompleteListener(new SeekCompleteListener(this));
        videoView.setOnSeekStartListener(new SeekStartListener(this));
        videoView.applyPlayerConfig();
    }

    private void onUrlExpired(String vid, String quality) {

    }

    private void onFirstFrame() {
    }

    private void handleSeekComplete() {
    }

    private void handleSeekStart() {
    }

    private void onControlBack(VideoPlayAvtivity activity) {

    }

    /**
     * Marks the lesson that was playing finished. Any exception is caught and logged, so completion
     * never throws.
     */
    private void onPlayCompleted() {
        try {
            // The presenter is created on the first completion and reused after that; onDestroy
            // drops it.
            if (attentionHelper == null) {
                attentionHelper = new CoursePresenter(getApplication());
            }
            // lessonId comes from the intent's video item, so the lesson marked is the one this
            // activity was opened for.
            attentionHelper.finishLesson(lessonId);
        } catch (Exception e) {
            Log.e("VideoPlayAvtivity", "finishLesson failed for lesson " + lessonId, e);
        }
    }

    private void showPlayState(IAliyunVodPlayer.PlayerState playerState) {
        // Any state other than Started or Paused shows no toast.
        if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            //当点击暂停时-显示的播放状态为暂停
            Toast.makeText(this, timeFormat.format(new Date()) + " 暂停 \n", Toast.LENGTH_SHORT).show();
        } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
            //当点击播放时-显示的播放状态为开始
            Toast.makeText(this, timeFormat.format(new Date()) + " 开始 \n", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPausedToast() {
        Toast.makeText(this, "暂停", Toast.LENGTH_SHORT).show();
    }

    private void showAuthExpired() {
        Toast.makeText(this, "鉴权过期", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets up the chat list; if the room service is already running, configures it from the cached
     * user and the room number and connects it; then builds the player and applies the auth.
     * Called from initData or onServiceReady depending on resumeCount.
     */
    private void initRoom() {
        showNetworkTipDialog();
        if (RoomService.isRunning()) {
            RoomService.getInstance().setNickname(userCache.nickname);
            RoomService.getInstance().setRoomServer(ApiConfig.ROOM_SERVER_VIDEO);
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
            RoomService.getInstance().connect();
        }
        editParentView.setEditView(inputEdit);
        initPlayerView();
        applyPlayAuth();
    }


    /**
     * With the room service enabled, this bumps startCount, which onServiceReady also bumps, and
     * resumes the player only when the service is running and the count is past 1. Without the
     * service, every resume resumes the player.
     */
    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        if (RoomService.serviceEnabled) {
            startCount++;
            if (RoomService.isRunning() && startCount > 1) {
                pausePlayer();
            }
        } else {
            pausePlayer();
        }
    }

    /**
     * Shares resumeCount with initData and startCount with afterOnResume. For example, initData
     * sets resumeCount to 1 and this call makes it 2, so the room is initialised here; likewise
     * resume followed by this call takes startCount from 1 to 2 and resumes the player.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        resumeCount++;
        if (resumeCount > 1) {
            initRoom();
        }
        startCount++;
        if (startCount > 1) {
            pausePlayer();
        }

    }

    /**
     * Reapplies the orientation layout and forwards a resume to videoView; the null check skips
     * the player when initPlayerView has not run.
     */
    private void pausePlayer() {
        updateLayoutForOrientation();
        if (videoView != null) {
            videoView.onResume();
        }

    }

    private int startCount = 0;

    /**
     * Saves the playback position first, then stops the room service if it is running. The save
     * task keeps its own reference to the activity, so it can still read lessonProgress after
     * finish returns.
     */
    @Override
    public void finish() {
        savePlaybackPosition();
        if (RoomService.isRunning()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }

    /**
     * Copies the player position into lessonProgress, the field SaveProgressTask reads, before
     * submitting that task. When videoView is null, as before initPlayerView or after onDestroy,
     * nothing is saved.
     */
    private void savePlaybackPosition() {
        if (videoView != null) {
            int playpos = videoView.getCurrentPosition();

            lessonProgress = playpos;

            if (executor == null) {
                executor = Executors.newCachedThreadPool();
            }
            executor.submit(new SaveProgressTask(this));

        }
    }


    /**
     * Routes send and backdrop clicks to onClick, and keyboard show and hide events to
     * setBottomMargin through SoftKeyboardListener.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        sendView.setOnClickListener(this);
        editParentView.setEditListener(new SoftKeyboardListener(this));
        editParentView.setOnClickListener(this);
    }

    /**
     * Each call flips currentScreenMode: Full requests landscape with the stored screen height,
     * Small requests portrait with originalVideoHeight. Needs initViews to have set
     * videoLayoutParams. From Small on a 1080×2340 display, the first call sets the height to 2340
     * and the second restores the original height.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void applyActId() {
        if (this.currentScreenMode == AliyunScreenMode.Small) {
            this.currentScreenMode = AliyunScreenMode.Full;
        }else {
            this.currentScreenMode = AliyunScreenMode.Small;
        }

        if (currentScreenMode == AliyunScreenMode.Full) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoLayoutParams.height = screenHeight;
        } else if (currentScreenMode == AliyunScreenMode.Small) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoLayoutParams.height = originalVideoHeight;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send:
                sendChatMessage();
                break;
            case R.id.editParentView:
                hideSoftInput(inputEdit);
                break;
        }
    }

    /**
     * Recomputes player size and chrome visibility for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases the player and clears the thumbnail's background bitmap before dropping the
     * references. Because videoView is nulled, later layout and save calls skip the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (attentionHelper != null) {
            attentionHelper = null;
        }
        if (thumbnailHelper != null) {
            thumbnailHelper.setBackground((Bitmap) null);
            thumbnailHelper = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }

        editParentView.release();
    }

    /**
     * EventBus delivers this on the main thread. Progress for other lessons is ignored, and
     * data.lessionid must be non-null because equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessProgress(LessionLearnData data) {
        if (data.lessionid.equals(lessonId)) {
            lessonProgress = data.lessionprogress;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards the stop to the player if it was created and not yet released.
        if (videoView != null) {
            videoView.onStop();
        }
    }

    public interface VideoCallback {
        void onAction();
    }

    /**
     * Synchronized so that concurrent callers append to the list one at a time. runOnUiThread runs
     * the scroll at once when already on the UI thread and otherwise posts it there.
     */
    private synchronized void addMessage(PublicMsg item) {
        if (chatMessages == null) {
            chatMessages = new ArrayList<>();
        }
        chatMessages.add(item);
        runOnUiThread(new NewItemScroller(this));
    }

    /**
     * Appends each public room message to the chat after the base class has handled it.
     */
    @Override
    public void onPublicMsg(PublicMsg data) {
        super.onPublicMsg(data);
        addMessage(data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the orientation layout whenever window focus changes.
        updateLayoutForOrientation();
    }

    /** Moves the input bar above the soft keyboard; a margin of 0 means the keyboard is hidden. */
    void setBottomMargin(int bottomMargin) {
        if (bottomMargin == 0) {
            // INVISIBLE hides the tap-to-dismiss layer but keeps its layout space; the layer is
            // visible only while the keyboard is up.
            editParentView.setVisibility(View.INVISIBLE);
        } else {
            editParentView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        editLayout.setLayoutParams(layoutParams);
        // Lifts transYLayout by the same amount: an 800 px keyboard gives a bottom margin of 800
        // and a translationY of -800.
        transYLayout.setTranslationY(-bottomMargin);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cached user is read here because initRoom needs its nickname, token and ids.
        userCache = UserCache.getInstance().getCache();
        // With the room service enabled, initRoom waits until both this call and onServiceReady
        // have bumped resumeCount; otherwise it runs here directly.
        if (RoomService.serviceEnabled) {
            resumeCount++;
            if (resumeCount > 1) {
                initRoom();
            }
        } else {
            initRoom();
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        courseNameView = (TextView) findViewById(R.id.course_name_);
        courseNumView = (TextView) findViewById(R.id.course_num_);
        studentNumView = (TextView) findViewById(R.id.student_num);
        teacherNameView = (TextView) findViewById(R.id.teacher);
        mainLayout = (LinearLayout) findViewById(R.id.main_ll);
        videoControlLayout = (RelativeLayout) findViewById(R.id.video_control_layout);
        // Its parent must be a RelativeLayout, since setBottomMargin casts its layout params to
        // that type.
        editLayout = (LinearLayout) findViewById(R.id.editLL);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        inputEdit = (EditText) findViewById(R.id.et_input);
        sendView = (TextView) findViewById(R.id.tv_send);
        msgRecyclerView = (MyRecyclerView) findViewById(R.id.rv_msglist);
        transYLayout = (LinearLayout) findViewById(R.id.transYLL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Screen size and the container's original height are captured here, before any
        // full-screen toggle can change them.
        initScreenSize();
        videoLayoutParams = videoControlLayout.getLayoutParams();
        originalVideoHeight = videoLayoutParams.height;

        courseNameView.setText(courseTitle);
        // courseItem, read in parseIntent, must be non-null here; each count is followed by a
        // localized suffix string.
        courseNumView.setText(courseItem.count_num + getResources().getString(R.string.course));
        studentNumView.setText(courseItem.user_number + getResources().getString(R.string.student_num));
        teacherNameView.setText(courseItem.teacher_name);

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.avtivity_video_play);
    }

    @Override
    protected void parseIntent(Intent itt) {
        super.parseIntent(itt);
        // Reads the course details, video item and course number from the extras. roomNumber, an
        // inherited field, later keys the saved progress row.
        courseItem = (CourseItem) getIntent().getSerializableExtra("course_detail");
        videoItem = (VideoItem) getIntent().getSerializableExtra("video_path");
        roomNumber = getIntent().getStringExtra("course_number");

        courseTitle = itt.getStringExtra("title");
        // videoItem must be non-null, because all four of its fields are copied here.
        playAuth = videoItem.playauth;
        videoId = videoItem.videoid;
        videoPosition = videoItem.position;
        lessonId = videoItem.lessionid;
    }

}
