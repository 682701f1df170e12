/*
 * Anchor-side video room. initViews takes the push engine (the room service's when it runs, else
 * the shared AgoraHelper) and attaches a GLSurfaceView preview and the beauty helper. initData
 * either shows the in-room start form and waits for it, or calls initShow and starts pushing at
 * once. When the service is ready the room is configured for the video room server. Room-server
 * events then drive the mic wait list, PK invitations and the PK value view, with pkStartInfo
 * holding the running PK. Menus are built on first use, and onDestroy marks closing, stops and
 * releases the engine, and ends the live on both connections.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.graphics.Bitmap;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.pojo.user.User;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.xuanjue.RoomNoticeEditActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.manage.RoomManageDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkDialogHelper;
import com.bratetix.commonapp.module.room.pkfriend.PkFriendListDialog;
import com.bratetix.commonapp.module.room.pkfriend.RoomCbHelper;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.commonapp.module.room.anchor.audio.MicWaitListener;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.commonbase.config.UrlBuilder;

import lib.util.DisplayUtil;

/**
 * 视频直播间（主播端）：接着开播页的摄像头推流，进自己的房间，退出时确认
 */
public class FullScreenPushActivity extends AnchorActivity {

    public UserCache userCache;
    /**
     * 界面自己持有的房间连接，未设置时只用 RoomService
     */
    public RoomService roomConnection;
    /**
     * Set in initPushEngine. Every camera, stream and mute call goes through it, so it must exist
     * before any menu action.
     */
    public AgoraHelper agoraHelper;

    /**
     * Holds the GLSurfaceView created in code, into which the streamer draws the preview.
     */
    private FrameLayout previewLayout;
    GLSurfaceView glSurfaceView;
    RoomWebRL roomWebView;
    private SubmitTipDialog exitDialog;
    private GameSelectDialog gameDialog;
    public LuxGiftView luxGiftView;
    MoreFunctionDialog moreFunctionDialog;
    /**
     * 0：排行里确认 PK 发 PK 邀请；1：发好友 PK
     */
    int pageIndex;
    /**
     * Built on the engine's streamer in initPushEngine; the beauty, mirror and beauty-dialog
     * actions all go through it.
     */
    BeautyHelper beautyHelper;
    private BeautyOptionDialog beautyDialog;
    /**
     * Kept locally: toggleTorch flips it and switchCamera resets it to off.
     */
    private boolean torchOn = false;
    RoomMsgRL roomMsgView;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserView;
    private FaHongBaoRL faHongBaoView;
    private MicWaitUserRL micWaitUserView;
    private RoomManageDialog roomManageDialog;
    StartShowView startShowView;
    /**
     * 连麦 RTC 已开始：系统音量才传给 RTC（VolumeChangeObserver）
     */
    boolean rtcStarted;
    /**
     * 进行中的 PK（房间服务器的 PK 开始消息），PK 结束后清空
     */
    PKStartInfo pkStartInfo;
    PkDialog pkDialog2;
    private PkFriendListDialog pkFriendListDialog;
    private RoomCbHelper roomCbHelper;
    private PkDialogHelper pkDialogHelper;
    private PKValueView pkValueView;
    /**
     * 麦位网格（点评、会议）、底栏和连麦 PK 视图：主播的布局里没有，树里也没有主播端创建它们的地方，
     * 所以 MicPkListener、MeetingPkListener、ChenFaResultTask 无人挂上
     */
    DianPingUserView dianPingUserView;
    MeetingUserView meetingUserView;
    RoomBottomIconView bottomIconView;
    LianMaiPkView lianMaiPkView;
    private AudioDialog audioDialog;
    /**
     * 相亲房背景（MarryBgLoadTask 解码）
     */
    Bitmap frameBitmap;
    /**
     * CountdownTask 每跑一次加一；到 balanceLoadTime - 1 时若在 PK 中隐藏主持图标（树里没有启动它的地方）
     */
    int lastActionTime;
    int balanceLoadTime;
    boolean pkInProgress;
    /**
     * 界面正在关闭：网格的麦位消息不再处理
     */
    boolean closing;
    /**
     * 点到网格上的麦位用户时才弹麦位对话框，未置位时只复位触摸（同观众端的 isAnimating，树里没有置位的地方）
     */
    boolean exitHandled;
    /**
     * 以下由树里无处创建或注册的监听读写：玩法编辑器、评选用户列表和底栏（PullTopLayoutListener）、
     * 连麦背景图（RoomBgLoadTask）
     */
    WanEditView wanEditView;
    XuanJueUserListView xuanJueUserListView;
    LinearLayout bottomLinearLayout;
    Bitmap bitmapB;

    /**
     * Reuses the caller's intent so the start-form extras travel along; the intent must not be
     * null.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, FullScreenPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fullscreenpush);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        previewLayout = (FrameLayout) findViewById(R.id.fl_push_preview);
        roomWebView = (RoomWebRL) findViewById(R.id.roomWebRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        findViewById(R.id.iv_push_close).setOnClickListener(this);
        findViewById(R.id.iv_push_more).setOnClickListener(this);
        findViewById(R.id.iv_push_share).setOnClickListener(this);
        findViewById(R.id.iv_push_pk).setOnClickListener(this);
        pkValueView = (PKValueView) findViewById(R.id.pkValueView);
        roomMsgView = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        adminUserView = (AdminUserRL) findViewById(R.id.adminUserRL);
        blackUserView = (BlackUserRL) findViewById(R.id.blackUserRL);
        // Both lists share the base userNames table for id-to-name lookups.
        adminUserView.setNames(userNames);
        blackUserView.setNames(userNames);
        faHongBaoView = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        micWaitUserView = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        micWaitUserView.setAnchor(true);
        // Same listener as the voice room: tapping a waiting user sends an up-mic request.
        micWaitUserView.setListener(new MicWaitListener());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Read before initPushEngine, which takes the push URL from it.
        userCache = UserCache.getInstance().getCache();
        // Engine and preview are ready in initViews, before initData decides whether streaming
        // starts now or after the form.
        initPushEngine();
        roomWebView.setRoomInfo(roomInfo);
        roomMsgView.register();
        roomMsgView.setRoomUerId(roomInfo.userid);
        roomMsgView.setListener(new MsgUserListener(this));
        faHongBaoView.setListener(new RedPackSendListener(this));
        roomPanel.setControlCallback(new RoomControlListener(this));
        // Paired with release in onDestroy.
        pkValueView.init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (needStartShowView) {
            // 开播表单在房间里：填完后（StartShowViewListener）才开播
            startShowView = new StartShowView(this);
            startShowView.setActivity(this);
            startShowView.setListener(new StartShowViewListener(this));
            ((FrameLayout) findViewById(R.id.fl_push_root)).addView(startShowView);
        } else {
            // Without the form, the show starts with the extras already read. startFromStartView
            // makes these same two calls in the form case.
            initShow();
            startPushStream();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_push_close) {
            showExitDialog();
        } else if (v.getId() == R.id.iv_push_share) {
            shareRoomWithoutReport();
        } else if (v.getId() == R.id.iv_push_more) {
            if (moreFunctionDialog == null) {
                moreFunctionDialog = new MoreFunctionDialog(this);
                moreFunctionDialog.setAnchorMode(true);
                moreFunctionDialog.setListener(new MoreFunctionListener(this));
            }
            moreFunctionDialog.show();
            // 开关项显示房间当前的状态
            moreFunctionDialog.updateBeautyState(isBeautyOn());
            moreFunctionDialog.updateMirrorState(isMirror());
            moreFunctionDialog.updateMuteState(isMutedState());
        } else if (v.getId() == R.id.iv_push_pk) {
            // Built on first tap, then reused.
            if (roomCbHelper == null) {
                roomCbHelper = new RoomCbHelper(this);
                roomCbHelper.setCallback(new RoomStatusListener(this));
            }
            roomCbHelper.show();
        }
    }

    @Override
    public void onBackPressed() {
        // When back reaches this method, the exit confirmation appears instead of the default
        // finish.
        showExitDialog();
    }

    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        // Connecting waits for the service, since configRoom needs a running RoomService or the
        // screen's own connection.
        connectRoom();
    }

    /**
     * 房间服务器发来的麦位：申请连麦的观众列出来，点一个让他连麦
     */
    @Override
    public void onMicStatus(MicStatusInfo micStatusInfo) {
        // Only the wait list is used here; seat data in the same message is not shown.
        micWaitUserView.setWaitUsers(micStatusInfo.waitusers);
    }

    /**
     * 别的主播邀请 PK：接受或拒绝
     */
    @Override
    public void onPKApply(PKApplyInfo info) {
        // Invitations arriving while the screen is finishing are dropped, so no dialog opens on a
        // closing window.
        if (isActivityBlocked()) {
            return;
        }
        if (pkDialogHelper == null) {
            pkDialogHelper = new PkDialogHelper(this);
            pkDialogHelper.setListener(new PkOpponentListener(this));
        }
        // The helper is created once. Each invitation is shown together with this room's number.
        pkDialogHelper.show(info, roomNumber);
    }

    @Override
    public void onPKStart(PKStartInfo info) {
        // Kept until onPkOver clears it. Both scores restart at 0.
        pkStartInfo = info;
        pkValueView.setNicknames(info.from_nickname, info.to_nickname);
        pkValueView.setValues("0", "0");
        // time is in seconds; for example, 300 becomes a 300000 ms countdown.
        pkValueView.startPkCountDown(info.time * 1000L);
    }

    @Override
    public void onPKValue(PKValueInfo info) {
        pkValueView.setValues(info.from, info.to);
        pkValueView.setTopUsers(info.usersfrom, info.usersto);
    }

    @Override
    public void onPKEnd(PKEndInfo info) {
        pkValueView.setValues(info.fromvalue, info.tovalue);
        // Each side is marked as winner when its id equals winner; a winner matching neither id
        // passes false for both.
        pkValueView.showResult(info.from.equals(info.winner), info.to.equals(info.winner));
        // time arrives as text seconds, so "60" gives 60000 ms. Long.parseLong throws on null or
        // non-numeric text.
        pkValueView.startPunishCountDown(Long.parseLong(info.time) * 1000L);
    }

    @Override
    public void onPkOver(PkOverInfo info) {
        // A null pkStartInfo means no PK is running.
        pkStartInfo = null;
        pkValueView.reset();
    }

    /**
     * PK 对手：numberA 为对手主播号（"-/-" 为任一在播主播），secondary 时走第二路邀请
     */
    final void showPkDialog(String numberA, String userid, boolean secondary) {
        // A new dialog is built on every call, and the secondary flag is carried into its result
        // listener.
        pkDialog2 = new PkDialog(this);
        pkDialog2.setListener(new PkResultListener(this, secondary));
        pkDialog2.setPkUser(numberA);
        pkDialog2.show();
    }

    /**
     * 好友 PK：关注的主播列表
     */
    final void showPkDialog2() {
        if (pkFriendListDialog == null) {
            pkFriendListDialog = new PkFriendListDialog(this);
            pkFriendListDialog.setListener(new RoomMicListener(this));
        }
        pkFriendListDialog.show();
    }

    final void showUserCard(String userid, String number) {
        // Argument order flips here, because showUserCardDialog takes the number first.
        showUserCardDialog(number, userid);
    }

    final void showUserProfile(User user) {
        showUserProfileById(user.haoma, user.userid);
    }

    final void showUserProfileById(String number, String userid) {
        showUserCardDialog(number, userid);
    }

    /**
     * 画礼物收起后，房间的视图再显示出来
     */
    final void showRoomViews() {
        roomMsgView.setVisibility(View.VISIBLE);
    }

    /**
     * 连麦和单人画面的位置与对焦：主播房间里没有连麦画面（FullSurfaceSingleView），无事可做
     */
    final void endLianMai() {
    }

    final void resetPosition() {
    }

    final void resetTouchFocus() {
    }

    final void showUserCardDialog(String number, String userid) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        // Only the user id goes into the intent; the number is not passed to the profile screen.
        ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
    }

    /**
     * 点到网格上的一个麦位：看资料、设主麦位、开关麦、请下麦、全屏看他，空位锁定（同观众端）
     */
    final void showMicUserDialog(String micindex, String micStatus, final int normalIndex, MicStatusInfo.User micUser) {
        // The dialog is created once, but its listener is replaced on every call because
        // MicActionListener holds the tapped seat and user.
        if (audioDialog == null) {
            audioDialog = new AudioDialog(this);
        }
        audioDialog.setListener(new MicActionListener(this, micindex, micUser));
        // When both grids exist, the meeting grid's check runs last and decides the flag. Example:
        // normalIndex 3 is the main seat when getMainIndex returns "3".
        if (dianPingUserView != null) {
            audioDialog.setMainSeat(String.valueOf(normalIndex).equals(dianPingUserView.getMainIndex()));
        }
        if (meetingUserView != null) {
            audioDialog.setMainSeat(String.valueOf(normalIndex).equals(meetingUserView.getMainIndex()));
        }
        audioDialog.setMicIndex(micindex);
        // The lock and mute flags are both decoded from the same status text through
        // MicStatusInfo.
        audioDialog.setLocked(MicStatusInfo.isLock(micStatus));
        audioDialog.setMuted(MicStatusInfo.isMute(micStatus));
        audioDialog.setNormalIndex(String.valueOf(normalIndex));
        // The anchor owns this room, so the dialog is told it is not a non-owner.
        audioDialog.setNotRoomOwner(false);
        audioDialog.show();
    }

    /**
     * 网格点到空麦位、控件对齐、全屏看一个麦上用户、相亲排麦列表：观众端对应的成员也是空的，
     * 树里没有说它们做什么
     */
    final void notifyMicStatus(String micnumber, String cmd, int errid) {
    }

    final void alignControlTop() {
    }

    final void setFullScreenUser(String text, MicStatusInfo.User user) {
    }

    final void refreshWaitUsers(String uid) {
    }

    final void hideHostIcon() {
    }

    @Override
    protected void onDestroy() {
        // Set first, so grid mic messages arriving during teardown are ignored.
        closing = true;
        pkValueView.release();
        roomMsgView.release();
        if (startShowView != null) {
            startShowView.unregister();
        }
        // agoraHelper is assigned only in initPushEngine; the stream is stopped before the engine
        // is released.
        if (agoraHelper != null) {
            agoraHelper.getStreamer().stopStream();
            agoraHelper.release();
        }
        // Both the service and the screen's own connection, when set, are told to stop the live.
        if (RoomService.isRunning()) {
            RoomService.getInstance().stopLive();
        }
        if (roomConnection != null) {
            roomConnection.stopLive();
        }
        super.onDestroy();
    }

    /**
     * 用开播页留下的推流引擎（RoomService 在运行时用它的），预览挂到本界面
     */
    private void initPushEngine() {
        if (RoomService.isRunning()) {
            // Uses the running service's engine; otherwise the shared AgoraHelper instance. init
            // is called in both cases.
            agoraHelper = RoomService.getInstance().getAgoraHelper();
        } else {
            agoraHelper = AgoraHelper.getInstance(getApplicationContext());
        }
        agoraHelper.init();
        // Created in code to fill the preview frame, then handed to the streamer as its display.
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        previewLayout.addView(glSurfaceView);
        agoraHelper.getStreamer().setDisplayPreview(glSurfaceView);
        agoraHelper.getStreamer().setUrl(userCache.push_video_add);
        // The camera starts only when not already previewing, and then with the front camera. An
        // engine already previewing keeps its current camera.
        if (!agoraHelper.isCameraPreviewing()) {
            agoraHelper.getStreamer().setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            agoraHelper.getStreamer().startCameraPreview();
        }
        // Built on the same streamer used for preview and push.
        beautyHelper = new BeautyHelper(agoraHelper.getStreamer());
        beautyHelper.initRoomBeauty(this);
    }

    private void startPushStream() {
        // The stream starts first, then each room connection that exists is told to start pushing.
        agoraHelper.getStreamer().startStream();
        if (RoomService.isRunning()) {
            RoomService.getInstance().startPush();
        }
        if (roomConnection != null) {
            roomConnection.startPush();
        }
    }

    /**
     * 以主播身份连进自己的房间
     */
    private void connectRoom() {
        // Both connections get the same video room server configuration when present.
        if (RoomService.isRunning()) {
            configRoom(RoomService.getInstance(), ApiConfig.ROOM_SERVER_VIDEO);
        }
        if (roomConnection != null) {
            configRoom(roomConnection, ApiConfig.ROOM_SERVER_VIDEO);
        }
    }

    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameSelectDialog(this);
            gameDialog.setListener(new GameSelectListener(this));
        }
        // The room number is set on every open.
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new SubmitTipDialog(this);
            // The type is fixed when the dialog is first built: actMode 1 picks the selection-room
            // exit, any other mode the normal exit. A later change of actMode does not update it.
            exitDialog.setType(actMode == 1 ? SubmitTipDialog.TYPE_XUANJUE_EXIT : SubmitTipDialog.TYPE_EXIT);
            exitDialog.setListener(new ExitDialogListener(this));
        }
        exitDialog.show();
    }

    final boolean isActivityBlocked() {
        // True when either the base finished flag is set or Android reports the activity as
        // finishing.
        return finished || isFinishing();
    }

    final void toggleBeauty() {
        if (beautyHelper.isBeautyOn()) {
            beautyHelper.turnOffBeauty();
        } else {
            beautyHelper.turnOnBeauty();
        }
    }

    final boolean isBeautyOn() {
        return beautyHelper.isBeautyOn();
    }

    final void showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = new BeautyOptionDialog(this);
            beautyDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyDialog.setBeautyHelper(beautyHelper);
            beautyDialog.setListener(new BeautyLevelListener(this));
            // 收起时保存，下次开播沿用
            beautyDialog.setOnDismissListener(dialog -> beautyHelper.saveRoomBeautyConfig(this));
        }
        beautyDialog.show();
    }

    final void toggleMirror() {
        if (beautyHelper.isMirror()) {
            beautyHelper.turnOffMirror();
        } else {
            beautyHelper.turnOnMirror();
        }
    }

    final boolean isMirror() {
        return beautyHelper.isMirror();
    }

    final void switchCamera() {
        agoraHelper.getStreamer().switchCamera();
        beautyHelper.onCameraToggle();
        // 前置摄像头没有闪光灯
        torchOn = false;
    }

    final boolean isFrontCamera() {
        return agoraHelper.getStreamer().isFrontCamera();
    }

    final void toggleTorch() {
        // The new value is passed each time. The flag matches the camera only because switchCamera
        // resets it.
        torchOn = !torchOn;
        agoraHelper.getStreamer().toggleTorch(torchOn);
    }

    /**
     * 关闭/打开主播的声音：推流、RTC 和房间连接一起切换
     */
    final void toggleMute() {
        // audioMuted is the base flag read by isMutedState and the more menu. The engine, streamer
        // and both connections all receive the same new value.
        audioMuted = !audioMuted;
        agoraHelper.muteLocalAudio(audioMuted);
        agoraHelper.getStreamer().setMuteAudio(audioMuted);
        if (RoomService.isRunning()) {
            RoomService.getInstance().setAudioMuted(audioMuted);
        }
        if (roomConnection != null) {
            roomConnection.setAudioMuted(audioMuted);
        }
    }

    final boolean isMutedState() {
        return audioMuted;
    }

    /**
     * 房间密码开关：交给服务器（"1" 生成新密码，"0" 去掉），结果经 onStartShowResult 回到房间
     */
    final void toggleShower() {
        // Passes false when roomPwd is "1" and true otherwise, null included; the panel then gets
        // roomPwd and startShow is sent.
        setLockState(!hasRoomPassword());
        roomPanel.setRoomPwd(roomPwd);
        roomPanel.startShow();
    }

    final boolean hasRoomPassword() {
        return "1".equals(roomPwd);
    }

    final void showWarning(String msg) {
        showToastLong(msg);
    }

    final void openNoticeEdit() {
        Intent intent = new Intent(this, RoomNoticeEditActivity.class);
        intent.putExtra("CONTENT", roomInfo.room_intro);
        startActivity(intent);
    }

    final void showRoomRankDialog() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.of("ROOMRANKACTIVITY").start(this, intent);
    }

    /**
     * 底部游戏：链接带上 token 和房间号，交给房间的游戏视图
     */
    final void openBottomGame(String gameUrl, String height) {
        // game_url is cleared, so only the bottom link is carried when the game view is rebound.
        roomInfo.game_url = "";
        roomInfo.bottom_url = UrlBuilder.buildUrl(gameUrl, userCache.token, roomNumber);
        roomInfo.bottom_url_height = height;
        roomWebView.setRoomInfo(roomInfo);
    }

    /**
     * 开播表单填好：按表单的设置开播，收起表单
     */
    final void startFromStartView(Intent intent) {
        // readExtras runs first so initShow uses the form's settings. The form view is removed
        // before pushing starts.
        readExtras(intent);
        ((FrameLayout) findViewById(R.id.fl_push_root)).removeView(startShowView);
        initShow();
        startPushStream();
    }

    /**
     * 消息列表最高占屏幕的四分之一
     */
    final void resizeMsgMaxHeight() {
        // Example: a 1920 px tall screen allows at most 480 px.
        roomMsgView.setMaxHeight(DisplayUtil.getScreenHeight(this) / 4);
    }

    final void showAdminUserList() {
        adminUserView.setUsers(adminIds);
        adminUserView.setShowing(true);
    }

    final void showBlackUserList() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.refresh();
    }

    final void showRedPack() {
        faHongBaoView.show(this, userCache);
    }

    /**
     * 管理一个用户（点聊天里的名字）：踢出、设管理、禁言及房间的名单
     */
    final void showRoomManageDialog(String userid) {
        if (roomManageDialog == null) {
            roomManageDialog = new RoomManageDialog(this);
            roomManageDialog.setListener(new RoomControlListener(this));
        }
        roomManageDialog.show(userid, false);
    }

    /**
     * 在线用户：点一个用户打开对他的管理
     */
    final void showUserDialog() {
        String[] ids = getViewerIds();
        // Names are looked up per id. An id missing from userNames yields a null entry at the same
        // index, so names and ids stay aligned.
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            names[i] = userNames.get(ids[i]);
        }
        // UserPickListener receives the same ids array, so a tapped index points at the matching
        // id.
        new AlertDialog.Builder(this).setItems(names, new UserPickListener(this, ids)).show();
    }

    /**
     * 重新推流
     */
    final void resetPlayerState() {
        // Restarts the push with the current URL and settings by stopping and starting the same
        // streamer.
        agoraHelper.getStreamer().stopStream();
        agoraHelper.getStreamer().startStream();
    }

    final void showWebDialog() {
        // Hands the current roomInfo to the game view again.
        roomWebView.setRoomInfo(roomInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes on only when all three panels' handleBackPress return true. The first false
        // stops the chain and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && !(adminUserView.handleBackPress() && blackUserView.handleBackPress() && faHongBaoView.handleBackPress())) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
