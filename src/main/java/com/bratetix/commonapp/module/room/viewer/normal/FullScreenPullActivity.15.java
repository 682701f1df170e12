package com.bratetix.commonapp.module.room.viewer.normal;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.common.flow.FlowHelper;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavor;
import com.bratetix.commonapp.module.room.mic.chooser.RoomSyncTask;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.helper.RoomBHelper;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.viewer.SelfOnAdminEvent;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftPlusRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Viewer room screen for a pulled stream. It turns room socket callbacks into message-list
 * entries, balance updates and EventBus events. Most event objects are kept in fields and
 * reposted, so each type has one instance. A subscriber that holds on to one sees the values of
 * the latest post.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private boolean autoLeave = false;

    private ImageView coverImage;
    private View maskView;
    private ZhuChiInfo zhuChiInfo;
    private ZhuChiChangeData zhuChiChangeData;
    private RoomSyncTask micChooserDialog;

    private SysInfoData sysInfoData;

    boolean isDianZanSent;
    private DianZanData dianZanData;


    @Override
    public void onWelcome(WelcomInfo welcomInfo) {
        super.onWelcome(welcomInfo);
        // Guard flag and balances come from the welcome only when the welcome is for this user.
        // Other users' welcomes just add a list entry.
        if (userCache.userid.equals(welcomInfo.getUserinfo().getUserid())) {
            roomInfo.isGuard = welcomInfo.isGuard();
            getRoomUIInfoChangeData().post();

            // balance2 is copied together with balance and only when balance is present, even if
            // balance2 itself is empty.
            if (!StringUtil.isEmptyOrNull(welcomInfo.getUserinfo().getBalance())) {//更新余额
                userCache.balance = welcomInfo.getUserinfo().getBalance();
                userCache.balance2 = welcomInfo.getUserinfo().getBalance2();
                EventBus.getDefault().post(getNotifyUserData());
            }
        }
        WelcomInfo.Car car = welcomInfo.getCar();
        // A car entrance effect plays only when the car has a gift name.
        if (car != null && !StringUtil.isEmptyOrNull(car.getGiftname())) {
            luxGiftView.playCarLux(car.getGiftid(), true);
        }
        roomMsgView.addWelcomeMsg(welcomInfo);
        roomUserListView.addUser(welcomInfo);
    }

    @Override
    public void onBye(ByeInfo byeInfo) {
        super.onBye(byeInfo);
        roomMsgView.addByeMsg(byeInfo);
        roomUserListView.removeUser(byeInfo.getUserid());

        if (!acceptPkApply) {//主持同意了,自己不再发对应的解除
            // The two teardowns are checked separately, so both can run when the host leaves.
            if (zhuChiInfo != null && zhuChiInfo.userid.equals(byeInfo.getUserid())) {//主持离开，解除pk，解除微连
                if (isLianMaiActive()) {
                    onTeamPkOver();
                }
                if(isMicOrPkActive()){
                    onMarryOver();
                }
            }
        }
    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onUserJoin(String uid) {
    }

    @Override
    public void onUserLeave(String uid) {
    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {
    }

    @Override
    public void onSelfLeave() {

    }

    private NotifyMicUserData notifyMicUserData;

    @Override
    public void onWanRefuse(WanRefuseInfo wanRefuseInfo) {
        super.onWanRefuse(wanRefuseInfo);
        // A new status object is created only on first use and then reused.
        if (wanRefuseStatus == null) {
            wanRefuseStatus = new WanRefuseStatus();
        }
        wanRefuseStatus.info = wanRefuseInfo;
        EventBus.getDefault().post(wanRefuseStatus);
    }

    @Override
    public void onKaiShouHu(KaiShouHuInfo kaiShouHuInfo) {
        super.onShouHuOpened();
        if (shouHuLuxView != null) {
            shouHuLuxView.setShouHuInfo(kaiShouHuInfo);
            runOnUiThread(new ShouHuLuxRunnable(this));
        }
    }

    @Override
    public void onSkk(SKKInfo skkInfo) {
        super.onSkk(skkInfo);
        roomMsgView.addSkkMsg(skkInfo);
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void onSys(SYSInfo sysInfo) {
        super.onSys(sysInfo);
        // Tip messages go out as an event and never reach the message list. All other system
        // messages are added to the list instead.
        if (sysInfo.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = sysInfo.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgView.addSysMsg(sysInfo);
        }
    }

    @Override
    public void onRichTxt(RichTxtInfo richTxtInfo) {
        super.onRichTxt(richTxtInfo);
        roomMsgView.addRichTxtMsg(richTxtInfo);
    }

    @Override
    public void onAlert(AlertInfo alertInfo) {
        super.onAlert(alertInfo);
        roomMsgView.addAlertMsg(alertInfo);
    }

    @Override
    public void onVerbose(VerboseInfo verboseInfo) {
        super.onVerbose(verboseInfo);
        roomMsgView.addVerboseMsg(verboseInfo);
    }

    @Override
    public void onPublicMsg(PublicMsg publicMsg) {
        super.onPublicMsg(publicMsg);
        publicMsg.isadmin = isRoomAdmin(publicMsg.getFromid());
        publicMsg.getFromid();
        EmojiSvgaItem item = null;
        // Emoji and dice messages that map to an SVGA item get their asset paths and are added
        // through the delayed path. When no item matches, the message is added at once as plain
        // text.
        if (publicMsg.isEmojiSvga()) {
            item = EmojiSvgaFlavor.getEmojiSvga(getResources(), publicMsg.getContent());
        } else if (publicMsg.isShaiziSvga()) {
            item = EmojiSvgaFlavor.getShaiziSvga(getResources(), publicMsg.getContent());
        }

        if (item != null) {
            publicMsg.svga_assets_path = item.svgaassetspath;
            publicMsg.svga_assets_png = item.pngassetspath;
            roomMsgView.addPublicMsgLater(publicMsg);
        } else {
            roomMsgView.addPublicMsg(publicMsg);
        }
    }

    private PayBeginTipShowData payBeginData;

    @Override
    public void onBeginPay(BeginPayInfo beginPayInfo) {
        super.onBeginPay(beginPayInfo);
        if (payBeginData == null) {
            payBeginData = new PayBeginTipShowData();
        }
        payBeginData.price = beginPayInfo.getPrice();
        payBeginData.mode = beginPayInfo.mode;
        EventBus.getDefault().post(payBeginData);
    }

    @Override
    public void onShowPaySuccess(ShowPaySuccessInfo showPaySuccessInfo) {
        super.onShowPaySuccess(showPaySuccessInfo);
        // Only the main balance is updated. balance2 keeps its cached value.
        userCache.balance = showPaySuccessInfo.balance;
        EventBus.getDefault().post(getNotifyUserData());
        postTask(new PaySuccessRunnable(this));
    }

    @Override
    public void onSgg(SGGInfo sggInfo) {
        super.onSgg(sggInfo);
        // Balances are applied before the validity check, so an invalid gift still updates
        // balances and the daily task.
        applyBalanceChange(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getFrombalance2(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getTopoint());

        if (sggInfo.isValiedGift()) {
            if (showingGiftView != null) {
                showingGiftView.showGift(sggInfo);
            }
            if (sggInfo.isLuxGift()) {
                luxGiftView.playGiftLux(sggInfo);
            }
            roomMsgView.addSggMsg(sggInfo);
        }
        if (null != dayTaskFloatView) dayTaskFloatView.updateTask(sggInfo);
    }

    @Override
    public void onSfm(SFMInfo sfmInfo) {
        super.onSfm(sfmInfo);
        // The receiver stays empty for events from other rooms, so they never move this room's
        // point total.
        String ownerid = "";
        if (roomNumber.equals(sfmInfo.getRoomnumber())) {//这是本房间的,主播收到有效
            ownerid = roomInfo.userid;
        }

        // There is no second balance in this event, so null keeps balance2 as it is.
        applyBalanceChange(sfmInfo.getFromid(), sfmInfo.getFromyue(), null, ownerid, sfmInfo.getToyue(), sfmInfo.getTopoint());
        runSfmTask(sfmInfo);

        roomMsgView.addSfmMsg(sfmInfo);
    }

    @Override
    public void onSan(SANInfo sanInfo) {
        super.onSan(sanInfo);
        // Same rule as onSfm: the owner counts as receiver only when the event's room number is
        // this room.
        String ownerid = "";
        if (roomNumber.equals(sanInfo.getRoomnumber())) {//这是本房间的,主播收到有效
            ownerid = roomInfo.userid;
        }
        applyBalanceChange(sanInfo.getFromid(), sanInfo.getFromyue(), null, ownerid, sanInfo.getToyue(), sanInfo.getTopoint());
        runSanTask(sanInfo);
        roomMsgView.addSanMsg(sanInfo);
    }

    private DaShangData daShangData;

    @Override
    public void onGameWin(GameWinInfo gameWinInfo) {
        super.onGameWin(gameWinInfo);
        if (daShangData == null) {
            daShangData = new DaShangData();
        }
        daShangData.info = gameWinInfo;
        EventBus.getDefault().post(daShangData);
    }

    @Override
    public void onAddAdmin(AddAdmin addAdmin) {
        super.onAddAdmin(addAdmin);
        // Only a change to this user's own admin state refreshes the list and posts
        // SelfOnAdminEvent.
        if (addAdmin.getUserid().equals(userCache.userid)) {
            roomMsgView.refreshInBackground();
            SelfOnAdminEvent event = new SelfOnAdminEvent();
            event.isAdmin = true;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDelAdmin(DelAdmin delAdmin) {
        super.onDelAdmin(delAdmin);
        if (delAdmin.getUserid().equals(userCache.userid)) {
            roomMsgView.startTask();
            SelfOnAdminEvent event = new SelfOnAdminEvent();
            event.isAdmin = false;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Updates the cached balance when this user gave or received, and updates the room total when
     * the receiver is this room's owner. If the user is both giver and receiver, only the giver
     * branch runs. giverID and playerID must not be null, because equals is called on them.
     */
    private void applyBalanceChange(String giverID, String giverBalance, String giverBalance2, String playerID, String playerBalance, String toPoint) {
        // A null or empty giverBalance2 leaves balance2 unchanged. The receiver branch never
        // touches balance2.
        if (giverID.equals(userCache.userid)) {//自己送
            userCache.balance = giverBalance;
            if(!StringUtil.isEmptyOrNull(giverBalance2)){
                userCache.balance2 = giverBalance2;
            }
            EventBus.getDefault().post(getNotifyUserData());
            // Both the web panel and the gift panel show the balance, so both are refreshed when
            // this user spends. Only the web panel shows it on receipt.
            roomWebView.refreshBalance();
            roomGiftView.updateBalance();
        } else if (playerID.equals(userCache.userid)) {//自己被送
            userCache.balance = playerBalance;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
        }
        // Callers pass an empty toPoint when there is no total to apply. In that case the owner's
        // shown room point keeps its old value.
        if (playerID.equals(roomInfo.userid) && !StringUtil.isEmptyOrNull(toPoint)) {
            roomInfo.totalpoint = toPoint;

            getRoomUIInfoChangeData().roompoint = toPoint;
            getRoomUIInfoChangeData().post();
        }
    }

    @Override
    public void onHbf(HBFInfo hBFInfo) {
        super.onHbf(hBFInfo);
        // A red packet only charges the sender. The empty receiver and point leave every other
        // balance and the room total alone.
        applyBalanceChange(hBFInfo.getFromid(), hBFInfo.getFromyue(), null, "", "", "");

        // Red packets are drawn below maskView when it exists, otherwise below the guard icon.
        if (maskView != null) {
            redPackLayout.setTopView(maskView);
        } else {
            redPackLayout.setTopView(shouHuIconView);
        }
        redPackLayout.addRedPack(hBFInfo);
        roomMsgView.addHbfMsg(hBFInfo);
    }

    final void showFlyMsg(CostumFlyMsgExtra extra, int vip, String msg, String avatar, String flyinid) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = vip;
        item.state = flyinid;
        try {
            // avatar is a numeric id. "0" or a negative value means no avatar. A null or
            // non-numeric value throws and also ends up as null, so "123" becomes
            // getAvatarUrl("123") and "abc" becomes null.
            if (Long.valueOf(avatar) <= 0L) {
                item.avatar = null;
            } else {
                item.avatar = getAvatarUrl(avatar);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        normalFlyMsgView.addFlyMsg(extra, item);
        if (null != firstMarqueeFlyView) firstMarqueeFlyView.addFlyMsg(extra, item);
        // extra must not be null. Only a textscroll of exactly "1" also sends the text to the
        // scrolling banner. A null textscroll is treated as off.
        if ("1".equals(extra.getTextscroll())) {
            SendGiftEvent sendGiftEvent = new SendGiftEvent();
            sendGiftEvent.txt = msg;
            EventBus.getDefault().post(sendGiftEvent);
        }
    }

    @Override
    public void onHbq(HBQInfo hBQInfo) {
        super.onHbq(hBQInfo);
        showGrabRedPackTip(hBQInfo);
    }

    @Override
    public void onZhuChi(ZhuChiInfo zhuChiInfo) {
        super.onZhuChi(zhuChiInfo);
        this.zhuChiInfo = zhuChiInfo;
        // Becoming host sets acceptPkApply, which makes onBye skip the host-left teardown.
        // Publishing is stopped on both the running service instance and the local reference,
        // whichever exist.
        if (userCache.userid.equals(zhuChiInfo.userid)) {//我是主持
            acceptPkApply = true;
            if (RoomService.isRunning()) {
                RoomService.getInstance().stopPublish();
            }
            if(roomService!=null){
                roomService.stopPublish();
            }
        }
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        // Reset on every host change, so subscribers always read false here.
        zhuChiChangeData.isXiaMai = false;
        EventBus.getDefault().post(zhuChiChangeData);
    }


    private void switchMic(String liveID, String userID, int vip) {
        switchMicUser(liveID, userID, vip, null);
    }

    /**
     * A non-empty liveID means the tapped user holds a mic seat. An empty one means they are off
     * the mic.
     */
    private void switchMicUser(String liveID, String userID, int vip, MicStatusInfo.User user) {
        if (!StringUtil.isEmptyOrNull(liveID)) {
            // Tapping yourself only refreshes the room view. It never opens a dialog.
            if (liveID.equals(userCache.userid)) {//如果是自己
                refreshRoomView();
            } else if (isDianPingPk() || isMeetingPk()) {//PK进行中
                showMicUserDialog(liveID, userID, vip, user);
            } else {
                showMicChooser(false, liveID, user);
            }
        } else {
            if (isDianPingPk() || isMeetingPk()) {//PK进行中，非麦位上
                showMicUserDialog(liveID, userID, vip, user);
            } else {
                showGiftSendDialog();
            }
        }
    }


    /**
     * The chooser is created once and reused. Every call replaces its ban flag and its listener.
     */
    private void showMicChooser(boolean show_ban, String userID, MicStatusInfo.User user) {
        if (micChooserDialog == null) {
            micChooserDialog = new RoomSyncTask(this);
        }
        micChooserDialog.setShowBan(show_ban);
        micChooserDialog.setListener(new FullScreenUserListener(this, userID, user));
        micChooserDialog.show();
    }

    private String fullScreenUserId;
    UserCache userCache;

    /**
     * Empties both mic layouts and shows a single full-screen user. notifyMicUserData is posted
     * once for each layout present, so twice when both exist.
     */
    private void showFullScreenUser(String liveID, MicStatusInfo.User user) {
        fullScreenUserMode = true;
        fullScreenUserId = liveID;
        if (dianPingUserView != null) {
            dianPingUserView.setUsers(createEmptyMicUserList(), null);
            dianPingUserView.setFullScreenUser(true);
            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            EventBus.getDefault().post(notifyMicUserData);
        }
        if (meetingUserView != null) {
            meetingUserView.setMicUsers(createEmptyMicUserList(), null);
            meetingUserView.setFullScreenUser(true);
            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            EventBus.getDefault().post(notifyMicUserData);
        }
        if (fullSurfaceView != null) {
            fullSurfaceView.setMode(roomType);
            // Another user is bound as remote. An empty liveID or your own id binds the local view
            // with a null user. The last argument is true when the shown user is the room owner.
            if (!StringUtil.isEmptyOrNull(liveID) && !liveID.equals(UserCache.getInstance().userid)) {
                fullSurfaceView.bindUser(user, false, liveID.equals(roomInfo.userid));
            } else {
                fullSurfaceView.bindUser(null, true, UserCache.getInstance().userid.equals(roomInfo.userid));
            }
        }
    }

    @Override
    public void onMarryChooserStatus(ArrayList<Boolean> chooserStatuses) {
        super.onMarryChooserStatus(chooserStatuses);
        this.chooserStatuses = chooserStatuses;
        if (marryChooserStatusData == null) {
            marryChooserStatusData = new MarryChooserStatusData();
        }
        EventBus.getDefault().post(marryChooserStatusData);
    }
    boolean isMarryAccept;
    boolean isMarryLoveMode;
    private MarryLoveResultInfo marryLoveResultInfo;

    @Override
    public void onMarryLoveResult(MarryLoveResultInfo marryLoveResultInfo) {
        super.onMarryLoveResult(marryLoveResultInfo);
        // A new love result clears any earlier accept and enters love mode. onMarryEnd leaves that
        // mode.
        isMarryAccept = false;
        isMarryLoveMode = true;
        this.marryLoveResultInfo = marryLoveResultInfo;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }



    @Override
    public void onMarryLoverValue(MarryLoverValueInfo marryLoverValueInfo) {
        super.onMarryLoverValue(marryLoverValueInfo);
        this.marryLoverValueInfo = marryLoverValueInfo;

        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);

    }


    @Override
    public void onMarryEnd(MarryEndInfo marryEndInfo) {
        super.onMarryEnd(marryEndInfo);
        isMarryLoveMode = false;
        // Ending the round marks the like as already sent.
        isDianZanSent = true;
        this.marryEndInfo = marryEndInfo;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }

    private RoomSettingChangedData roomSettingChangedData;
    private MarryMvpData marryMvpData;

    @Override
    public void onMarryMvp(MarryMvpInfo marryMvpInfo) {
        super.onMarryMvp(marryMvpInfo);
        this.marryMvpInfo = marryMvpInfo;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }


    @Override
    public void onTeamPkSkill(TeamPKSkillInfo teamPKSkillInfo) {
        super.onTeamPkSkill(teamPKSkillInfo);
        teamPkSkillInfo = teamPKSkillInfo;

        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(teamPkSkillData);
    }

    @Override
    public void onTeamPkEnd(TeamPKEndInfo teamPKEndInfo) {
        super.onTeamPkEnd(teamPKEndInfo);
        teamPkEndInfo = teamPKEndInfo;
        // Both flags are set, so after an end event a PK reads as ended, not running.
        teamPkRunning = false;
        teamPkEnded = true;
        if (teamPkEndData == null) {
            teamPkEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPkEndData);
    }

    @Override
    public void onMarryLover(MarryLoverInfo marryLoverInfo) {
        super.onMarryLover(marryLoverInfo);
        this.marryLoverInfo = marryLoverInfo;
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);

    }

    @Override
    public void onVideoCover(VideoCoverInfo videoCoverInfo) {
        super.onVideoCover(videoCoverInfo);
        // The info is stored even when it has no covers, but a cover change is posted only when
        // the list is non-empty. The field must not be null here.
        this.videoCoverInfo = videoCoverInfo;

        if (ListUtil.isEmptyOrNull(this.videoCoverInfo.covers)) {
            return;
        }
        postVideoCoverChange();
    }


    @Override
    public void onRoomSetting(RoomSettingInfo roomSettingInfo) {
        super.onRoomSetting(roomSettingInfo);
        if (roomType == 3 || roomType == 1) {//这两种房间需要更新房间基础信息
            roomInfo.room_intro = roomSettingInfo.roomprofile;
            roomInfo.file_share_add = roomSettingInfo.fileshare;
        }
        // The stored password changes only when the server flags it as changed.
        if (roomSettingInfo.pwdchanged) {//修改了密码
            roomInfo.pwd = roomSettingInfo.pwdnew;
        }
        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);
    }

    RoomWebRL roomWebView;

    private void releaseExtras() {}

    private void resetExtras() {}

    private DayTaskFloatView dayTaskFloatView;
    DianPingUserView dianPingUserView;
    MeetingUserView meetingUserView;

    boolean acceptPkApply = false;//我是否接受了PK的连线请求
    private final int maxMicCount;
    boolean teamPkRunning;
    boolean teamPkEnded;
    boolean fullScreenUserMode;
    private MarryMvpInfo marryMvpInfo;
    private MarryLoverInfo marryLoverInfo;
    private MarryLoverResultData marryLoverResultData;
    private TeamPKSkillInfo teamPkSkillInfo;
    private TeamPkSkillData teamPkSkillData;
    private TeamPKEndInfo teamPkEndInfo;
    private TeamPkEndData teamPkEndData;
    private ArrayList<Boolean> chooserStatuses;
    private MarryChooserStatusData marryChooserStatusData;
    private MarryEndInfo marryEndInfo;
    private MarryEndData marryEndData;
    private MarryLoverValueInfo marryLoverValueInfo;
    private MarryLoverValueData marryLoverValueData;
    private MarrySelfLoveData marrySelfLoveData;
    private LianMaiIconView lianMaiIconView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    RoomMsgRL roomMsgView;
    private NormalFlyMsgView normalFlyMsgView;
    AlwaysMarqueeTextView marqueeTextView;
    private GameSelectDialog gameSelectDialog;
    private ShowingGiftRL showingGiftView;
    LuxGiftView luxGiftView;
    ShouHuLuxView shouHuLuxView;
    private RoomBHelper roomBHelper;
    private BlackUserRL blackUserView;
    private RedPackFramLayout redPackLayout;
    private FlowHelper flowHelper;
    private FullSurfaceSingleView fullSurfaceView;
    private RoomUserListRL roomUserListView;
    private ShouHuIconView shouHuIconView;
    private VideoCoverInfo videoCoverInfo;
    private WanRefuseStatus wanRefuseStatus;
    private View extraView;
    RoomGiftRL roomGiftView;
    private RoomGiftPlusRL roomGiftPlusView;
    RoomEditView roomEditView;
    MixUserListView mixUserListView;

}
