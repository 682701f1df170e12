package com.bratetix.commonapp.module.room.viewer.normal;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.NotifyMicValueData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.MicValueInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * This is the viewer screen for a full-screen pulled stream. Each room callback first runs the
 * parent handler, then stores the latest info in a field and posts a lazily created, reused event
 * object through EventBus.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private FullSurfaceSingleView fullSurfaceView;
    private GuiZuIconView guiZuIconView;
    private ShouHuIconView shouHuIconView;
    RoomBottomIconView bottomIconView;

    RoomEditView roomEditView;
    private RoomUserListRL roomUserListView;

    RoomMsgRL roomMsgView;
    private NormalFlyMsgView normalFlyMsgView;

    private FloatAdvFL floatAdvLayout;

    boolean cameraEnabled;

    private AlwaysMarqueeTextView marqueeTextView;
    private RelativeLayout anchorLayout;
    private LianMaiIconView lianMaiIconView;
    LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;
    private LinearLayout bottomLayout3;
    private ImageView blurImageView;
    boolean fullScreenUserMode;
    DianPingUserView dianPingUserView;
    MeetingUserView meetingUserView;

    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    LianMaiRequestInfo lianMaiRequestInfo;
    private TimeAddApplyData timeAddApplyData;
    private VideoPauseView videoPauseView;


    boolean acceptPkApply = false;
    private ImageView leftIconView;
    private ImageView centerIconView;
    private ImageView adminIconView;
    private DayTaskFloatView dayTaskFloatView;

    private ImageView closeIcon;

    private LinearLayout containerLayout;

    UserCache userCache;

    AlwaysMarqueeTextView marqueeText;

    private PKFromZhuBoData pkFromZhuBoData;
    private PkStartData pkStartData;

    private PkEndData pkEndData;
    private PkOverData pkOverData;
    private PkValueData pkValueData;
    /**
     * Both times are wall-clock milliseconds from DateUtil.getCurrentMS, taken when the start and
     * end messages arrive.
     */
    private long pkStartTime;//ms
    private long pkEndBaseMs;
    /**
     * A is true only between onPkStart and onPkEnd or onPkOver, and B only after that. They are
     * never both true.
     */
    private boolean clickEnabledA;
    private boolean clickEnabledB;

    private LianMaiApplyData lianMaiApplyData;

    private PKStartInfo pkStartInfo;
    private PKEndInfo pkEndInfo;
    private PKValueInfo pkValueInfo;
    private ShangMaiInfo shangMaiInfo;
    private ShangMaiData shangMaiData;
    private XiaMaiData xiaMaiData;

    private String pkKey;

    /**
     * Both maps are keyed by seat position and hold the user and the status string of each seat.
     */
    private HashMap<Integer, MicStatusInfo.User> micStatusMap;
    private HashMap<Integer, String> micStatusMap2;
    private NotifyMicUserData notifyMicUserData;
    private ArrayList<MicStatusInfo.User> micUserListA;
    private ArrayList<MicStatusInfo.User> micUserList;
    private ArrayList<String> micStatuses;
    private ArrayList<MicStatusInfo.User> waitUsers;
    private NotifyMicValueData notifyMicValueData;
    private String pkRoomNumber;
    private TeamPkMicStatusData teamPkMicStatusData;
    private TeamPKStartData teamPkStartData;
    private TeamPkValueData teamPkValueData;
    TeamPkStartInfo teamPkStartInfo;
    private TeamPKValueInfo teamPkValueInfo;
    private TeamPkDangerData teamPkDangerData;
    private TeamPKUserDangerInfo dangerInfo;

    private TeamPkDieData teamPkDieData;
    private TeamPKUserDieInfo dieInfo;
    private TeamPkLiveData teamPkLiveData;
    private TeamPKUserLiveInfo liveInfo;
    private TeamPkLevelData teamPkLevelData;
    private TeamPKLevellInfo teamPkLevelInfo;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private TeamPkTimeAddData teamPkTimeAddData;
    private TeamPkTeamNumInfo teamNumInfo;
    private TeamPkTeamMineInfo teamMineInfo;
    private TeamPkTeamData teamPkTeamData;
    /**
     * This is set by onShangMai3 and cleared by onXiaMai3. It gates whether the XiaMai event is
     * posted.
     */
    private boolean isRoomBound;

    boolean teamPkRunning;

    // 更新中间布局左右移动时的动画
    private void slideViews(float value, long dur) {
        anchorLayout.animate().translationX(value).setDuration(dur);
        shouHuIconView.animate().translationX(value).setDuration(dur);
        if (lianMaiIconView != null) {
            lianMaiIconView.animate().translationX(value).setDuration(dur);
        }
        guiZuIconView.animate().translationX(value).setDuration(dur);
        roomUserListView.animate().translationX(value).setDuration(dur);
        bottomIconView.slide(value, dur);
        roomMsgView.slide(value, dur);
        if (closeIcon != null) {
            closeIcon.animate().translationX(value).setDuration(dur);
        }
        containerLayout.animate().translationX(value).setDuration(dur);

        if (bottomLayout3 != null) {
            bottomLayout3.animate().translationX(value).setDuration(dur);
        }

        floatAdvLayout.animate().translationX(value).setDuration(dur);
        bottomLayout.animate().translationX(value).setDuration(dur);
        if (leftIconView != null) {
            leftIconView.animate().translationX(value).setDuration(dur);
        }
        if (adminIconView != null) {
            adminIconView.animate().translationX(value).setDuration(dur);
        }

        if (centerIconView != null) {
            centerIconView.animate().translationX(value).setDuration(dur);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.animate().translationX(value).setDuration(dur);
        }

        if (bottomLayout2 != null) {
            bottomLayout2.animate().translationX(value).setDuration(dur);
        }

        if (marqueeTextView != null) {
            marqueeTextView.animate().translationX(value).setDuration(dur);
        }
        if (marqueeText != null) {
            marqueeText.animate().translationX(value).setDuration(dur);
        }
        if (blurImageView != null) {
            blurImageView.animate().translationX(value).setDuration(dur);
        }

    }

    @Override
    public void onPkApply(PKApplyInfo info) {
        super.onPkApply(info);
        // acceptPkApply starts false, so applies are dropped until it is set.
        if (!acceptPkApply) {
            return;
        }
        // In special mode the apply is answered at once and no UI event is posted. If both the
        // running service and the bound roomService exist, the reply goes through each of them.
        if (isInSpecialMode()) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().replyPkApply(info.from, anchorNumber, info.time);
            }
            if (roomService != null) {
                roomService.replyPkApply(info.from, anchorNumber, info.time);
            }
            return;
        }
        if (pkFromZhuBoData == null) {
            pkFromZhuBoData = new PKFromZhuBoData();
        }
        pkFromZhuBoData.info = info;
        // One PKFromZhuBoData instance is reused for every apply. Its info is replaced before each
        // post.
        org.greenrobot.eventbus.EventBus.getDefault().post(pkFromZhuBoData);
    }

    @Override
    public void onPkTimeAddApply(PKTimeAddApplyInfo info) {
        super.onPkTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        timeAddApplyData.info = info;
        org.greenrobot.eventbus.EventBus.getDefault().post(timeAddApplyData);
    }

    @Override
    public void onPkStart(PKStartInfo info) {
        super.onPkStart(info);
        // anchorNumber must be non-null here. PKs between two other rooms are ignored, so none of
        // the fields below are touched.
        if (!anchorNumber.equals(info.from) && !anchorNumber.equals(info.to)) {
            return;
        }
        pkStartTime = DateUtil.getCurrentMS();
        // The A flag is on only during the fight and the B flag only after it. onPkEnd and
        // onPkOver flip them back.
        clickEnabledA = true;
        clickEnabledB = false;
        pkStartInfo = info;
        // The key joins both sides, for example from "1001" and to "2002" give "1001pk2002".
        // Swapping the sides gives a different key.
        pkKey = info.from + "pk" + info.to;
        if (pkStartData == null) {
            pkStartData = new PkStartData();
        }
        // Nothing is set on this event. The start info stays in pkStartInfo and the start time in
        // pkStartTime.
        org.greenrobot.eventbus.EventBus.getDefault().post(pkStartData);
    }

    @Override
    public void onPkEnd(PKEndInfo info) {
        // Unlike onPkStart, this does not check that the PK involves this room's anchor.
        super.onPkEnd(info);
        pkEndBaseMs = DateUtil.getCurrentMS();
        pkEndInfo = info;
        clickEnabledB = true;
        clickEnabledA = false;
        pkRoomNumber = info.winner;
        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(pkEndData);

        // equals is called on anchorNumber, so a null winner just counts as not won.
        if (dayTaskFloatView != null && anchorNumber.equals(pkRoomNumber)) {
            dayTaskFloatView.onPkWin();
        }
    }

    @Override
    public void onPkOver(PkOverInfo info) {
        super.onPkOver(info);

        // The flags move to the after-PK phase only if the fight phase is still on. An over
        // message after onPkEnd changes nothing, but the over event is posted either way.
        if (clickEnabledA) {
            clickEnabledA = false;
            clickEnabledB = true;
        }

        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(pkOverData);
    }

    @Override
    public void onPkValue(PKValueInfo info) {
        super.onPkValue(info);
        pkValueInfo = info;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(pkValueData);
    }


    @Override
    public void onLianMaiRequest(LianMaiRequestInfo info) {
        super.onLianMaiRequest(info);
        lianMaiRequestInfo = info;
        if (lianMaiApplyData == null) {
            lianMaiApplyData = new LianMaiApplyData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(lianMaiApplyData);
    }

    @Override
    public void onShangMai3(ShangMaiInfo shangMaiInfo) {
        super.onShangMai3(shangMaiInfo);
        this.shangMaiInfo = shangMaiInfo;
        // This marks the room as bound so the next onXiaMai3 is acted on. isSelf is true only when
        // the user number equals the cached user's number.
        isRoomBound = true;
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        if (shangMaiInfo.getUsernumber().equals(userCache.usernumber)) {
            shangMaiData.isSelf = true;
        } else {
            shangMaiData.isSelf = false;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(shangMaiData);
    }

    @Override
    public void onXiaMai3(XiaMaiInfo info) {
        super.onXiaMai3(info);
        // isRoomBound pairs ShangMai with XiaMai. A XiaMai with no ShangMai before it is dropped,
        // and a repeated XiaMai posts only once.
        if (!isRoomBound) {
            return;
        }
        isRoomBound = false;
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(xiaMaiData);
    }

    boolean micMuted;

    @Override
    public void onMicValue(MicValueInfo micValueInfo) {
        super.onMicValue(micValueInfo);
        // Modes 1 and 2 feed the dianPing view and mode 3 the meeting view, and other modes ignore
        // volume updates. In modes 1 and 2 dianPingUserView must already exist, since it is used
        // without a null check.
        if (micMode == 2 || micMode == 1) {
            dianPingUserView.setValues(micValueInfo.values);
            if (notifyMicValueData == null) {
                notifyMicValueData = new NotifyMicValueData();
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicValueData);
        } else if (micMode == 3) {
            meetingUserView.setValues(micValueInfo.values);
            if (notifyMicValueData == null) {
                notifyMicValueData = new NotifyMicValueData();
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicValueData);
        }
    }

    @Override
    public void onMicStatus(MicStatusInfo info) {
        super.onMicStatus(info);
        // The branch is chosen by which user view exists. In full-screen user mode the new lists
        // are still stored, but the grid is not redrawn and no event is posted. The full-screen
        // user is closed once containsUserId no longer finds them in the update.
        if (dianPingUserView != null) {
            this.micUserList = info.users;
            this.micStatuses = info.status;
            dianPingUserView.setNorWait(info.waitusers);
            if (fullSurfaceView != null && fullScreenUserMode) {
                if (!containsUserId(info.users)) {
                    fullSurfaceView.closeFullUser();
                }
            }
            if (!fullScreenUserMode) {
                dianPingUserView.setUsers(info.users, info.status);
                if (notifyMicUserData == null) {
                    notifyMicUserData = new NotifyMicUserData();
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicUserData);
            }
        } else if (meetingUserView != null) {
            this.micUserList = info.users;
            this.micStatuses = info.status;
            meetingUserView.setNorWait(info.waitusers);
            if (fullSurfaceView != null && fullScreenUserMode) {
                if (!containsUserId(info.users)) {
                    fullSurfaceView.closeFullUser();
                }
            }
            if (!fullScreenUserMode) {
                meetingUserView.setMicUsers(info.users, info.status);
                if (notifyMicUserData == null) {
                    notifyMicUserData = new NotifyMicUserData();
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicUserData);
            }
        } else {
            micUserListA = info.users;
            waitUsers = info.waitusers;
            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            // Entries are keyed by seat position, not list index. The LianMai layout maps through
            // lianMaiPkView, the mic or PK layout through marryLoveView, and the audio layout uses
            // the index directly. For example, in audio mode the third user goes under key 2. A
            // user is skipped when no layout is active. The maps are never cleared here, so a seat
            // missing from this update keeps its previous entry.
            if (!ListUtil.isEmptyOrNull(info.users)) {
                int size = info.users.size();
                for (int i = 0; i < size; i++) {
                    if (isLianMaiActive()) {
                        micStatusMap.put(lianMaiPkView.getMicPosition(i), info.users.get(i));
                    } else if (isMicOrPkActive()) {
                        micStatusMap.put(marryLoveView.getMicPosition(i), info.users.get(i));
                    } else if (isAudioUserViewActive()) {
                        micStatusMap.put(i, info.users.get(i));
                    }
                }
            }

            if (micStatusMap2 == null) {
                micStatusMap2 = new HashMap<>();
            }
            if (!ListUtil.isEmptyOrNull(info.status)) {
                int size = info.status.size();
                for (int i = 0; i < size; i++) {
                    if (isLianMaiActive()) {
                        micStatusMap2.put(lianMaiPkView.getMicPosition(i), info.status.get(i));
                    } else if (isMicOrPkActive()) {
                        micStatusMap2.put(marryLoveView.getMicPosition(i), info.status.get(i));
                    } else if (isAudioUserViewActive()) {
                        micStatusMap2.put(i, info.status.get(i));
                    }
                }
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicUserData);
        }
    }

    @Override
    public void onMicMuteChanged(String userNumber, boolean isMute) {
        super.onMicMuteChanged(userNumber, isMute);
        if (dianPingUserView != null) {
            // userNumber is parsed as an integer and used as an index into micStatuses, so it must
            // be a numeric seat index inside the list. A non-numeric string throws
            // NumberFormatException, and an index past the end throws when the entry is read. "4"
            // marks muted and "-4" unmuted. The list entry is only overwritten when one with text
            // is already there.
            int intValue = Integer.valueOf(userNumber);
            if (isMute) {
                micMuted = true;
                dianPingUserView.putLabel(userNumber, "4");
                if (!ListUtil.isEmptyOrNull(micStatuses) && !StringUtil.isEmptyOrNull(micStatuses.get(intValue))) {
                    micStatuses.set(intValue, "4");
                }
            } else {
                micMuted = false;
                dianPingUserView.putLabel(userNumber, "-4");
                if (!ListUtil.isEmptyOrNull(micStatuses) && !StringUtil.isEmptyOrNull(micStatuses.get(intValue))) {
                    micStatuses.set(intValue, "-4");
                }
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicUserData);
        } else if (meetingUserView != null) {
            int intValue = Integer.valueOf(userNumber);
            if (isMute) {
                micMuted = true;
                meetingUserView.putName(userNumber, "4");
                if (!ListUtil.isEmptyOrNull(micStatuses) && !StringUtil.isEmptyOrNull(micStatuses.get(intValue))) {
                    micStatuses.set(intValue, "4");
                }
            } else {
                micMuted = false;
                meetingUserView.putName(userNumber, "-4");
                if (!ListUtil.isEmptyOrNull(micStatuses) && !StringUtil.isEmptyOrNull(micStatuses.get(intValue))) {
                    micStatuses.set(intValue, "-4");
                }
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicUserData);
        } else {
            if (micStatusMap2 == null) {
                micStatusMap2 = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            // In this branch userNumber is parsed as a number and turned into a seat key. The mic
            // and PK layouts both ask lianMaiPkView for the position, and the audio layout uses
            // the number as is. If no layout is active, micIndex stays 0 and the status is written
            // under key 0.
            int micIndex = 0;
            if (isMute) {
                if (isLianMaiActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isMicOrPkActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isAudioUserViewActive()) {
                    micIndex = Integer.valueOf(userNumber);
                }
                micStatusMap2.put(micIndex, "4");
                org.greenrobot.eventbus.EventBus.getDefault().post(teamPkMicStatusData);
            } else {
                if (isLianMaiActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isMicOrPkActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isAudioUserViewActive()) {
                    micIndex = Integer.valueOf(userNumber);
                }
                micStatusMap2.put(micIndex, "-4");
                org.greenrobot.eventbus.EventBus.getDefault().post(teamPkMicStatusData);
            }
        }
    }

    @Override
    public void onMicStatusChanged(String userNumber, String vediourl, boolean isExist) {
        super.onMicStatusChanged(userNumber, vediourl, isExist);

        // This handler chooses its branch by micMode, while onMicStatus chooses by which user view
        // exists. In modes 1 and 2 the dianPing view is expected, and in mode 3 the meeting view.
        if (micMode == 2 || micMode == 1) {
            if (dianPingUserView != null) {
                // micStatuses must already hold an entry at this index from onMicStatus, because
                // the list is written without a size check. isExist maps to "-4" and its absence
                // to "4".
                int intValue = Integer.valueOf(userNumber);
                if (isExist) {
                    micStatuses.set(intValue, "-4");
                } else {
                    micStatuses.set(intValue, "4");
                }

                if (!fullScreenUserMode) {
                    dianPingUserView.setUsers(micUserList, micStatuses);
                    if (notifyMicUserData == null) {
                        notifyMicUserData = new NotifyMicUserData();
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicUserData);
                }
            }

        } else if (micMode == 3) {
            if (meetingUserView != null) {
                int intValue = Integer.valueOf(userNumber);
                if (isExist) {
                    micStatuses.set(intValue, "-4");
                } else {
                    micStatuses.set(intValue, "4");
                }
                if (!fullScreenUserMode) {
                    meetingUserView.setMicUsers(micUserList, micStatuses);
                    if (notifyMicUserData == null) {
                        notifyMicUserData = new NotifyMicUserData();
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicUserData);
                }
            }

        } else {
            if (micStatusMap2 == null) {
                micStatusMap2 = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            // The seat map gets "2" or "-2" here, while onMicMuteChanged writes "4" or "-4" under
            // the same keys. The later write to a seat replaces the earlier one.
            int micIndex = 0;
            if (isExist) {
                if (isLianMaiActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isMicOrPkActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isAudioUserViewActive()) {
                    micIndex = Integer.valueOf(userNumber);
                }
                micStatusMap2.put(micIndex, "2");
                org.greenrobot.eventbus.EventBus.getDefault().post(teamPkMicStatusData);
            } else {
                if (isLianMaiActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isMicOrPkActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isAudioUserViewActive()) {
                    micIndex = Integer.valueOf(userNumber);
                }
                micStatusMap2.put(micIndex, "-2");
                org.greenrobot.eventbus.EventBus.getDefault().post(teamPkMicStatusData);
            }
        }
    }


    @Override
    public void onTeamPkStart(TeamPkStartInfo teamPkStartInfo) {
        super.onTeamPkStart(teamPkStartInfo);
        // The team PK start sets the running flag and turns the camera flag off before the event
        // is posted.
        teamPkRunning = true;
        cameraEnabled = false;
        this.teamPkStartInfo = teamPkStartInfo;
        if (teamPkStartData == null) {
            teamPkStartData = new TeamPKStartData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkStartData);
    }

    @Override
    public void onTeamPkValue(TeamPKValueInfo teamPkValueInfo) {
        super.onTeamPkValue(teamPkValueInfo);
        this.teamPkValueInfo = teamPkValueInfo;
        if (teamPkValueData == null) {
            teamPkValueData = new TeamPkValueData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkValueData);
    }

    @Override
    public void onTeamPkDanger(TeamPKUserDangerInfo dangerInfo) {
        super.onTeamPkDanger(dangerInfo);
        this.dangerInfo = dangerInfo;
        if (teamPkDangerData == null) {
            teamPkDangerData = new TeamPkDangerData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkDangerData);
    }

    @Override
    public void onTeamPkDie(TeamPKUserDieInfo dieInfo) {
        super.onTeamPkDie(dieInfo);
        this.dieInfo = dieInfo;
        if (teamPkDieData == null) {
            teamPkDieData = new TeamPkDieData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkDieData);
    }

    @Override
    public void onTeamPkLive2(TeamPKUserLiveInfo liveInfo) {
        super.onTeamPkLive2(liveInfo);
        this.liveInfo = liveInfo;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkLiveData);
    }

    @Override
    public void onTeamPkLevel(TeamPKLevellInfo info) {
        super.onTeamPkLevel(info);
        this.teamPkLevelInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkLevelData);
    }

    @Override
    public void onTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.onTeamPkTimeChange(info);
        this.teamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkTimeAddData);
    }

    @Override
    public void onTeamPkTeamNum(TeamPkTeamNumInfo info) {
        super.onTeamPkTeamNum(info);
        this.teamNumInfo = info;
        // The team count and "my team" updates share this one event instance.
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkTeamData);
    }

    @Override
    public void onTeamPkTeamMine(TeamPkTeamMineInfo info) {
        super.onTeamPkTeamMine(info);
        this.teamMineInfo = info;
        // This reuses the same event object as onTeamPkTeamNum. Which update arrived can only be
        // told from teamNumInfo and teamMineInfo.
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkTeamData);
    }

}
