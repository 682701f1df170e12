package com.bratetix.commonapp.module.room.viewer.normal;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.helper.RoomDataHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueVoteEvent;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.RoomNoticeDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.entity.MicStatusInfo;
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
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer room screen. It drives the speaking indicator from voice volume, applies team PK, wedding
 * and host events to the overlay views, and turns gestures on the touch layer into drags, slides
 * and taps.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final float TOP_OFFSET_RATIO = 0.35f;

    private RelativeLayout contentLayout;
    private TeamPKLevellInfo teamPkLevelInfo;
    private View contentView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private SurfaceView localSurfaceView;
    private PeriscopeLayout periscopeLayout;
    private View blankView;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    RoomMsgRL roomMsgView;
    private PKZhuanPanWebRL zhuanpanRL;
    private ArrayList<SpeakUser> speakUsers;
    AudioAUserView audioUserView;
    private TeamPkTeamNumInfo teamNumInfo;
    private LikeYyDialog timeApplyDialog;
    private TeamPkTeamMineInfo teamMineInfo;
    private ShowingGiftRL showingGiftView;
    LuxGiftView luxGiftView;
    private ChouJiangGameWebRL chouJiangGameView;
    private TeamPKSkillInfo teamPkSkillInfo;
    ShouHuLuxView shouHuLuxView;
    private BeautyOptionDialog beautyDialog;
    private TeamPKEndInfo teamPkEndInfo;
    private AdminUserRL adminUserView;
    private ImageView closeIcon;
    private ImageView avatarRbIcon;
    private RoomNoticeDialog loadingDialog;
    private RoomDataHelper roomDataHelper;
    private LianMaiDialog lianMaiDialog;
    private ZhuChiInfo zhuChiInfo;
    XuanJueUserListView xuanJueUserListView;
    private TextView pointText;
    private TextView shouHuNumText;
    UserCache userCache;
    AgoraHelper agoraManager;
    BeautyHelper beautyHelper;
    private User userInfo;
    private VideoCoverInfo videoCoverInfo;
    KSYTextureView playerView;
    TeamPkStartInfo teamPkStartInfo;
    private ArrayList<Touch> touches;
    private ImageView adminIconView;
    private ArrayList<MicStatusInfo.User> micUserList;
    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    private View overlayView;
    private TeamPKValueInfo teamPkValueInfo;
    private WanListView wanListView;
    private TeamPKUserDangerInfo dangerInfo;
    private EditParentView editParentView;
    private TeamPKUserDieInfo dieInfo;
    RoomBottomIconView bottomIconView;
    private TeamPKUserLiveInfo liveInfo;
    private int exitCount = 0;
    boolean beautyEnabled = false;
    boolean acceptPkApply = false;
    private boolean isZoomed;
    private boolean isDragging;
    private boolean isFocusing;
    private boolean isTouchMoved;
    boolean teamPkRunning;
    boolean cameraEnabled;
    boolean isTeamPkMode;
    boolean isMarryMode;
    boolean isMarryAccept;
    boolean isMarryLoveMode;
    boolean isDianZanSent;
    private boolean isAdvShown;
    boolean fullScreenUserMode;

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakusers) {
        // The latest list is kept even when no branch below uses it.
        speakUsers = speakusers;
        // The entry whose uid is "0" is taken as the local user. isAdvShown is an edge flag, so
        // startSpeaking and stopSpeaking go out only on a change. Example: volumes 0, 5, 7, 0 give
        // one start at 5 and one stop at the final 0.
        if (cameraEnabled || teamPkRunning || isTeamPkMode) {
            if (lianMaiPkView != null && lianMaiPkView.isSelfOnMic()) {
                if (!ListUtil.isEmptyOrNull(speakUsers)) {
                    for (SpeakUser user : speakUsers) {
                        if ("0".equals(user.uid)) {
                            if (user.volume > 0) {
                                if (!isAdvShown) {
                                    roomService.startSpeaking(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                }
                                isAdvShown = true;
                            } else {
                                if (isAdvShown) {
                                    roomService.stopSpeaking(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                }

                                isAdvShown = false;
                            }
                        }
                    }
                }
            }
        }
        // All three branches share isAdvShown. When more than one mode is active, a change
        // reported by an earlier branch stops a later branch from repeating the call in the same
        // callback.
        if (isMarryMode || isMarryAccept || isMarryLoveMode || isDianZanSent) {
            if (marryLoveView != null && marryLoveView.isSelfOnMic()) {
                if (!ListUtil.isEmptyOrNull(speakUsers)) {
                    for (SpeakUser user : speakUsers) {
                        if ("0".equals(user.uid)) {
                            if (user.volume > 0) {
                                if (!isAdvShown) {
                                    roomService.startSpeaking(userCache.usernumber, marryLoveView.getSelfIndex());
                                }
                                isAdvShown = true;
                            } else {
                                if (isAdvShown) {
                                    roomService.stopSpeaking(userCache.usernumber, marryLoveView.getSelfIndex());
                                }
                                isAdvShown = false;
                            }
                        }
                    }
                }
            }
        }
        // Here the seat index comes from audioUserView, not from the PK or wedding views.
        if (isAudioUserViewActive() && audioUserView.isSelfOnMic()) {
            if (!ListUtil.isEmptyOrNull(speakUsers)) {
                for (SpeakUser user : speakUsers) {
                    if ("0".equals(user.uid)) {
                        if (user.volume > 0) {
                            if (!isAdvShown) {
                                roomService.startSpeaking(userCache.usernumber, audioUserView.getSelfIndex());
                            }
                            isAdvShown = true;
                        } else {
                            if (isAdvShown) {
                                roomService.stopSpeaking(userCache.usernumber, audioUserView.getSelfIndex());
                            }
                            isAdvShown = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (playerView != null) {
            playerView.runInForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Beauty is paused only when it was turned on.
        if (beautyHelper != null && beautyEnabled) {
            beautyHelper.onPause();
        }
        pauseLiveStreams();
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        if (playerView != null) {
            // The player is moved to the background on stop, and onStart brings it back to the
            // foreground.
            playerView.runInBackground(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSureChangeRoomSetting(ChangeRoomSettingData data) {
        roomInfo.showercateid = data.cateid;
        if (RoomService.hasInstance()) {
            RoomService.getInstance().changeRoomSetting(data);
        }
        if (roomService != null) {
            roomService.changeRoomSetting(data);
        }
    }

    private void checkLiving() {
        if (roomInfo != null && !roomInfo.isLiving()) {
            onRoomPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showAlertDialog(data.tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnreadCount(data.unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData start) {
        if (lianMaiPkView != null) {
            // Handlers of this kind ignore their event argument and read fields such as
            // teamPkEndInfo, so those fields must be set before the event is posted.
            if (teamPkEndInfo.time > 0L) {
                updatePkInfo();
            }
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.startEndCountDown(teamPkEndInfo.time);
            // Only pk_type 1 with a winner opens the wheel, and it needs teamPkStartInfo to be
            // non-null for its id.
            if (teamPkEndInfo.pk_type == 1 && teamPkEndInfo.winner != -1) {
                if (zhuanpanRL != null)
                    zhuanpanRL.show(this, teamPkStartInfo.id);
            }
            if (acceptPkApply) {
                if (teamPkEndInfo.pk_type == 1) {
                    lianMaiPkView.endZhuanPan();
                    // Winner 0 is checked against the left room number and winner 1 against the
                    // right one, so only the winning room shows the reward. With -1 the reward is
                    // shown without a room check.
                    if (teamPkEndInfo.winner != -1) {
                        if (teamPkEndInfo.winner == 0) {
                            if (roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                                lianMaiPkView.showReward();
                            }
                        } else if (teamPkEndInfo.winner == 1) {
                            if (roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                                lianMaiPkView.showReward();
                            }
                        }
                    } else {
                        lianMaiPkView.showReward();
                    }
                } else {
                    // Any pk_type other than 1 gets the dialog instead of a reward.
                    showLikeyyDialog();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData start) {
        teamPkRunning = false;
        isTeamPkMode = false;
        // The state is reset before the exit call, and the exit is sent only when this side did
        // not accept a PK apply.
        resetState();
        if (!acceptPkApply) {
            // The shared RoomService instance and the roomService field are each null-checked and
            // notified on their own, so either one may be missing.
            if (RoomService.hasInstance()) {
                RoomService.getInstance().exitTeamPk(userCache.usernumber);
            }
            if (roomService != null) {
                roomService.exitTeamPk(userCache.usernumber);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData start) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setSkillInfo(teamPkSkillInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData start) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setTeamInfo(teamMineInfo);
            lianMaiPkView.setTeamInfo(teamNumInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData start) {
        // The dialog and its listener are created once and then reused for every later apply.
        if (timeApplyDialog == null) {
            timeApplyDialog = new LikeYyDialog(this);
            timeApplyDialog.setListener(new TimeApplyListener(this));
        }
        timeApplyDialog.show();
    }

    /**
     * While RoomService is active, the first call only counts. From the second call on, the
     * session starts. Example: exitCount 0→1 does nothing, 1→2 starts it. When it is not active,
     * the session starts on every call.
     */
    private void handleExit() {
        if (RoomService.isActive) {
            exitCount++;
            if (exitCount > 1) {
                startRoomSession();
            }
        } else {
            startRoomSession();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData start) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setTime(teamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData start) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showDie(lianMaiPkView.indexOfPos(dieInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData start) {
        if (lianMaiPkView != null) {
            // Status 0 shows the warning at the slot for pos and status 3 clears it. Any other
            // status leaves the view as it is.
            if (dangerInfo.status == 0) {
                lianMaiPkView.showDanger(lianMaiPkView.indexOfPos(dangerInfo.pos));
            } else if (dangerInfo.status == 3) {//解除警戒
                lianMaiPkView.hideDanger();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData start) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setLevelInfo(teamPkLevelInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData start) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showLive(lianMaiPkView.indexOfPos(liveInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData start) {
        updatePkInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData start) {
        updatePkInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData start) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setValueInfo(teamPkValueInfo);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the touch layer is handled, and the method always returns true, so the event is
        // consumed even when it is ignored.
        if (v.getId() == R.id.touchView) {
            if (roomInfo == null) {
                // With no room info yet, nothing is recorded, so a later MOVE or UP finds no DOWN
                // sample.
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideEditViewIfShown();
                    recordTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(event);
                    computeTouchDirection();
                    // The deltas run from the first recorded sample to the last, not from the
                    // previous sample. The flags are checked in a fixed order, and only the first
                    // one that is set moves views: isTouchMoved and isFocusing use dx, while
                    // isZoomed and isDragging use dy.
                    if (touches.size() >= 2) {
                        Touch startTouch = touches.get(0);
                        Touch endTouch = touches.get(touches.size() - 1);
                        if (isTouchMoved) {
                            moveVerticalViews(endTouch.x - startTouch.x);
                        } else if (isFocusing) {
                            moveHorizontalViews(endTouch.x - startTouch.x);
                        } else if (isZoomed) {
                            moveByDrag(endTouch.y - startTouch.y);
                        } else if (isDragging) {
                            moveBottomViews(endTouch.y - startTouch.y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recordTouch(event);
                    if (touches.size() >= 2) {
                        Touch startTouch = touches.get(0);
                        Touch endTouch = touches.get(touches.size() - 1);

                        if (isTouchMoved) {
                            // The settle handlers also get the elapsed time and the full sample
                            // list, which lets them judge the speed of a fling.
                            settleHorizontalDrag(endTouch.x - startTouch.x, endTouch.time - startTouch.time, touches);
                        } else if (isFocusing) {
                            settleReverseDrag(endTouch.x - startTouch.x, endTouch.time - startTouch.time, touches);
                        } else if (isZoomed) {
                            onVerticalDragEnd(endTouch.y - startTouch.y, endTouch.time - startTouch.time, touches);
                        } else if (isDragging) {
                            handleSlide(endTouch.y - startTouch.y, endTouch.time - startTouch.time, touches);
                        }

                        // The tap test runs after the settle step, so a gesture that returns
                        // within 10 px of where it began counts as both a drag end and a tap.
                        // Example: dx 4 and dy -9 is a tap, but dx 10 is not.
                        float dxFinal = endTouch.x - startTouch.x;
                        float dyFinal = endTouch.y - startTouch.y;
                        // a short press with almost no movement counts as a tap
                        if (Math.abs(dxFinal) < 10 && Math.abs(dyFinal) < 10) {
                            clearTouchEffect();
                            if (RoomService.hasInstance()) {
                                RoomService.getInstance().sendRoomClick(roomInfo.userid, roomNumber);
                            }
                            if (roomService != null) {
                                roomService.sendRoomClick(roomInfo.userid, roomNumber);
                            }
                            handleClickInArea(event);
                        }
                    }
                    // Samples are cleared on both UP and CANCEL, even when fewer than two were
                    // recorded.
                    clearTouches();
                    break;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        // Only results for the room owner are used. roomInfo must be non-null here.
        if (!StringUtil.isEmptyOrNull(data.userid) && data.userid.equals(roomInfo.userid)) {
            if (data.user != null) {
                userInfo = data.user;
                updateAdminIcon();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData start) {
        if (cameraEnabled || teamPkRunning || isTeamPkMode) {
            if (lianMaiPkView != null) {
                // In pk_type 1, covers are matched to the left and right room numbers and the
                // single cover is cleared. In other PK types, only this room's cover is used and
                // the side covers are cleared. videoCoverInfo must already hold the covers.
                if (teamPkStartInfo != null && teamPkStartInfo.pk_type == 1) {
                    for (VideoCoverInfo.VideoCover videoCover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(videoCover.roomnumber)) {
                            if (teamPkStartInfo.left_roomnumber.equals(videoCover.roomnumber)) {
                                lianMaiPkView.setLeftCover(videoCover.coverpath);
                            }
                            if (teamPkStartInfo.right_roomnumber.equals(videoCover.roomnumber)) {
                                lianMaiPkView.setRightCover(videoCover.coverpath);
                            }
                        }
                    }
                    lianMaiPkView.setCover("");
                    // This return skips the wedding cover update below whenever a pk_type 1 cover
                    // was applied.
                    return;
                } else {
                    for (VideoCoverInfo.VideoCover videoCover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(videoCover.roomnumber) && roomNumber.equals(videoCover.roomnumber)) {
                            lianMaiPkView.setCover(videoCover.coverpath);
                        }
                    }
                    lianMaiPkView.setLeftCover("");
                    lianMaiPkView.setRightCover("");
                }
            }
        }
        if (isMarryMode || isMarryAccept || isMarryLoveMode || isDianZanSent) {
            if (marryLoveView != null) {
                for (VideoCoverInfo.VideoCover videoCover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(videoCover.roomnumber) && roomNumber.equals(videoCover.roomnumber)) {
                        marryLoveView.setCover(videoCover.coverpath);
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData start) {
        if (xuanJueUserListView != null)
            xuanJueUserListView.setIngUser(null);
        updateByMode();
        // Streaming and playback stop only when beauty was on. Otherwise, leaving the mic only
        // changes the layout.
        if (beautyEnabled) {
            stopStreaming();
            stopPlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhuChiChanged(ZhuChiChangeData start) {
        if (start.isXiaMai) {
            if (audioUserView != null) {
                audioUserView.removeZhuChi();
                if (start.isSelf) {
                    // The player is prepared before the stream stops, so a host who leaves the mic
                    // goes back to watching.
                    prepareVideoPlayer();
                    stopStreaming();
                }
            }
        } else {
            if (isAudioUserViewActive()) {
                // The host data comes from the zhuChiInfo field, not from the event.
                audioUserView.setZhuChiUser(zhuChiInfo.userid, "");
                audioUserView.showZhuChi(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXuanJueVoteEvent(XuanJueVoteEvent event) {
        if (fullScreenUserMode) {
            showToast("投票成功");
        }
    }

    private void openRoomRank() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.route("ROOMRANKACTIVITY").start(this, intent);
    }

    private boolean isUserOnMic() {
        if (!ListUtil.isEmptyOrNull(micUserList)) {
            for (MicStatusInfo.User user : micUserList) {
                // Null entries are skipped, but every entry that is not null must have a non-null
                // userid.
                if (user != null && user.userid.equals(userCache.userid)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void setupAgoraVideo() {
        // The local rect is 0.01 by 0.01 at the origin, against a remote rect of 1 by 1.
        agoraManager.setLocalVideoRect(0f, 0f, 0.01f, 0.01f, 0);
        agoraManager.setRemoteVideoRect(0f, 0f, 1f, 1f, 0);
        agoraManager.setVideoMode(1);
    }

    private void refreshAvatarRb() {
        if (avatarRbIcon != null) {
            if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
                // INVISIBLE keeps the icon's layout space, so the neighbouring views stay in
                // place.
                avatarRbIcon.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.load(this, avatarRbIcon, ApiConfig.getImageUrl(roomInfo.avatar_rb));
                avatarRbIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    final void hideAdminUser() {
        // The admin list is queried again while the panel hides. adminUserView is not null-checked
        // here, unlike the other views.
        roomHelper.queryAdminUsers(showerId, roomNumber);
        adminUserView.setShowing(false);
    }


}
