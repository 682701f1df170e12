/*
 * Base activity for the anchor side of a room: it reads the show setup from the launching Intent,
 * pushes it to roomPanel and starts the show, and on finish opens a summary with the show's
 * duration, starting points, fans and viewer count. A start result arrives either on the EventBus
 * (onStartShowResult) or inside the Intent, where initShow replays it through
 * handleStartShowResult; both paths set started and apply the room password. In pay mode the ready
 * notice waits for two signals, the anchor's own welcome and a start result, which readyCount
 * counts. Welcome and admin detail events fill userNames, and welcomes also fill the distinct
 * viewer set.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavor;
import com.bratetix.commonapp.module.room.AudioRoomLauncher;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.xuanjue.RoomNoticeEditEvent;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.WelcomInfo;

import java.util.HashMap;
import java.util.HashSet;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播活动的基类
 */
public abstract class AnchorActivity extends RoomActivity {
    /**
     * Show setup that readExtras fills from the launching Intent and initShow hands to roomPanel;
     * title and tagId also go into roomInfo when non-empty.
     */
    public String gameId;
    protected String title;
    protected String tagId;
    protected String roomPwd;
    protected String cityName;
    protected String latitude;
    protected String longitude;
    protected boolean enableLocation;
    /**
     * When true, onSelfWelcome and both start-result paths call checkReadyToStart.
     */
    public boolean payMode;
    /**
     * 开播表单在房间里填（开播页直接开播时）
     */
    protected boolean needStartShowView;

    /**
     * Start result carried in the Intent; when it is non-null, initShow pushes the setup to
     * roomPanel and replays the result through handleStartShowResult.
     */
    protected StartShowResult startShowResult;
    protected boolean micEnabled = false;
    /**
     * Applied to roomPanel in initRoomController, so it must be set before that call to take
     * effect.
     */
    public boolean videoEnabled = false;

    /**
     * Guards initShow against a second run and decides whether finish opens the summary screen.
     */
    protected boolean started = false;// 是否已经开播
    /**
     * Set by showNetworkTipDialog when the show stops and cleared by initShow.
     */
    protected boolean finished = false;// 是否已经结束

    /**
     * Size of viewerIds as text, sent to the summary screen; it stays null until another user is
     * welcomed.
     */
    protected String viewerCount;
    /**
     * Distinct ids of welcomed users other than the anchor; a user who enters, leaves and enters
     * again counts once, e.g. welcomes for A, B, A give 2.
     */
    private final HashSet<String> viewerIds = new HashSet<>();
    /**
     * 进过房间的用户的昵称（按 id），名单和列表里显示
     */
    protected final HashMap<String, String> userNames = new HashMap<>();

    /**
     * Time the show first started; finish subtracts it from the current time to get the duration.
     */
    private long startTime;
    private String lastPwd;// 记录上一个密码。以防密码重复时也弹窗
    /**
     * Total points taken from UserCache when initShow runs, shown on the summary screen.
     */
    private String point;
    private int readyCount = 0;// 准备好的数量，进房成功和开播成功各计一次，付费模式下两者都成功才生效

    /**
     * Live mode passed to roomPanel.setLiveMode; startVoiceShow sets "voice", and initShow falls
     * back to "normal" except in actMode 3.
     */
    private String roomMode2;
    protected String fansCount;// 开播初的粉丝数量
    /**
     * Reset to 0 by initShow and passed to the summary as FANSCOUNT_2.
     */
    protected int fansCount2;

    /**
     * Counts one ready signal and, from the second call on, notifies the connection in use:
     * connectHelper if set, else the running RoomService. Only pay-mode paths call it, e.g. the
     * self welcome makes 1, a start result makes 2 and notifies, and any later call notifies
     * again.
     */
    private void checkReadyToStart() {
        readyCount++;
        if (readyCount >= 2) {
            // 房间连接由 RoomService 托管时没有 connectHelper
            if (connectHelper != null) {
                connectHelper.notifyShowReady();
            } else if (RoomService.isRunning()) {
                RoomService.getInstance().notifyShowReady();
            }
        }
    }

    //打开密码分享
    protected void openPwdShare(String pwd) {
        // Repeating the last password returns early, so several start results with one password
        // open the share screen once; pwd must be non-null because equals is called on it.
        if (pwd.equals(lastPwd)) {
            return;
        }
        lastPwd = pwd;
        // The share screen gets the anchor's own nickname and user number from UserCache, with the
        // show title from roomInfo.
        UserCache uc = UserCache.getInstance().getCache();
        Intent intent = new Intent();
        intent.putExtra("NICKNAME", uc.nickname);
        intent.putExtra("ROOMNUMBER", uc.usernumber);
        intent.putExtra("ROOMPWD", pwd);
        intent.putExtra("SHOWTITLE", roomInfo.showtitle);
        ActivityRouter.of("PWDSHAREACTIVITY").start(this, intent);
    }

    /**
     * Replays a start result that came in the Intent, without the error check or admin refresh
     * that onStartShowResult does: it marks started, resets startTime on every call, copies the
     * whiteboard and password into roomInfo, opens the password share and counts a pay-mode ready
     * signal.
     */
    protected void handleStartShowResult(StartShowResult ssr) {
        started = true;
        startTime = DateUtil.getCurrentMS();

        roomInfo.witeboard = ssr.whiteboard;
        // Only a result carrying a password replaces roomInfo.pwd, so an existing password
        // survives a result without one and is still applied below.
        if (ssr.hasPwd()) {
            roomInfo.pwd = ssr.roompwd;
        }
        if (!StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            openPwdShare(roomInfo.pwd);
            // onPwdChanged is empty here; subclasses can override it to react to the password.
            onPwdChanged(roomInfo.pwd);
        }

        if (payMode) {
            checkReadyToStart();
        }
    }

    /**
     * Empty here; subclasses may override it.
     */
    protected void applyActId() {
    }

    /**
     * RoomActivity parses the Intent first, then the show setup is read; NEED_STARTSHOW_VIEW
     * defaults to false.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        readExtras(intent);
        needStartShowView = intent.getBooleanExtra("NEED_STARTSHOW_VIEW", false);

    }

    /**
     * Overwrites every setup field from the Intent, so a missing extra resets its field to null or
     * to the default given here (location on, pay mode off) instead of keeping the old value.
     */
    public void readExtras(Intent intent) {
        gameId = intent.getStringExtra("GAMEID");
        title = intent.getStringExtra("TITLE");
        tagId = intent.getStringExtra("TAGID");
        roomPwd = intent.getStringExtra("ROOMPWD");
        cityName = intent.getStringExtra("CITYNAME");
        latitude = intent.getStringExtra("LOCATION_LAT");
        longitude = intent.getStringExtra("LOCATION_LNG");
        enableLocation = intent.getBooleanExtra("ENABLELOCATION", true);
        payMode = intent.getBooleanExtra("ISPAYMODE", false);
        startShowResult = (StartShowResult) intent.getSerializableExtra("start_show_result");
    }


    /**
     * Converts a duration in ms into whole hours and leftover whole minutes, dropping seconds, and
     * fills the hour and minute format strings; the hour part is left out when it is zero. E.g.
     * 5,430,000 ms gives 1 hour and (5,430,000 − 3,600,000) / 60,000 = 30 minutes, while 1,800,000
     * ms gives only 30 minutes.
     */
    private String formatOnlineTime(long currentMS) {
        int hour = (int) (currentMS / (1000 * 60 * 60));
        // The 1000L makes the hour product long before the subtraction.
        int min = (int) ((currentMS - hour * 1000L * 60 * 60) / (1000 * 60));

        String timeSb = "";
        if (hour > 0) {
            timeSb += String.format(getResources().getString(R.string.kaibo_onlinetime_format_hour), String.valueOf(hour));
        }
        timeSb += String.format(getResources().getString(R.string.kaibo_onlinetime_format_minute), String.valueOf(min));

        return timeSb;
    }

    /**
     * Each other user who enters counts once as a viewer of this show.
     */
    @Override
    public void onWelcome(WelcomInfo welcomInfo) {
        super.onWelcome(welcomInfo);
        String userid = welcomInfo.getUserinfo().getUserid();
        // Every welcomed user, the anchor included, gets a name entry; a later welcome overwrites
        // the stored nickname.
        userNames.put(userid, welcomInfo.getUserinfo().getNickname());
        // The anchor's own entry is left out of the viewer count.
        if (!UserCache.getInstance().getCache().userid.equals(userid)) {
            viewerIds.add(userid);
            viewerCount = String.valueOf(viewerIds.size());
        }
    }

    protected String[] getViewerIds() {
        // Returns a fresh array, so callers can't change viewerIds through it.
        return viewerIds.toArray(new String[0]);
    }

    /**
     * The anchor's own welcome is one of the two pay-mode ready signals.
     */
    @Override
    protected void onSelfWelcome() {
        super.onSelfWelcome();
        if (payMode) {
            checkReadyToStart();
        }
    }

    @Override
    public void finish() {
        //如果打开开播页面到关闭页面都没发生开播，客户的操作是直接取消了直播
        if (started) {
            // Stops the show through roomPanel before measuring the duration from startTime to
            // now.
            showNetworkTipDialog();
            long currentMS = DateUtil.getCurrentMS();
            long launchTime = currentMS - startTime;

            String timeSb = formatOnlineTime(launchTime);

            // The summary screen receives the snapshots taken in initShow plus the viewer count
            // and the formatted duration.
            Intent intent = new Intent();
            intent.putExtra("POINT", point);
            intent.putExtra("FANSCOUNT", fansCount);
            intent.putExtra("FANSCOUNT_2", fansCount2);
            intent.putExtra("VIEWERCOUNT", viewerCount);
            intent.putExtra("KAIBO_TIMELONG", timeSb);
            FinishShowActivity.start(this, intent);
        }
        // Runs in every case, so a show that never started closes with no summary; finishActivity
        // skips all of the steps above.
        super.finish();
    }

    /**
     * Called on the main thread for a start result posted on the EventBus. An error shows its
     * message and finishes; on a first attempt started is still false, so no summary opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartShowResult(StartShowResult ssr) {
        if (ssr.isStartError()) {
            showToast(ssr.getErrorMsg(getResources()));
            finish();
            return;
        }
        // A successful result refreshes the admin list before the show state is updated.
        refreshAdminList();
        // a later result (the password switch starts the show again) keeps the show's start time
        if (!started) {
            startTime = DateUtil.getCurrentMS();
        }
        started = true;

        // From here on the steps match handleStartShowResult, including the pay-mode ready count.
        roomInfo.witeboard = ssr.whiteboard;
        if (ssr.hasPwd()) {
            roomInfo.pwd = ssr.roompwd;
        }
        if (!StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            openPwdShare(roomInfo.pwd);
            onPwdChanged(roomInfo.pwd);
        }

        if (payMode) {
            checkReadyToStart();
        }
    }

    /**
     * 房间里的一句话：两个主播房间都列在 roomMsgRL 里
     */
    @Override
    public void onPublicMsg(PublicMsg publicMsg) {
        // An emoji or dice line gets its animation files, as in the viewer's room.
        EmojiSvgaItem item = publicMsg.isEmojiSvga() ? EmojiSvgaFlavor.getEmojiSvga(getResources(), publicMsg.getContent())
                : publicMsg.isShaiziSvga() ? EmojiSvgaFlavor.getShaiziSvga(getResources(), publicMsg.getContent()) : null;
        // Lines that are neither emoji nor dice go to the list without animation paths.
        if (item != null) {
            publicMsg.svga_assets_path = item.svgaassetspath;
            publicMsg.svga_assets_png = item.pngassetspath;
        }
        ((RoomMsgRL) findViewById(R.id.roomMsgRL)).addPublicMsg(publicMsg);
    }

    /**
     * 观众送的礼物：消息列表里一行
     */
    @Override
    public void onSGG(SGGInfo sggInfo) {
        ((RoomMsgRL) findViewById(R.id.roomMsgRL)).addSggMsg(sggInfo);
    }

    /**
     * 公告编辑页保存的公告：告诉房间里的人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomNoticeEditEvent(RoomNoticeEditEvent event) {
        // A blank notice is ignored and the room intro stays as it was.
        if (StringUtil.isEmptyOrNull(event.txt)) {
            return;
        }
        // roomInfo keeps the notice even when RoomService isn't running; only the push to the room
        // needs the service.
        roomInfo.room_intro = event.txt;
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateRoomIntro(event.txt);
        }
    }

    /**
     * 房间确认的黑名单用户：列进黑名单面板
     */
    @Override
    public void onBlackUser(String userid) {
        ((BlackUserRL) findViewById(R.id.blackUserRL)).addUser(userid);
    }

    /**
     * 以主播身份连进自己的房间
     */
    protected void configRoom(RoomService service, String roomServer) {
        // Identity comes from the anchor's cached profile; connect runs after every setter, so the
        // connection starts with the server, room number and credentials in place.
        UserCache userCache = UserCache.getInstance().getCache();
        service.setRoomServer(roomServer);
        service.setRoomNumber(roomNumber);
        service.setNickname(userCache.nickname);
        service.setToken(userCache.token);
        service.setUserId(userCache.userid);
        service.setUserNumber(userCache.usernumber);
        service.connect();
    }

    /**
     * Empty hook, called after a start result applies a non-empty password.
     */
    protected void onPwdChanged(String pwd) {

    }

    /**
     * Marks the show finished and stops it through roomPanel; the same stopShow call runs whatever
     * roomMode2 holds.
     */
    protected void showNetworkTipDialog() {
        finished = true;
        if ("voice".equals(roomMode2)) {
            roomPanel.stopShow();
        } else {
            roomPanel.stopShow();
        }

    }

    /**
     * Closes through RoomActivity.finish, so there is no show stop and no summary screen.
     */
    protected void finishActivity() {
        super.finish();
    }

    /**
     * roomPwd holds the lock as "1" or "0", and initShow passes it to roomPanel.setRoomPwd.
     */
    protected void setLockState(boolean lock) {
        roomPwd = lock ? "1" : "0";
    }

    /**
     * Empty hook; it is called after a successful start result, and by initShow in actMode 2 or 3
     * when no setup is pushed.
     */
    protected void refreshAdminList() {

    }

    /**
     * An admin the room confirmed but never welcomed gets his name from the server, so the admin list shows it.
     */
    @Override
    public void onAddAdmin(AddAdmin add) {
        super.onAddAdmin(add);
        if (!userNames.containsKey(add.getUserid())) {
            UserActionHelper helper = new UserActionHelper(getApplication());
            // The activity's hash code tags the request, so onAdminDetail keeps only replies meant
            // for this activity.
            helper.setCallerHashCode(hashCode());
            helper.requestUserDetailByIdSimple(add.getUserid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdminDetail(OtherUserData data) {
        // Replies from other callers, or replies without a user or an id, are dropped.
        if (data.hashCode == hashCode() && data.user != null && data.userid != null) {
            userNames.put(data.userid, data.user.nickname);
        }
    }

    /**
     * Pushes the show setup and, in the cases below, starts the show; once started it returns at
     * once, so a repeat call does nothing.
     */
    protected void initShow() {
        if (started) {
            return;
        }
        finished = false;
        // Points and fan count are captured now for the summary screen.
        UserCache userCache = UserCache.getInstance().getCache();
        point = userCache.totalpoint;
        fansCount = userCache.fans_num;
        fansCount2 = 0;
        // actMode 1, a voice show, a show set up in the room's own form and mode 2 without a start
        // result (the anchor back in its own room) push the setup to roomPanel and start the show.
        // A show its start form started (a start result) pushes it too, as the password switch
        // starts the show again with it. Otherwise modes 2 and 3 only refresh the admin list.
        boolean startHere = actMode == 1 || "voice".equals(roomMode2) || needStartShowView || (actMode == 2 && startShowResult == null);
        // E.g. actMode 2 with no start result and no roomMode2: startHere is true, the live mode
        // becomes "normal" and startShow runs. actMode 3 with none of the conditions met: the
        // method only refreshes the admin list.
        if (startHere || startShowResult != null) {
            roomPanel.setCityName(cityName);
            roomPanel.setLatitude(latitude);
            roomPanel.setLongitude(longitude);
            roomPanel.setLocationOn(enableLocation);
            roomPanel.setGameId(gameId);
            roomPanel.setPayMode(payMode);
            roomPanel.setRoomPwd(roomPwd);
            roomPanel.setMicEnabled(micEnabled);
            roomPanel.setTagId(tagId);
            roomPanel.setTitle(title);
            // roomMode 4, 5, 6 and 7 become "2", "4", "6" and "8"; any other value sets no room
            // mode here.
            switch (roomMode) {
                case 4:
                    roomPanel.setRoomMode("2");
                    break;
                case 5:
                    roomPanel.setRoomMode("4");
                    break;
                case 6:
                    roomPanel.setRoomMode("6");
                    break;
                case 7:
                    roomPanel.setRoomMode("8");
                    break;
            }
            // In actMode 3 an empty live mode is passed on unchanged.
            if (StringUtil.isEmptyOrNull(roomMode2) && actMode != 3) {
                roomMode2 = "normal";
            }
            roomPanel.setLiveMode(roomMode2);

            if (startHere) {
                roomPanel.startShow();
            }
        } else if (actMode == 2 || actMode == 3) {
            refreshAdminList();
        }
        // Replayed after the setup push, so the password share and the pay-mode ready count follow
        // it; this also sets started.
        if (startShowResult != null) {
            handleStartShowResult(startShowResult);
        }

        // A non-empty title and tag override roomInfo's title and category id.
        if (roomInfo != null) {
            if (!StringUtil.isEmptyOrNull(title)) {
                roomInfo.showtitle = title;
            }
            if (!StringUtil.isEmptyOrNull(tagId)) {
                roomInfo.showercateid = tagId;
            }
        }
    }


    /**
     * Setting "voice" first makes initShow's startHere true, so startShow runs unless the show has
     * already started.
     */
    protected void startVoiceShow() {
        roomMode2 = "voice";
        initShow();
    }

    /**
     * Creates an AudioRoomLauncher only when no roomPanel exists, then reapplies videoEnabled on
     * every call.
     */
    public final void initRoomController() {
        if (roomPanel == null) {
            roomPanel = new AudioRoomLauncher(this);
        }
        roomPanel.setVideoEnabled(videoEnabled);
    }

}
