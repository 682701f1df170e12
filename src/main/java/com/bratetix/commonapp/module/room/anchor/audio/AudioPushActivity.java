/*
 * Anchor-side voice room. beforeOnCreate marks the screen as an audio room, and findViews binds
 * buttons and panels to listener objects. initData enters the shared audio controller and decodes
 * the background off the main thread. It then either joins an OWT room through RtcJoinTask when
 * RtcSettings.enabled is set, or starts an audio-only push with AgoraHelper plus a system settings
 * observer. Room-server events update the seats and red packets, and clicks open popups built on
 * first use. onDestroy releases panels, timer, executor, push engine and observer, viewer
 * controller and room service in that order.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.MicControlView;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.module.room.popup.RoomControlPopup;
import com.bratetix.commonapp.module.room.popup.audio.MicVolumePopup;
import com.bratetix.commonapp.module.room.popup.audio.UserSpeakPopup;
import com.bratetix.commonapp.module.room.popup.share.SharePopup;
import com.bratetix.commonapp.module.room.viewer.audio.AudioViewerController;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.rtcowt.RtcSettings;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音直播间（主播端）：进自己的语音房开播，OWT 开启时加入 rtcroom
 */
public class AudioPushActivity extends AnchorActivity {

    /**
     * Read in initData. Its userid, usernumber, token and push_video_add feed the red-pack check,
     * the host check, game links and the push URL.
     */
    public UserCache userCache;
    /**
     * 界面自己持有的房间连接，未设置时只用 RoomService
     */
    public RoomService roomClient;
    /**
     * 相亲语音房的麦位和主播的麦克风控件（VoiceMarryCallback 用）：布局里没有，树里没有创建它们、
     * 开始一轮相亲的地方
     */
    VoiceMarryView voiceMarryView;
    MicControlView micControlView;
    /**
     * 语音房的推流设置：enabled 为真时用 OWT 房间
     */
    final RtcSettings pushSetting = RtcSettings.getInstance();
    /**
     * 内置背景图，由 RoomBackgroundLoader 在线程池里解码
     */
    BitmapData roomBgData;
    /**
     * Set either by showRoomBackground with a path or by onRoomBgLoaded with a decoded bitmap;
     * whichever runs last is what shows.
     */
    private ImageView bgImage;
    private ImageView userListBgImage;
    /**
     * Created in initData for the background load. shutdownNow in onDestroy interrupts a load
     * still running.
     */
    private ExecutorService executor;
    RoomWebRL gameView;
    private GameSelectDialog gameDialog;
    private MicVolumePopup micVolumePopup;
    private SharePopup sharePopup;
    private RoomMsgRL roomMsgView;
    private AudioAUserView audioUserView;
    private MicWaitUserRL micWaitUserView;
    private MoreFunctionDialog moreFunctionDialog;
    private RoomControlPopup roomControlPopup;
    private UserSpeakPopup userSpeakPopup;
    private VoiceChangerDialog voiceChangerDialog;
    /**
     * 推流引擎的变声；用 OWT 时没有
     */
    VoiceChanger voiceChanger;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserView;
    private FaHongBaoRL faHongBaoView;
    private RedPackFramLayout redPackView;
    /**
     * 最后一个点开的红包
     */
    String redPackId;
    /**
     * 在线用户面板：房间连接上的用户（v5/room/online）
     */
    MixUserListView onlineUserView;
    private ServiceRedPackFramLayout serviceRedPackView;
    private FloatAdvFL floatAdvView;
    /**
     * Holds the latest seat snapshot, so per-user lookups match what onMicStatus last drew.
     */
    final MicManager micManager = new MicManager();
    /**
     * 房间状态（RoomStatusPopup）改过
     */
    boolean roomStatusChanged;
    /**
     * 不用 OWT（RtcSettings.enabled 为假）时推音频流的引擎
     */
    AgoraHelper pushEngine;
    /**
     * 推流开始后系统音量才传给推流引擎（VolumeObserver）
     */
    boolean volumeObserving;
    private VolumeObserver volumeObserver;
    RoomSwitch roomSwitch;
    RoomSwitch settingCache;
    /**
     * 房间里的定时任务，CancelTask 取消
     */
    final Timer timer = new Timer();

    /**
     * Reuses the caller's intent so the room extras travel along. The intent must not be null,
     * since setClass is called on it directly.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, AudioPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void beforeOnCreate() {
        super.beforeOnCreate();
        // Set in beforeOnCreate, ahead of layout and data setup, so the flag is already in place
        // for every later step.
        isAudioRoom = true;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audiopush);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        findViewById(R.id.iv_audiopush_close).setOnClickListener(this);
        findViewById(R.id.iv_audiopush_micvolume).setOnClickListener(this);
        findViewById(R.id.iv_audiopush_share).setOnClickListener(this);
        findViewById(R.id.iv_audiopush_more).setOnClickListener(this);
        findViewById(R.id.iv_audiopush_redpack).setOnClickListener(this);
        findViewById(R.id.iv_audiopush_speak).setOnClickListener(this);
        findViewById(R.id.iv_audiopush_voice).setOnClickListener(this);
        bgImage = (ImageView) findViewById(R.id.iv_audiopush_bg);
        userListBgImage = (ImageView) findViewById(R.id.iv_audiopush_userlist_bg);
        gameView = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomMsgView = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        // Registration here pairs with release in onDestroy.
        roomMsgView.register();
        // roomInfo must already be filled when findViews runs; its userid, img_list and title are
        // all read here.
        roomMsgView.setRoomUerId(roomInfo.userid);
        // 点聊天里的名字：管理这个用户
        roomMsgView.setListener(new RoomMsgRL.MsgClickListener() {
            @Override
            public void onItemClick(String id) {
                showRoomControl(id);
            }
        });
        adminUserView = (AdminUserRL) findViewById(R.id.adminUserRL);
        adminUserView.setListener(new AdminUserListener(this));
        // The admin list, black list and speaker popup all share userNames, so ids resolve to
        // names from the same table.
        adminUserView.setNames(userNames);
        blackUserView = (BlackUserRL) findViewById(R.id.blackUserRL);
        blackUserView.setListener(new BlackUserListener(this));
        blackUserView.setNames(userNames);
        faHongBaoView = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        faHongBaoView.setListener(new FaHongBaoListener(this));
        redPackView = (RedPackFramLayout) findViewById(R.id.redpackFL);
        redPackView.setListener(new RedPackListener(this));
        findViewById(R.id.tv_audiopush_online).setOnClickListener(this);
        onlineUserView = (MixUserListView) findViewById(R.id.mixuserListView);
        onlineUserView.setActivity(this);
        onlineUserView.setAnchor(true);
        onlineUserView.setListener(new OnlineUserCallback(this));
        serviceRedPackView = (ServiceRedPackFramLayout) findViewById(R.id.serviceRedPackFL);
        serviceRedPackView.setListener(new ServiceRedPackListener(this));
        floatAdvView = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        floatAdvView.setListener(new FloatAdvListener(this));
        floatAdvView.setAdvList(roomInfo.img_list);
        ((TextView) findViewById(R.id.tv_audiopush_title)).setText(roomInfo.getRoomTitle());
        gameView.setRoomInfo(roomInfo);
        audioUserView = (AudioAUserView) findViewById(R.id.audioUserView);
        audioUserView.setVisibility(View.VISIBLE);
        micWaitUserView = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        micWaitUserView.setAnchor(true);
        micWaitUserView.setListener(new MicWaitListener());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read before the branch below, which takes the push URL from it.
        userCache = UserCache.getInstance().getCache();
        // Enters as anchor (true). onDestroy calls stop on the same shared instance.
        AudioViewerController.getInstance().enter(roomNumber, true);
        executor = Executors.newCachedThreadPool();
        executor.submit(new RoomBackgroundLoader(this));
        // Both fields receive one RoomSwitch, so a change made through either is seen by the
        // more-function menu.
        roomSwitch = settingCache = new RoomSwitch(this);
        // This flag fixes the path for the whole session. pushEngine stays null on the OWT path,
        // which updateMuteState and onDestroy rely on, and isRtcMode reads the same flag later.
        if (RtcSettings.enabled) {
            runDelayed(new RtcJoinTask(this), 0);
        } else {
            pushEngine = AgoraHelper.getInstance(getApplicationContext());
            pushEngine.init();
            // Audio-only and the URL are set before startStream, so the stream starts as a voice
            // push.
            pushEngine.getStreamer().setAudioOnly(true);
            pushEngine.getStreamer().setUrl(userCache.push_video_add);
            pushEngine.getStreamer().startStream();
            voiceChanger = new VoiceChanger();
            volumeObserving = true;
            volumeObserver = new VolumeObserver(this, new Handler(Looper.getMainLooper()));
            // Observes every Settings.System change (descendants included), which covers volume.
            // It is unregistered in onDestroy only on this same non-OWT path.
            getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        }
        startVoiceShow();
        // the title typed in the start form
        ((TextView) findViewById(R.id.tv_audiopush_title)).setText(roomInfo.getRoomTitle());
    }

    /**
     * 房间服务器发来的麦位：麦上用户按麦位号显示，排麦的用户列在下面
     */
    @Override
    public void onMicStatus(MicStatusInfo micStatusInfo) {
        // Stored first, so lookups through micManager use the message about to be shown.
        micManager.update(micStatusInfo);
        // The list index becomes the seat number. Example: users [A, null, B] become {0:A, 1:null,
        // 2:B}, and empty seats stay as null values.
        HashMap<Integer, MicStatusInfo.User> users = new HashMap<>();
        HashMap<Integer, String> statuses = new HashMap<>();
        // A null users or status list skips its loop and leaves that map empty instead of
        // throwing.
        for (int i = 0; micStatusInfo.users != null && i < micStatusInfo.users.size(); i++) {
            users.put(i, micStatusInfo.users.get(i));
        }
        for (int i = 0; micStatusInfo.status != null && i < micStatusInfo.status.size(); i++) {
            statuses.put(i, micStatusInfo.status.get(i));
        }
        audioUserView.updateMicStatuses(users, statuses);
        micWaitUserView.setWaitUsers(micStatusInfo.waitusers);
    }

    /**
     * 观众发的红包：点开即抢
     */
    @Override
    public void onHBF(HBFInfo hbfInfo) {
        super.onHBF(hbfInfo);
        redPackView.addRedPack(hbfInfo);
    }

    /**
     * 自己抢到的红包：提示抢到多少
     */
    @Override
    public void onHBQ(HBQInfo hbqInfo) {
        super.onHBQ(hbqInfo);
        // userCache.userid sits on the left, so a packet with a null userid simply compares false.
        // Only the current user's own grab produces a toast here.
        if (userCache.userid.equals(hbqInfo.getUserid())) {
            showToast(getString(R.string.qianghongbao_tip_format, hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        }
    }

    /**
     * 系统红包：与观众的红包一样点开即抢
     */
    @Override
    public void onHbfStatus(HBFInfo hbfInfo) {
        super.onHbfStatus(hbfInfo);
        // Packets carrying any other room number are ignored.
        if (roomNumber.equals(hbfInfo.getRoomnumber())) {
            serviceRedPackView.addRedPack(hbfInfo);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_audiopush_close) {
            finish();
        } else if (v.getId() == R.id.tv_audiopush_online) {
            onlineUserView.showUserList(roomNumber);

        } else if (v.getId() == R.id.iv_audiopush_micvolume) {
            // Each popup is created once on its first click and reused; later clicks only show it
            // again.
            if (micVolumePopup == null) {
                micVolumePopup = new MicVolumePopup(this);
                micVolumePopup.setListener(new MicVolumeListener(this));
            }
            micVolumePopup.showAt(v, 0, 0, Gravity.START);
        } else if (v.getId() == R.id.iv_audiopush_share) {
            if (sharePopup == null) {
                sharePopup = new SharePopup(this);
                sharePopup.setListener(new ShareListener(this));
            }
            sharePopup.showAt(v, 0, 0, Gravity.START);
        } else if (v.getId() == R.id.iv_audiopush_voice) {
            if (voiceChangerDialog == null) {
                voiceChangerDialog = new VoiceChangerDialog(this);
                voiceChangerDialog.setListener(new VoiceChangerListener(this));
            }
            // On the OWT path there is no VoiceChanger, so the dialog opens on role 0, the
            // original voice.
            voiceChangerDialog.setRole(voiceChanger != null ? voiceChanger.voice : 0);
            voiceChangerDialog.show();
        } else if (v.getId() == R.id.iv_audiopush_speak) {
            if (userSpeakPopup == null) {
                userSpeakPopup = new UserSpeakPopup(this);
                userSpeakPopup.setListener(new UserSpeakListener(this));
                userSpeakPopup.setNames(userNames);
            }
            // Viewer ids are refreshed on every open, while the name table is bound only when the
            // popup is created.
            userSpeakPopup.setUsers(getViewerIds());
            userSpeakPopup.showAt(v, 0, 0, Gravity.START);
        } else if (v.getId() == R.id.iv_audiopush_redpack) {
            faHongBaoView.show(this, userCache);
        } else if (v.getId() == R.id.iv_audiopush_more) {
            if (moreFunctionDialog == null) {
                moreFunctionDialog = new MoreFunctionDialog(this);
                moreFunctionDialog.setAnchorMode(true);
                // Anchor mode and room type 2 are fixed at creation. The effect and sound toggles
                // are refreshed from roomSwitch after each show.
                moreFunctionDialog.setRoomType(2);
                moreFunctionDialog.setListener(new MoreFunctionListener(this));
            }
            moreFunctionDialog.show();
            moreFunctionDialog.updateEffectState(roomSwitch.isEffectOn());
            moreFunctionDialog.updateSoundState(roomSwitch.isSoundOn());
        }
    }

    final void showRoomControl(String userid) {
        if (roomControlPopup == null) {
            roomControlPopup = new RoomControlPopup(this);
            roomControlPopup.setListener(new UserOperationListener(this));
            roomControlPopup.setNames(userNames);
        }
        roomControlPopup.setUserId(userid);
        // The popup is anchored to the message panel whichever view asked for it, whether a chat
        // name or the online list.
        roomControlPopup.showAt(roomMsgView, 0, 0, Gravity.START);
    }

    final void showAdminList() {
        adminUserView.setUsers(adminIds);
        adminUserView.setShowing(true);
    }

    final void showBlackList() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.refresh();
    }

    /**
     * 在线用户里点一个用户：管理这个用户
     */
    final void showUserInfo(String userid, String usernumber, boolean fromMic) {
        // Opens the same control popup as a click on a chat name.
        showRoomControl(userid);
    }

    final void showUserCard(String userid, String usernumber, boolean fromMic) {
        // Goes through the base roomPanel, passing only the user id and the room number.
        roomPanel.showUserInfo(this, userid, roomNumber);
    }

    final void showOnlineRank() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.of("ROOMRANKACTIVITY").start(this, intent);
    }

    /**
     * 浮动广告的游戏链接：交给房间的游戏视图，带上 token 和房间号
     */
    final void openGameWeb(String gameUrl, String height) {
        // Overwrites roomInfo's bottom link and height in place, then hands the updated roomInfo
        // to the game view again.
        roomInfo.bottom_url = UrlBuilder.buildUrl(gameUrl, userCache.token, roomNumber);
        roomInfo.bottom_url_height = height;
        gameView.setRoomInfo(roomInfo);
    }

    /**
     * 抽奖、骰子、砸蛋：树里没有它们的界面
     */
    final void showLottery() {
    }

    final void showDice() {
    }

    final void showSmashEgg() {
    }

    /**
     * 以下是树里没有视图或用处的回调：浮动广告展开收起、全屏消息面板、在线用户面板的拖动、显示缓存、OWT 音量和音乐状态
     */
    final void onFloatAdvExpand() {
    }

    final void onFloatAdvCollapse() {
    }

    final void moveMsgPanel(float dragTransX) {
    }

    final void onMsgPanelOpened() {
    }

    final void moveOnlineUserPanel(float offset) {
    }

    final void onOnlineUserExpanded() {
    }

    final void onOnlineUserCollapsed() {
    }

    final void refreshDisplayCache(int what) {
    }

    final void onAudioVolume(double volume) {
    }

    final void refreshMusicState() {
    }

    /**
     * OWT 房间里推着自己的声音：没闭麦
     */
    final boolean isPublishing() {
        return !audioMuted;
    }

    /**
     * 自己的资料卡
     */
    final void showSelfInfo() {
        showUserCard(userCache.userid, userCache.usernumber, false);
    }

    /**
     * 相亲麦位点到空位：树里没有说此时做什么
     */
    final void onEmptySeatClick(int seat) {
    }

    /**
     * 主播开关麦：OWT 时经 RtcSettings，否则经推流引擎（同工具菜单的静音）
     */
    final void updateMuteState(boolean mute) {
        if (isRtcMode()) {
            RtcSettings.getInstance().setMute(mute);
        } else if (pushEngine != null) {
            pushEngine.muteLocalAudio(mute);
        }
    }

    /**
     * 相亲麦位的推流通知：树里没有这条房间命令
     */
    final void sendStreamNotice() {
    }

    final void updateOnlineCount(int num) {
        // Stored as text; for example, 128 becomes "128".
        viewerCount = String.valueOf(num);
    }

    /**
     * 相亲麦位上的用户变化（开麦、露脸、礼物类型）：树里没有说房间怎样显示它
     */
    final void updateSeatUser(String userid, boolean open, boolean face_status, int gifttype) {
    }

    /**
     * 自己的房间里主播就是相亲的主持
     */
    final boolean isMarryHost() {
        return userCache.usernumber.equals(roomNumber);
    }

    final boolean isRtcMode() {
        return RtcSettings.enabled;
    }

    /**
     * 菜单里没有音乐项：音乐对话框在树里无处可寻
     */
    final void showMusicDialog() {
    }

    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        // Once the service is ready, the connection is configured for the audio room server and
        // pushing starts. onDestroy ends it with stopLive.
        configRoom(RoomService.getInstance(), ApiConfig.ROOM_SERVER_AUDIO);
        RoomService.getInstance().startPush();
    }

    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameSelectDialog(this);
            gameDialog.setListener(new GameSelectListener(this));
        }
        // The room number is set on every open, not just on creation.
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    /**
     * 显示已下载的房间背景图，可在任意线程调用
     */
    final void showRoomBackground(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loader touches the view, hence the hop to the UI thread that lets callers be
                // on any thread.
                ImageLoader.loadImage(AudioPushActivity.this, bgImage, path);
            }
        });
    }

    /**
     * Delivered by EventBus on the main thread. Each bitmap is applied only when present and not
     * recycled, so a null or recycled image leaves the current one in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomBgLoaded(BitmapData data) {
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            bgImage.setImageBitmap(data.bitmap);
        }
        if (data.bitmap1 != null && !data.bitmap1.isRecycled()) {
            userListBgImage.setImageBitmap(data.bitmap1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes on to default handling only when every panel's handleBackPress returns true.
        // The first false stops the chain, so later panels are not asked and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && !(adminUserView.handleBackPress() && blackUserView.handleBackPress() && faHongBaoView.handleBackPress() && onlineUserView.handleBackPress())) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Panels are released before the engines and the room service stop, and super.onDestroy
        // runs last.
        roomMsgView.release();
        onlineUserView.release();
        // Cancelling drops any timer tasks still scheduled.
        timer.cancel();
        if (executor != null) {
            executor.shutdownNow();
        }
        // pushEngine is non-null only on the non-OWT path, the same path that registered
        // volumeObserver, so this unregister matches the registration in initData.
        if (pushEngine != null) {
            // Cleared first, per the field's rule, so volume is no longer forwarded while the
            // stream stops.
            volumeObserving = false;
            getContentResolver().unregisterContentObserver(volumeObserver);
            pushEngine.getStreamer().stopStream();
        }
        AudioViewerController.getInstance().stop();
        // stopLive is sent only while the service still runs.
        if (RoomService.isRunning()) {
            RoomService.getInstance().stopLive();
        }
        super.onDestroy();
    }
}
