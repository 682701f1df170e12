/*
 * Base activity for a room screen. It reads the room's details from the launching intent, sets up
 * the room connection through either RoomService or a local RoomConnectHelper, and keeps an admin
 * id list handed to those holders. Room events are delivered to many public on… methods, most of
 * them empty hooks for subclasses. A few have base behaviour: routing welcome and bye events by
 * user, showing alerts, handling kicks and keeping the admin list. In service mode, setup finishes
 * only when a RoomServiceStatus event carrying this instance's hashCode arrives on EventBus; that
 * attaches the activity and calls onServiceReady.
 */
package com.bratetix.commonapp.module.room.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.network.NetworkTipDialog;
import com.bratetix.commonapp.module.room.AudioRoomLauncher;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.controller.RoomServiceStatus;
import com.bratetix.commonapp.module.room.extra.KickOutTipActivity;
import com.bratetix.commonapp.module.room.extra.audio.RoomInfoData;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.TextFilter;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.GetTopAllInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.OTOTimeTipInfo;
import com.bratetix.live.entity.OTOVideoStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PrivateMsg;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.UAAInfo;
import com.bratetix.live.entity.ULTInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VarietyStatusInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiApplyInfo;
import com.bratetix.live.entity.ZhuChiInfo;

import java.util.ArrayList;

import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间基类
 */
public abstract class RoomActivity extends BaseRouterActivity {

    /**
     * Deserialized from the "ROOMINFO" extra and null if that extra is absent. isOwner tolerates
     * null, but shareRoom, getCoverUrl and onRoomInfoResult require it to be non-null.
     */
    public RoomInfo roomInfo;
    /**
     * Compared with the usernumber of welcome and bye events to tell when the room's own user is
     * meant, so onWelcome and onBye need it non-null.
     */
    public String roomNumber;
    /**
     * refreshAdminList replaces this with a new empty list and hands it to connectHelper,
     * RoomService and roomPanel, while onAddAdmin and onDelAdmin edit it in place; null until one
     * of those runs.
     */
    protected ArrayList<String> adminIds;
    protected String viewerSource;

    /**
     * Used only when RoomService.serviceEnabled is false. It is created or re-bound in onCreate
     * and released in onDestroy, closeRoomByForce and onKickOut.
     */
    public RoomConnectHelper connectHelper;

    private ArrayList<RoomMsgItem> msgItems;

    /**
     * While true, onCreate sets up no connection at all, neither service nor local helper; it
     * starts false.
     */
    protected boolean connectHandled = false;
    /**
     * audioMuted and videoMuted are pushed to whichever connection holder is in use, in onCreate
     * for the local helper and in onRoomServiceStatus for the service.
     */
    protected boolean audioMuted = false;
    protected boolean isAudioRoom = false;
    protected boolean videoMuted = false;
    public boolean autoPlay = true;
    public int actMode = 0;
    public AudioRoomLauncher roomPanel;
    /**
     * True when an existing connection was reused, either because connectHelper was already set in
     * onCreate or because the service status reported resumed.
     */
    protected boolean isResumed = false;
    /**
     * Read from the "ACTID" extra and used only by applyActId.
     */
    private String actId;


    /**
     * Values for roomMode; the "room_mode" extra falls back to MODE_DEFAULT (7) when absent.
     */
    public static final int MODE_PUBLIC = 0;
    public static final int MODE_PRIVATE = 1;
    public static final int MODE_PAY = 2;
    public static final int MODE_TEAM = 3;
    public static final int MODE_PK = 4;
    public static final int MODE_MARRY = 5;
    public static final int MODE_ACTIVITY = 6;
    public static final int MODE_DEFAULT = 7;
    public int roomMode;

    /**
     * Fills in roomInfo.act_id from the intent only when the room has "0" and the intent holds
     * something else. For example, act_id "0" with ACTID "12" becomes "12", while act_id "5" is
     * kept. If either value is empty or null, nothing changes.
     */
    private void applyActId() {
        if (roomInfo != null && !StringUtil.isEmptyOrNull(roomInfo.act_id) && !StringUtil.isEmptyOrNull(actId)) {
            if (roomInfo.act_id.equals("0") && !actId.equals("0")) {
                roomInfo.act_id = actId;
            }
        }
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        MessageHelper.refresh();
    }

    /**
     * Returns false while the admin list has not been created yet.
     */
    protected final boolean isAdmin(String userid) {
        if (adminIds != null) {
            return adminIds.contains(userid);
        }
        return false;
    }

    /**
     * The catch turns a null roomInfo or null roomInfo.userid into false instead of an exception.
     */
    protected final boolean isOwner(String userid) {
        try {
            return roomInfo.userid.equals(userid);
        } catch (Exception e) {

        }
        return false;
    }

    public final boolean isCurrentUserOwner() {
        return isOwner(UserCache.getInstance().getCache().userid);
    }

    public final boolean isCurrentUserAdmin() {
        return isAdmin(UserCache.getInstance().getCache().userid);
    }

    /**
     * Creates the list on first use, so every call returns the same list object.
     */
    public ArrayList<RoomMsgItem> getMsgItems() {
        if (msgItems == null) {
            msgItems = new ArrayList<>();
        }
        return msgItems;
    }


    /**
     * applyActId must run after both roomInfo and actId have been read from the intent, since it
     * reads both.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        roomInfo = (RoomInfo) intent.getSerializableExtra("ROOMINFO");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        viewerSource = intent.getStringExtra("VIEWERSOURCE");
        actMode = intent.getIntExtra("ACTMODE", 0);
        roomMode = intent.getIntExtra("room_mode", MODE_DEFAULT);
        actId = intent.getStringExtra("ACTID");
        applyActId();
    }

    /**
     * EventBus registration comes first so this instance can receive the RoomServiceStatus events
     * for the service started below. The screen is kept on for the whole life of the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!connectHandled) {
            //连接由 RoomService 托管时启动服务，否则直接使用本地连接
            if (RoomService.serviceEnabled) {
                Intent intent = new Intent(this, RoomService.class);
                // onRoomServiceStatus compares this value with the status event's hashCode to
                // ignore events meant for another instance.
                intent.putExtra("HASHCODE", hashCode());
                // startService can throw IllegalStateException when the app may not start a
                // background service. The exception is swallowed, so no service status may ever
                // arrive for this instance.
                try {
                    startService(intent);
                } catch (IllegalStateException e) {
                }
            } else {
                // A helper left from an earlier instance is re-bound to this activity instead of
                // being recreated, and isResumed marks that reuse.
                if (connectHelper == null) {
                    connectHelper = new RoomConnectHelper(this);
                    isResumed = false;
                } else {
                    connectHelper.resetActivity(this);
                    isResumed = true;
                }
                connectHelper.setAudioMuted(audioMuted);
                connectHelper.setVideoMuted(videoMuted);
            }
        }
        // Built before super.onCreate and before refreshAdminList, which calls
        // roomPanel.bindAdmins.
        roomPanel = new AudioRoomLauncher(this);
        super.onCreate(savedInstanceState);

        // In service mode the admin list is instead refreshed when the service reports ready in
        // onRoomServiceStatus.
        if (!RoomService.serviceEnabled) {
            refreshAdminList();
        }
    }

    /**
     * Starts a fresh empty admin list and gives it to each holder that currently exists: the local
     * helper, the running service and the room panel.
     */
    private void refreshAdminList() {
        adminIds = new ArrayList<>();
        if (connectHelper!=null){
            connectHelper.setAdminList(adminIds);
        }
        if (RoomService.isRunning()){
            RoomService.getInstance().setAdminList(adminIds);
        }
        roomPanel.bindAdmins(adminIds, roomNumber);
    }

    /**
     * Only the local helper is released here; nothing in this method stops RoomService.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (connectHelper != null) {
            connectHelper.release();
        }
        super.onDestroy();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Shows the force-close toast, drops the local connection if there is one, and finishes the
     * activity.
     */
    public void closeRoomByForce() {
        showToast(getResources().getString(R.string.room_tip_force_close));
        if (connectHelper != null) {
            connectHelper.release();
        }
        finish();
    }

    public void onRoomUnlocked() {
    }

    /**
     * Events for other instances return early. Mute flags are pushed for every matching status,
     * but only status 0 attaches this activity, resets the admin list and runs the onServiceReady
     * hook. It calls RoomService.getInstance() directly, so the service instance must exist when a
     * matching event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomServiceStatus(RoomServiceStatus roomServiceStatus) {
        if (roomServiceStatus.hashCode != hashCode()) {
            return;
        }
        RoomService.getInstance().setAudioMuted(audioMuted);
        RoomService.getInstance().setVideoMuted(videoMuted);

        if (roomServiceStatus.status == 0) {
            isResumed = roomServiceStatus.resumed;
            RoomService.getInstance().attachActivity(this);
            refreshAdminList();
            onServiceReady();
        }
    }

    protected void onServiceReady() {

    }

    /**
     * Copies only showercateid from the loaded room info; the other roomInfo fields stay as they
     * were, and roomInfo must already be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoResult(RoomInfoData roomInfoData) {
        roomInfo.showercateid = roomInfoData.roomInfo.showercateid;
    }

    public final void shareRoomWithoutReport(){
        shareRoom(null);
    }

    /**
     * Collects room number, title, cover image, nickname and audio flag into an intent and opens
     * the share chooser route. shareRoomWithoutReport passes null as reportId, so "report_id" is
     * then null.
     */
    public final void shareRoom(String reportId) {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);//房间号
        intent.putExtra("SHOWTITLE", roomInfo.showtitle);//直播间标题
        intent.putExtra("SHAREPIC", ApiConfig.getImageUrl(getCoverUrl()));//分享的图片
        intent.putExtra("NICKNAME", roomInfo.nickname);

        intent.putExtra("ISAUDIOROOM", isAudioRoom);
        intent.putExtra("MODE", 2);
        intent.putExtra("report_id", reportId);
        intent.putExtra("report_type", "1");

        if (isAudioRoom) {//如果是语音直播间
            intent.putExtra("SHARE_ACTIVITY_NAME", 1);
        }

        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }


    protected void onSelfWelcome() {

    }

    /**
     * The current-user check comes first, so a welcome that matches both the current user and the
     * room number calls only onSelfWelcome. A welcome for anyone else calls neither hook.
     */
    public void onWelcome(WelcomInfo welcomInfo) {
        if (UserCache.getInstance().getCache().userid.equals(welcomInfo.getUserinfo().getUserid())) {
            onSelfWelcome();
        } else if (roomNumber.equals(welcomInfo.getUserinfo().getUsernumber())) {
            onRoomWelcomed();
        }
    }

    protected void onRoomWelcomed() {
    }


    /**
     * Falls back to the owner's avatar URL, built from userid and update_avatar_time, when
     * upload_cover is empty, null or ends with "default.jpg". For example, ".../default.jpg"
     * yields the avatar URL, while any other upload is returned as is. shareRoom then passes the
     * result through ApiConfig.getImageUrl.
     */
    protected String getCoverUrl() {
        if (StringUtil.isEmptyOrNull(roomInfo.upload_cover)) {
            return ApiConfig.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time);
        } else if (roomInfo.upload_cover.endsWith("default.jpg")) {
            return ApiConfig.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time);
        } else {
            return roomInfo.upload_cover;
        }
    }

    protected void onSelfBye() {

    }

    protected void onRoomByed() {

    }

    protected void onOtherUserBye(String userid) {

    }

    /**
     * Same order as onWelcome, but a bye from any other user is passed on to onOtherUserBye with
     * that user's id.
     */
    public void onBye(ByeInfo byeInfo) {
        if (UserCache.getInstance().getCache().userid.equals(byeInfo.getUserid())) {
            onSelfBye();
        } else if (roomNumber.equals(byeInfo.getUsernumber())) {
            onRoomByed();
        } else {
            onOtherUserBye(byeInfo.getUserid());
        }
    }

    /**
     * From here most event methods are empty hooks that subclasses override; the base class does
     * nothing for them.
     */
    public void onCameraOpened() {
    }

    public void onCameraClosed() {
    }

    public void onLianMaiStarted() {
    }

    public void onLianMaiEnded() {
    }

    public void onVideoPaused() {
    }

    public void onVideoResumed() {
    }

    public void onVideoCover(VideoCoverInfo videoCoverInfo) {
    }

    public void onMicStatus(MicStatusInfo micStatusInfo) {
    }

    public void onSAN(SANInfo sanInfo) {
    }

    public void onSKK(SKKInfo skkInfo) {
    }

    public void onVerbose(VerboseInfo verboseInfo) {
    }

    public void onPublicMsg(PublicMsg publicMsg) {

    }


    public void onFlagChanged(String handlername, boolean flag) {
    }

    public void onBoolListUpdated(ArrayList<Boolean> boolist) {
    }


    public void onPKStart(PKStartInfo pkStartInfo) {
    }

    public void onPKEnd(PKEndInfo pkEndInfo) {
    }

    public void onPKApply(PKApplyInfo pkApplyInfo) {
    }

    public void onPkEnded() {
    }

    public void onPkStarted() {
    }

    public void onAnnouncementChanged(String text) {
    }

    public void onRoomTitleChanged(String text) {
    }

    public void onRoomCoverChanged(String text) {

    }

    public void onZhuChi(ZhuChiInfo zhuChiInfo) {
    }

    public void refreshRoom() {
    }


    public void onPKValue(PKValueInfo pkValueInfo) {
    }

    public void onXiaMai(XiaMaiInfo xiaMaiInfo) {
    }

    public void onPrivateMsg(PrivateMsg privateMsg) {
    }

    public void onShangMai(ShangMaiInfo shangMaiInfo) {
    }

    /**
     * One of the few events with a base behaviour: the alert text is shown as a toast.
     */
    public void onAlert(AlertInfo alertInfo) {
        showToast(alertInfo.getContent());
    }

    public void onULT(ULTInfo ultInfo) {
    }

    public void onSGG(SGGInfo sggInfo) {
    }

    public void onWanApply(WanApplyInfo wanApplyInfo) {
    }

    public void onWanRefuse(WanRefuseInfo wanRefuseInfo) {
    }

    public void onZhuChiApply(ZhuChiApplyInfo zhuChiApplyInfo) {
    }

    public void onVoiceType(VoiceTypeInfo voiceTypeInfo) {
    }

    public void onSFM(SFMInfo sfmInfo) {
    }

    public void onStatusChanged(String action, String name, boolean sendLocal) {
    }

    public void onGameWin(GameWinInfo gameWinInfo) {
    }

    public void onGameStarted() {
    }

    public void onGameEnded() {
    }

    public void onRoomSetting(RoomSettingInfo info) {
    }

    public void onKaiShouHu(KaiShouHuInfo kaiShouHuInfo) {

    }

    public void onHbfStatus(HBFInfo hbfInfo) {

    }

    public void onHBF(HBFInfo hbfInfo) {

    }

    public void onHBQ(HBQInfo hbqInfo) {

    }

    public void onGetTopAll(GetTopAllInfo getTopAllInfo) {

    }

    public void onAdvListLoaded(ArrayList<RoomAdv> advs) {

    }

    public void onTopUsersLoaded(ArrayList<RoomTopUser> users) {

    }


    public void onGiftNotice(String sender_nickname) {

    }

    public void onSYS(SYSInfo sysInfo) {
    }

    public void onLiveStatusChanged(String status) {

    }

    public void onMicApply(MicApplyInfo micApplyInfo) {

    }

    public void onMarryStarted() {

    }

    public void onMarryEnded() {

    }

    public void onMarryLoveResult(MarryLoveResultInfo marryLoveResultInfo) {

    }

    public void onMarryMvp(MarryMvpInfo marryMvpInfo) {

    }

    public void onMarryLover(MarryLoverInfo marryLoverInfo) {

    }

    public void onMarryLoverValue(MarryLoverValueInfo marryLoverValueInfo) {
    }

    public void onMarryEnd(MarryEndInfo marryEndInfo) {
    }


    public void onRedPacketNotice(String packetid) {

    }

    public void onVarietyStatus(VarietyStatusInfo statusInfo) {

    }

    public void onVoteNotice(String voteid) {

    }


    public void onTeamPkStarted() {

    }

    public void onTeamPkEnded() {

    }

    public void onTeamPkStart(TeamPkStartInfo startInfo) {

    }

    public void onTeamPkTimeChange(TeamPkTimeChangeInfo changeInfo) {

    }

    public void onTeamPkTeamNum(TeamPkTeamNumInfo changeInfo) {

    }

    public void onTeamPkTeamMine(TeamPkTeamMineInfo changeInfo) {

    }

    public void onTeamPKUserLive(TeamPKUserLiveInfo userLiveInfo) {

    }

    public void onTeamPKUserDie(TeamPKUserDieInfo userDieInfo) {
    }

    public void onTeamPKUserDanger(TeamPKUserDangerInfo dangerInfo) {
    }

    public void onTeamPKSkill(TeamPKSkillInfo skillInfo) {
    }

    public void onTeamPKLevel(TeamPKLevellInfo levellInfo) {
    }

    public void onTeamPKValue(TeamPKValueInfo valueInfo) {
    }

    public void onTeamPKEnd(TeamPKEndInfo endInfo) {
    }

    public void onOTOStart(OTOStartInfo otoStartInfo) {

    }

    public void onBeginPay(BeginPayInfo beginPayInfo) {

    }

    public void onShowPaySuccess(ShowPaySuccessInfo showPaySuccessInfo) {

    }



    public void onPkOver(PkOverInfo pkOverInfo) {

    }

    public void onUAA(UAAInfo uaaInfo) {

    }

    public void onRichTxt(RichTxtInfo richTXTInfo) {

    }

    public void onOTOTimeTip(OTOTimeTipInfo otoTimeTipInfo) {

    }

    public void onUserLianMaiApply(UserLianMaiApplyInfo info) {

    }

    public void onNotice(String text) {

    }

    public void onLianMaiRequest(LianMaiRequestInfo info) {

    }

    public void onPKTimeAddApply(PKTimeAddApplyInfo info) {

    }

    public void onOTOVideoStatus(OTOVideoStatusInfo info) {

    }

    public void onTopicChanged(String text) {

    }

    public void onTagChanged(String text) {

    }

    public void onBlessingNotice(String mark) {

    }


    /**
     * 拦截踢人后退出 默认true
     */
    protected boolean shouldFinishOnKick() {
        return true;
    }

    /**
     * Releases the local connection before anything else. A non-zero tag opens KickOutTipActivity
     * with the whole KickOutInfo, while tag 0 shows only its message as a toast.
     */
    public void onKickOut(KickOutInfo kickOutInfo) {
        if (connectHelper != null) {
            connectHelper.release();
        }
        if (kickOutInfo.getTag() != 0) {
            Intent intent = new Intent();
            intent.putExtra("KICKOUTINFO", kickOutInfo);
            KickOutTipActivity.start(this, intent);
        } else {
            showToast(kickOutInfo.getMsg());
        }
        // When a subclass does not veto it, waits 500 ms on the calling thread before finishing;
        // an interrupt ends the wait early and still finishes.
        if (shouldFinishOnKick()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            finish();
        }
    }

    /**
     * If no admin list exists yet, creates one and hands it to the local helper and the running
     * service. A user id already in the list is not added twice.
     */
    public void onAddAdmin(AddAdmin add) {
        if (adminIds == null) {
            adminIds = new ArrayList<>();
            if (connectHelper != null) {
                connectHelper.setAdminList(adminIds);
            }
            if (RoomService.isRunning()) {
                RoomService.getInstance().setAdminList(adminIds);
            }
        }
        if (!adminIds.contains(add.getUserid())) {
            adminIds.add(add.getUserid());
        }
    }

    /**
     * 房间确认把 userid 拉进了黑名单
     */
    public void onBlackUser(String userid) {
    }

    /**
     * Removes the user id if present; a missing list or an id not in the list is a no-op.
     */
    public void onDelAdmin(DelAdmin delAdmin) {
        if (adminIds != null && adminIds.contains(delAdmin.getUserid())) {
            adminIds.remove(delAdmin.getUserid());
        }
    }

    /**
     * Shows the tip only when the device is not on Wi-Fi and the user cache says the tip should be
     * shown.
     */
    public final void checkMobileDataTip() {
        if (!SysUtil.isWifi(this)) {//显示4G提醒
            if (UserCache.getInstance().getCache().shouldShow4GTip()) {
                showNetworkTipDialog();
            }
        }
    }

    /**
     * Created on first use, then the same dialog is shown again on later calls.
     */
    private NetworkTipDialog networkTipDialog;

    private void showNetworkTipDialog() {
        if (networkTipDialog == null) {
            networkTipDialog = new NetworkTipDialog(this);
            networkTipDialog.setConfirmListener(new NetworkTipListener(this));
        }
        networkTipDialog.show();
    }

    /**
     * Passes text through TextFilter.filter; subclasses may override it to filter differently.
     */
    protected String filterText(String text) {
        return TextFilter.filter(text);
    }

}
