package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.tools.RoomToolHelper;
import com.bratetix.commonapp.module.room.tools.bind.RoomBindTask;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.DaShangDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyDialog;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.NotifyMicValueData;
import com.bratetix.commonapp.module.room.extra.OtherLeaveData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanViewerHelper;
import com.bratetix.commonapp.module.room.viewer.SelfOnAdminEvent;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.RoomNoticeEditEvent;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomgift.ShowGiftPlusEvent;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.RoomMicInviteEvent;
import com.bratetix.live.entity.ShangMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen viewer activity. Swiping the ViewPager moves to the room above or below. Room events
 * arrive over EventBus, and every handler runs on the main thread except onRedPackShared (ASYNC)
 * and onRoomNoticeEditEvent (BACKGROUND).
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private HBQInfo hbqInfo;
    private View coverView;
    private PeriscopeLayout periscopeLayout;
    private PkApplyDialog pkApplyDialog;
    AudioAUserView audioUserView;
    AlwaysMarqueeTextView marqueeText;
    private MicWaitUserRL micWaitUserView;
    LuxGiftView luxGiftView;
    ShouHuLuxView shouHuLuxView;
    private ImageView blurringImage;
    private AlwaysMarqueeTextView.AnimListener animListener;
    private FloatAdvFL floatAdvLayout;
    XuanJueUserListView xuanJueUserListView;
    private RoomToolHelper roomToolHelper;
    DianPingUserView dianPingUserView;
    private String pkRoomNumber;
    MeetingUserView meetingUserView;
    private TextView shouHuNumText;
    private RoomRankMiniView roomRankMiniView;
    private PKValueInfo pkValueInfo;
    private TextView pointText;
    private MarryLoverInfo marryLoverInfo;
    private LianMaiApplyDialog lianMaiApplyDialog;
    private TextView liveTitleText;
    RoomBindTask roomBindTask;
    UserCache userCache;
    AgoraHelper agoraManager;
    private ShangMaiInfo shangMaiInfo;
    private GuiZuIconView guiZuIconView;
    GuiZuListView guiZuListView;
    GLSurfaceView glSurfaceView;
    ImageView coverImage;
    private HashMap<Integer, MicStatusInfo.User> micStatusMap;
    private ArrayList<MicStatusInfo.User> micUserListA;
    private TextView anchorText;
    private ArrayList<MicStatusInfo.User> micUserList;
    private TextView viewNumText;
    private PKValueView pkValueView;
    private int currentMode;
    private ArrayList<String> micStatusList;
    LianMaiPkView lianMaiPkView;
    private LinearLayout contentLayout;
    MarryLoveView marryLoveView;
    private HashMap<Integer, String> micStatusMap2;
    private WanViewerHelper wanRefuseDialog;
    private View topView;
    private ArrayList<MicStatusInfo.User> waitUsers;
    RoomGiftRL roomGiftView;
    private PayBeginTipShowData payBeginData;
    private PayBeginDialog payBeginDialog;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeTextView;
    private ConfirmDialog payEndDialog;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    private DaShangDialog daShangDialog;
    private boolean isAudioMuted = false;
    boolean hasSwiped = true;
    boolean cameraEnabled;
    boolean teamPkRunning;
    boolean multiPkRunning;
    boolean isMarryMode;
    boolean isMarryAccept;
    boolean isMarryLoveMode;
    boolean fullScreenUserMode;
    private boolean isAutoPlay;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        updateMarryState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData data) {
        // The dialog and its listener are created once, and the listener keeps the data from the
        // first event. Later events only replace the text.
        if (payBeginDialog == null) {
            payBeginDialog = new PayBeginDialog(this);
            payBeginDialog.setListener(new PayBeginListener(this, data));
        }
        // Mode "2" uses the second tip string and also shows the paid-room cover. Any other mode
        // only sets the default tip.
        if ("2".equals(data.mode)) {
            // The price is read from the field payBeginData, not from this event.
            payBeginDialog.setContent(String.format(getResources().getString(R.string.payroom_begin_tip_2), payBeginData.price, TxtCache.getCache(getApplication()).balance_name));
            showShoufeiCover();
        } else {
            payBeginDialog.setContent(String.format(getResources().getString(R.string.payroom_begin_tip), payBeginData.price, TxtCache.getCache(getApplication()).balance_name));
        }
        payBeginDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        // Gift text is dropped when the marquee view does not exist.
        if (marqueeText == null) {
            return;
        }
        // One listener instance is created lazily and reused for every gift marquee.
        if (animListener == null) {
            animListener = new FullScreenMarqueeAnimListener(this);
        }
        marqueeText.setAnimListener(animListener);
        marqueeText.startMarquee(event.txt, 1);
        marqueeText.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        // Only one branch runs per notification. The dianPing view wins over the meeting view, and
        // only when neither exists are the status maps and waitUsers used.
        if (dianPingUserView != null) {
            dianPingUserView.setExtraFlag(data.isForceChange);
            // On a forced change, full-screen user mode is dropped and the preview is pointed back
            // at glSurfaceView before streaming resumes. The user list is then reloaded.
            if (data.isForceChange) {
                fullScreenUserMode = false;
                // The streamer may be null, and in that case only the preview rebinding is
                // skipped.
                if (agoraManager.getStreamer() != null) {
                    agoraManager.getStreamer().setDisplayPreview(glSurfaceView);
                }
                resumeStreaming();
                dianPingUserView.setFullScreenUser(fullScreenUserMode);
                dianPingUserView.setUsers(micUserList, micStatusList);
            }
            dianPingUserView.refresh();
            if (micWaitUserView != null) {
                micWaitUserView.setUsers(dianPingUserView.getWaitUses());
            }

            boolean isHaveEmpty = dianPingUserView.allSeatsFilled();
            // A null or empty wait list shows a count of 0.
            if (ListUtil.isEmptyOrNull(dianPingUserView.getWaitUses())) {
                bottomIconView.updateWaiterCount(0, isHaveEmpty);
            } else {
                bottomIconView.updateWaiterCount(dianPingUserView.getWaitUses().size(), isHaveEmpty);
            }
            roomGiftView.update(roomInfo, dianPingUserView.getMicUsers());

            // indexOf returns -1 when the user is not in micUserList, so a found user with index
            // "-1" counts as off the mic.
            MicStatusInfo.User user = findMyMicUser(micUserList);
            String micIndex = String.valueOf(micUserList.indexOf(user));
            if (user != null && !"-1".equals(micIndex)) {
                // The mic index is reported only while isAutoPlay is true and is then latched off.
                // It is re-armed only when a later notification finds the user off the mic.
                // Because the field starts false, the first seat seen is not reported until the
                // user has been seen off the mic once.
                if (isAutoPlay) {
                    isAutoPlay = false;
                    // The static instance and the roomService field are checked separately, and
                    // each one that is present gets the update.
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().updateMicIndex(userCache.usernumber, micIndex);
                    }
                    if (roomService != null) {
                        roomService.updateMicIndex(userCache.usernumber, micIndex);
                    }
                }
            } else {
                isAutoPlay = true;
            }
        } else if (meetingUserView != null) {
            meetingUserView.setAnchorMode(data.isForceChange);
            if (data.isForceChange) {
                fullScreenUserMode = false;
                if (agoraManager.getStreamer() != null) {
                    agoraManager.getStreamer().setDisplayPreview(glSurfaceView);
                }
                resumeStreaming();
                meetingUserView.setFullScreenUser(fullScreenUserMode);
                meetingUserView.setMicUsers(micUserList, micStatusList);
            }
            meetingUserView.setAnchorId(roomInfo.userid);
            meetingUserView.refreshViews();
            if (micWaitUserView != null) {
                micWaitUserView.setUsers(meetingUserView.getWaitUses());
            }
            boolean isHaveEmpty = meetingUserView.isAllSeatsReady();
            if (ListUtil.isEmptyOrNull(meetingUserView.getWaitUses())) {
                bottomIconView.updateWaiterCount(0, isHaveEmpty);
            } else {
                bottomIconView.updateWaiterCount(meetingUserView.getWaitUses().size(), isHaveEmpty);
            }
            roomGiftView.update(roomInfo, meetingUserView.getMicUsers());

            MicStatusInfo.User user = findMyMicUser(micUserList);
            String micIndex = String.valueOf(micUserList.indexOf(user));
            if (user != null && !"-1".equals(micIndex)) {
                if (isAutoPlay) {
                    isAutoPlay = false;
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().updateMicIndex(userCache.usernumber, micIndex);
                    }
                    if (roomService != null) {
                        roomService.updateMicIndex(userCache.usernumber, micIndex);
                    }
                }
            } else {
                isAutoPlay = true;
            }
        } else {
            roomGiftView.update(roomInfo, micUserListA);
            //多人连麦数据刷新
            if (teamPkRunning || cameraEnabled || multiPkRunning) {
                if (lianMaiPkView != null) {
                    lianMaiPkView.updateMicStatuses(micStatusMap, micStatusMap2);
                    lianMaiPkView.setMicStatuses(micStatusMap2);
                }
            }
            // The marry view is refreshed only while one of the three marry flags is set.
            if (isMarryMode || isMarryAccept || isMarryLoveMode) {
                if (marryLoveView != null) {
                    marryLoveView.updateMicStatuses(micStatusMap, micStatusMap2);
                    marryLoveView.setMicStatuses(micStatusMap2);
                }
            }

            if (ListUtil.isEmptyOrNull(waitUsers)) {
                bottomIconView.setWaiterCount(0);
            } else {
                bottomIconView.setWaiterCount(waitUsers.size());
            }

            if (isAudioUserViewActive()) {
                audioUserView.updateMicStatuses(micStatusMap, micStatusMap2);
                audioUserView.setMicStatuses(micStatusMap2);
                if (micWaitUserView != null) {
                    micWaitUserView.setUsers(waitUsers);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicValueChanged(NotifyMicValueData data) {
        // There is no null check here. For room types 1 and 2 dianPingUserView must exist, and for
        // type 3 meetingUserView must exist. Other types are ignored.
        if (roomType == 2 || roomType == 1) {
            dianPingUserView.updateValues();
        } else if (roomType == 3) {
            meetingUserView.refreshItemValues();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherLeaveData(OtherLeaveData data) {
        if (mixUserListView != null) {
            mixUserListView.refreshGuiZuForUser(data.userid);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        if (marryLoveView != null) {
            // marryLoverInfo must be set before this event arrives.
            marryLoveView.setSelectedIndex(marryLoveView.findMicIndex(marryLoverInfo.mic_no));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        if (daShangDialog == null) {
            daShangDialog = new DaShangDialog(this);
            daShangDialog.setListener(new DaShangListener(this));
        }
        GameWinInfo current = data.info;
        // The gift id, image and price come from the game win info. The same dialog instance is
        // reused for each request.
        daShangDialog.setGift(current.getGiftid(), current.getGiftimg(), current.getGiftprice());
        daShangDialog.show();
    }

    @Override
    public void onPageSelected(int position) {
        // The first selection of the middle page only enables switching rooms
        if (!isAudioMuted) {
            // isAudioMuted only becomes true once position 1 is selected. Any earlier selection of
            // 0 or 2 returns here and leaves it false, so no room switch can happen before that.
            if (position == 1) {
                isAudioMuted = true;
            }
            return;
        }
        String newroom = null;
        String newcover = null;
        // Position 0 is the room above and 2 the room below. Position 1 is the current room, so
        // newroom stays null and nothing happens.
        switch (position) {
            case 0:
                newroom = roomInfo.room_top;
                newcover = roomInfo.room_top_upload_cover;
                break;
            case 1:
                break;
            case 2:
                newroom = roomInfo.room_bottom;
                newcover = roomInfo.room_bottom_upload_cover;
                break;
        }
        // A null or empty room number means there is no neighbour in that direction, and the swipe
        // is ignored.
        if (!StringUtil.isEmptyOrNull(newroom)) {
            // The current live stream is stopped and released before the next room's activity is
            // started.
            stopLiveAndRelease();
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", newroom);
            intent.putExtra("ROOMQUICKSKIP", true);
            intent.putExtra("THISCOVER", newcover);
            WatchLiveActivity.start(this, intent);
            overridePendingTransition(com.bratetix.commonapp.R.anim.activity_in_alpha, com.bratetix.commonapp.R.anim.activity_out_alpha);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both marquee views are paused here, and each may be null.
        if (marqueeTextView != null) {
            marqueeTextView.pause();
        }
        if (marqueeText != null) {
            marqueeText.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftPlusEvent(ShowGiftPlusEvent event) {
        clearTouchEffect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // A null or empty viewer count is shown as "0" and never passed to formatNumber.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            viewNumText.setText("0");
        } else {
            viewNumText.setText(this.formatNumber(data.viewnum));
        }
        if (shouHuNumText != null) {
            // The guard count is shown as given, without the "0" fallback used for viewers.
            shouHuNumText.setText(data.shouhunum);
        }
        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(data.shouhunum);
            mixUserListView.setUserNum(data.viewnum);
            mixUserListView.setGuiZuNum(data.guizunum);
        }
        if (guiZuIconView != null) {
            guiZuIconView.setCount(data.guizunum);
        }
        if (guiZuListView != null) {
            guiZuListView.updateCounts(data.viewnum, data.guizunum);
        }
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            if (pointText != null) {
                pointText.setText(data.roompoint);
            }
        }

        if (data.roomadvs != null) {
            // floatAdvLayout is not null-checked and must exist whenever ads are sent.
            floatAdvLayout.setAdvs(data.roomadvs);
        }
        // The ads are cleared on the shared event object after use, so any later subscriber to
        // this same event sees no ads.
        data.roomadvs = null;

        updateFollowState();

        refreshPeriscope();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        // PK start passes null, while PK end passes the stored pkRoomNumber.
        refreshPkInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        refreshPkInfo(pkRoomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        resetPlayerUi();
        clearRoomGameUrls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        // The player UI is reset only on the final countdown tick.
        if (data.isEndTime) {
            resetPlayerUi();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkApplyDialog(this);
            // The apply dialog is built once, and each request only swaps the info shown.
            pkApplyDialog.setListener(new PkApplyListener(this));
        }
        pkApplyDialog.setInfo(data.info);
        pkApplyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        // Both calls read the field pkValueInfo, and the event payload is not used.
        pkValueView.setValues(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setValues(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanRefuseTip(WanRefuseStatus data) {
        if (wanRefuseDialog == null) {
            // The helper is created once and reused, and each status only replaces its info.
            wanRefuseDialog = new WanViewerHelper(this);
        }
        wanRefuseDialog.setInfo(data.info);
        wanRefuseDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult event) {
        // This runs on a worker thread. Status 0 requests opening the red pack and status 1 shows
        // the grab tip. Any other status is ignored. hbqInfo must be set before either of these
        // runs.
        if (event.status == 0) {
            redPackHelper.requestOpen(hbqInfo.sid);
        } else if (event.status == 1) {
            showGrabRedPackTip(hbqInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        applyActMode();
        if (xuanJueUserListView != null) {
            // shangMaiInfo must be non-null whenever the user list view exists.
            xuanJueUserListView.setIngUser(shangMaiInfo.getUsernumber());
        }
        // When the user who went on the mic is this viewer, the bind task leaves self mode and the
        // pulled stream is stopped before the channel is joined.
        if (data.isSelf) {
            if (roomBindTask != null) {
                roomBindTask.setSelfMode(false);
            }
            stopPlayer();
            joinChannel(roomNumber);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLianMaiApply(LianMaiApplyData data) {
        if (lianMaiApplyDialog == null) {
            lianMaiApplyDialog = new LianMaiApplyDialog(this);
            // The dialog and its listener are built once. Repeated applications just show the same
            // dialog again.
            lianMaiApplyDialog.setListener(new LianMaiApplyListener(this));
        }
        lianMaiApplyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomMicInviteEvent(RoomMicInviteEvent event) {
        showLianMaiInviteDialog(event.from_userid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData data) {
        if (payEndDialog == null) {
            payEndDialog = new ConfirmDialog(this);
            // The text is fixed, so it is set only when the dialog is first created.
            payEndDialog.setContent(getResources().getString(R.string.payroom_end_tip));
        }
        payEndDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.addHeart();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRoomNoticeEditEvent(RoomNoticeEditEvent event) {
        // A null event or empty text leaves the room intro unchanged.
        if (event == null || StringUtil.isEmptyOrNull(event.txt)) {
            return;
        }
        // The local roomInfo is updated first, then each service that is present.
        roomInfo.room_intro = event.txt;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().updateRoomIntro(event.txt);
        }
        if (roomService != null) {
            roomService.updateRoomIntro(event.txt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        if (shouHuNumText != null) {
            // The guard count shown on screen and in the mixed user list both come from the list
            // size.
            shouHuNumText.setText(data.listNum());
        }
        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(data.listNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfOnAddAdminEvent(SelfOnAdminEvent event) {
        // The admin flag is true in every room type except 1. In type 1 it follows event.isAdmin.
        if (roomType != 1 || event.isAdmin) {
            bottomIconView.setIsAdmin(true);
        } else {
            bottomIconView.setIsAdmin(false);
        }

    }
}
