package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.rank.room.view.RoomRankView;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.DaShangDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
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
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyPanel;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanViewerHelper;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.helper.RoomActionHelper;
import com.bratetix.commonapp.module.room.helper.RoomDataHelper;
import com.bratetix.commonapp.module.room.helper.bind.RoomBindHelper;
import com.bratetix.commonapp.module.room.helper.bind.RoomBindTask;
import com.bratetix.commonapp.module.room.helper.flow.RoomFlowHelper;
import com.bratetix.commonapp.module.room.helper.hbq.HbqHelper;
import com.bratetix.commonapp.module.room.helper.task.RoomRequestTask;
import com.bratetix.commonapp.module.room.helper.task.RoomStateTask;
import com.bratetix.commonapp.module.room.helper.task.RoomSyncTask;
import com.bratetix.commonapp.module.room.ui.RoomAnnounceHelper;
import com.bratetix.commonapp.module.room.ui.RoomChatHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListHelper;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.dialog.RoomNoticeDialog;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiDialog;
import com.bratetix.commonapp.widget.dialog.web.WebDialog;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.board.H5BoardView;
import com.bratetix.commonapp.widget.view.edit.EditDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.popup.InfoPopup;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftPlusRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.ShangMaiInfo;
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
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;
import lib.viewpager.VerticalViewPager;

/**
 * The activity is its own listener for the KSYStreamerJava info and error callbacks, the Agora
 * callbacks, ViewPager.OnPageChangeListener and touch events, so all of those calls arrive on this object and can
 * read or change any field below.
 */
public class FullScreenPullActivity extends ViewerActivity
        implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    /**
     * Width and height scales are separate constants, so each axis can be tuned alone; both large
     * scales are 0.6.
     */
    private static final float LARGE_WIDTH_SCALE = 0.6F;
    private static final float LARGE_HEIGHT_SCALE = 0.6F;
    /**
     * The small scales are 0.35, a little over half of the large 0.6 (0.35 / 0.6 ≈ 0.58).
     */
    private static final float SMALL_WIDTH_SCALE = 0.35F;
    private static final float SMALL_HEIGHT_SCALE = 0.35F;
    /**
     * The ratio is above 1, so whichever side it multiplies comes out larger: 1000 × 1.458 = 1458.
     */
    private static final float VIDEO_ASPECT_RATIO = 1.458F;
    private static final String RTMP_TAG = "RTMP_TAG";
    private RelativeLayout topLayout;
    private LianMaiIconView lianMaiIconView;
    private TeamPKLevellInfo teamPkLevelInfo;
    private HBQInfo hbqInfo;
    private View topInfoView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private SurfaceView localSurfaceView;
    /**
     * Declared without an initializer, so it is null until assigned; the same holds for every
     * object field in this class that has no "=".
     */
    private ExecutorService executorService;
    private TeamPkLevelData teamPkLevelData;
    /**
     * No access modifier: package-private, so other classes in this package can read and write it
     * directly, as with roomMsgView, lianMaiRequestInfo and the other unmarked fields.
     */
    String pendingText;
    private PeriscopeLayout periscopeLayout;
    private View pkTopView;
    private SurfaceView remoteSurfaceView;
    private PKFromZhuBoData pkFromZhuBoData;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private HbqHelper hbqHelper;
    RoomMsgRL roomMsgView;
    private PKZhuanPanWebRL pkZhuanPanView;
    /**
     * Once registered with a ContentResolver, the observer must be unregistered before the
     * activity is destroyed, or the resolver keeps holding a reference to it.
     */
    private ContentObserver contentObserver;
    private PkApplyDialog pkApplyDialog;
    private TeamPkTimeAddData teamPkTimeAddData;
    private ArrayList<SpeakUser> speakUsers;
    private NormalFlyMsgView normalFlyMsgView;
    AudioAUserView audioUserView;
    private EmojiDialog emojiDialog;
    private TimeAddApplyData timeAddApplyData;
    private TeamPkTeamNumInfo teamNumInfo;
    AlwaysMarqueeTextView marqueeText;
    private MicWaitUserRL micWaitUserView;
    private GameSelectDialog gameDialog;
    private LikeYyDialog likeYyDialog;
    private TeamPkTeamMineInfo teamMineInfo;
    private AlertInfo alertInfo;
    private ShowingGiftRL showingGiftView;
    private DayTaskFloatView dayTaskFloatView;
    private PKStartInfo pkStartInfo;
    private TeamPkTeamData teamPkTeamData;
    private VerboseInfo verboseInfo;
    LuxGiftView luxGiftView;
    private ChouJiangGameWebRL chouJiangGameView;
    MoreFunctionDialog moreFunctionDialog;
    private boolean isPkRunning;
    private TeamPKSkillInfo teamPkSkillInfo;
    private NotifyUserData notifyUserData;
    ShouHuLuxView shouHuLuxView;
    private H5BoardView h5BoardView;
    private long pkStartTime;
    private TeamPkSkillData teamPkSkillData;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private RelativeLayout contentLayout;
    private ImageView pkResultLeftImage;
    private BeautyOptionDialog beautyDialog;
    private String pkRoomNumber;
    private TeamPKEndInfo teamPkEndInfo;
    private AlwaysMarqueeTextView.MarqueeListener marqueeListener;
    private UserCardRL userCardView;
    private ImageView pkResultRightImage;
    private PkStartData pkStartData;
    private TeamPkEndData teamPkEndData;
    /**
     * One URL per key: putting an existing key again replaces the old URL, and a missing key reads
     * back as null.
     */
    private HashMap<String, String> avatarUrlCache;
    private AdminUserRL adminUserView;
    private ImageView pkIconImage;
    private RoomAnnounceHelper roomAnnounceHelper;
    String lastRoomId;
    private BlackUserRL blackUserView;
    private RoomProductListView productListView;
    private RoomChatHelper roomChatHelper;
    private RoomStateTask roomStateTask;
    private TeamPkOverData teamPkOverData;
    private RedPackFramLayout redPackLayout;
    private ImageView wanIconImage;
    private RoomNoticeDialog roomNoticeDialog;
    private PkEndData pkEndData;
    private LikeYyPanel likeYyPanel;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private PkMuteView pkMuteView;
    private RoomDataHelper roomDataHelper;
    private PKEndInfo pkEndInfo;
    private MarryReadyData marryReadyData;
    private ZhuChiChangeData zhuChiChangeData;
    private FaHongBaoRL faHongBaoView;
    private RelativeLayout pkLayout;
    private LianMaiDialog lianMaiDialog;
    private boolean isPkEnded;
    private ZhuChiInfo zhuChiInfo;
    private FloatAdvFL floatAdvLayout;
    XuanJueUserListView xuanJueUserListView;
    private RoomActionHelper roomActionHelper;
    private long pkRemainTime;
    private MarryMvpInfo marryMvpInfo;
    private String zhuChiUserId;
    LinearLayout roomInfoLayout;
    DianPingUserView dianPingUserView;
    /**
     * A Bitmap's pixel memory stays reachable as long as this field, or any of the other Bitmap
     * fields holding the same object, references it; setting the field to null lets it be
     * collected.
     */
    Bitmap coverBitmap;
    private String pkOtherUserId;
    private MarryMvpData marryMvpData;
    private ZhuChiPushData zhuChiPushData;
    private LinearLayout anchorInfoLayout;
    MeetingUserView meetingUserView;
    private PkOverData pkOverData;
    /**
     * A second RoomStateTask field, distinct from roomStateTask; each holds its own reference, so
     * clearing one leaves the other in place.
     */
    private RoomStateTask micStateTask;
    private TextView anchorNameText;
    private RoomRankMiniView roomRankMiniView;
    Bitmap blurCoverBitmap;
    private PKValueInfo pkValueInfo;
    private MarryStartData marryStartData;
    private RoomRequestTask roomRequestTask;
    private TextView roomNumberText;
    private RoomRankView roomRankView;
    private LiveListLoader liveListLoader;
    private PkValueData pkValueData;
    private MarryLoverInfo marryLoverInfo;
    private AudioDialog audioDialog;
    private TextView viewNumText;
    private ImageView fullScreenImage;
    private LianMaiApplyData lianMaiApplyData;
    private MarrySelfLoveData marrySelfLoveData;
    private RelativeLayout anchorLayout;
    private FullSurfaceSingleView fullSurfaceView;
    LianMaiRequestInfo lianMaiRequestInfo;
    private MarryChooserStatusData marryChooserStatusData;
    private RoomSyncTask roomSyncTask;
    private AvatarView anchorAvatarView;
    private SubmitTipDialog submitTipDialog;
    private LianMaiApplyDialog lianMaiApplyDialog;
    /**
     * Elements are boxed Boolean, so an entry may be null; unboxing a null entry into a boolean
     * throws NullPointerException.
     */
    private ArrayList<Boolean> chooserStatuses;
    private ArrayList<String> coverUrls;
    private TextView shouHuNumText;
    private RoomBindHelper roomBindHelper;
    private String coverUrl;
    private FullScreenPullActivity.CoverPagerAdapter pagerAdapter;
    private TextView followText;
    private WebDialog webDialog;
    Bitmap leftBitmap;
    RoomBindTask roomBindTask;
    private MarryLoveResultInfo marryLoveResultInfo;
    boolean isZhuChi;
    private TextView pointText;
    private InfoPopup infoPopup;
    Bitmap rightBitmap;
    private MarryLoverResultData marryLoverResultData;
    UserCache userCache;
    private TextView pointNameText;
    Bitmap topBitmap;
    private ShangMaiData shangMaiData;
    private MarryLoverValueInfo marryLoverValueInfo;
    PkDialog pkDialog;
    private RoomUserListRL roomUserListView;
    AgoraHelper agoraHelper;
    Bitmap bottomBitmap;
    private ShangMaiInfo shangMaiInfo;
    private MarryLoverValueData marryLoverValueData;
    private VerticalViewPager verticalPager;
    private GuiZuIconView guiZuIconView;
    BeautyHelper beautyHelper;
    Bitmap maskBitmap;
    private XiaMaiData xiaMaiData;
    private FrameLayout videoContainer;
    GuiZuListView guiZuListView;
    private PushParamCache pushParamCache;
    private RoomFlowHelper roomFlowHelper;
    private TeamPKReadyData teamPkReadyData;
    private MarryEndInfo marryEndInfo;
    private FrameLayout pagerFrame;
    private ShouHuListView shouHuListView;
    private User userInfo;
    private MarryEndData marryEndData;
    /**
     * A GLSurfaceView needs onPause() and onResume() forwarded from the activity's matching
     * lifecycle callbacks so its render thread pauses and resumes with the screen.
     */
    GLSurfaceView glSurfaceView;
    private ShouHuIconView shouHuIconView;
    private UserActionHelper userActionHelper;
    private MarryOverData marryOverData;
    private ImageView coverImage;
    private View touchView;
    TipCache tipCache;
    private TeamPKStartData teamPkStartData;
    private VideoCoverInfo videoCoverInfo;
    KSYTextureView playerView;
    private VideoCloseView videoCloseView;
    private int screenWidth;
    TeamPkStartInfo teamPkStartInfo;
    private VideoCoverChangeData videoCoverChangeData;
    ImageView blurCoverImage;
    private VideoPauseView videoPauseView;
    private int screenHeight;
    private ArrayList<Touch> touches;
    private NotifyMicValueData notifyMicValueData;
    private VideoPauseData videoPauseData;
    private ImageView closeImage;
    private RoomCloseView roomCloseView;
    private int statusBarHeight;
    /**
     * A HashMap holds one value per key, so a second put for the same Integer replaces the earlier
     * user, and get on an absent key returns null.
     */
    private HashMap<Integer, MicStatusInfo.User> micUserMap;
    private RoomSettingChangedData roomSettingChangedData;
    private TextView pkLeftValueText;
    private ImageView shareImage;
    private ArrayList<MicStatusInfo.User> micUsers;
    private AnchorLeaveData anchorLeaveData;
    private TextView pkRightValueText;
    private ImageView giftImage;
    private int videoWidth;
    private ArrayList<MicStatusInfo.User> waitUsers;
    private OtherLeaveData otherLeaveData;
    private TextView pkTimeText;
    private PKValueView pkValueView;
    private int videoHeight;
    /**
     * An ArrayList keeps duplicates and finds ids by scanning, so adding the same id twice leaves
     * two entries and contains() walks the whole list.
     */
    private ArrayList<String> micUserIds;
    private String leaveMessage;
    private LinearLayout pkValueLayout;
    LianMaiPkView lianMaiPkView;
    private int pkViewWidth;
    private NotifyMicUserData notifyMicUserData;
    private WanRefuseStatus wanRefuseStatus;
    private LinearLayout pkResultLayout;
    MarryLoveView marryLoveView;
    private int pkViewHeight;
    /**
     * Same one-value-per-key rule as micUserMap: a repeated key overwrites the stored string.
     */
    private HashMap<Integer, String> micStatusMap;
    private WanViewerHelper wanViewerHelper;
    private View pkLeftView;
    private View lianMaiView;
    private int pkViewTop;
    /**
     * Same as micUserIds: duplicate ids are kept, and membership checks are linear.
     */
    private ArrayList<String> guestIds;
    private RoomUserListHelper roomUserListHelper;
    private View pkRightView;
    private ImageView lianMaiImage;
    private int smallVideoWidth;
    private ArrayList<MicStatusInfo.User> teamMicUsers;
    private View statusBarView;
    private ImageView muteImage;
    private int smallVideoHeight;
    private TeamPkMicStatusData teamPkMicStatusData;
    private ConfirmDialog alertDialog;
    private View contentView;
    private RoomLQAdvListView lqAdvListView;
    private int smallVideoLeft;
    private TeamPkValueData teamPkValueData;
    private SysInfoData sysInfoData;
    RoomGiftRL roomGiftView;
    private PathImageTouchView pathImageTouchView;
    private int smallVideoTop;
    private double pkRatio;
    private TeamPKValueInfo teamPkValueInfo;
    private PayBeginTipShowData payBeginData;
    private RoomGiftPlusRL roomGiftPlusView;
    private WanListView wanListView;
    private int smallVideoRight;
    private TeamPKUserDangerInfo dangerInfo;
    private PayBeginDialog payBeginDialog;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView noticeMarqueeText;
    private int smallVideoBottom;
    private TeamPkDangerData teamPkDangerData;
    private EditDialog editDialog;
    private ImageView marqueeIcon;
    private int bottomMargin;
    private TeamPKUserDieInfo dieInfo;
    private PayEndTipShowData payEndTipData;
    RoomEditView roomEditView;
    private ImageView rankIcon;
    Bitmap pauseBitmap;
    private TeamPkDieData teamPkDieData;
    private ConfirmDialog payEndDialog;
    RoomBottomIconView bottomIconView;
    ImageView centerIconView;
    private TeamPKUserLiveInfo liveInfo;
    private DaShangData daShangData;
    RoomWebRL roomWebView;
    MixUserListView mixUserListView;
    String streamUrl;
    private TeamPkLiveData teamPkLiveData;
    private DaShangDialog daShangDialog;
    private boolean hasInit = false;
    /**
     * pageIndex starts at 0, and so do retryCount and giftCount.
     */
    private int pageIndex = 0;
    private boolean isFullScreen = false;
    /**
     * Starts true, unlike isPlaying, isPaused and hasInit, which start false.
     */
    private boolean isFirstResume = true;
    private boolean isPlaying = false;
    private boolean isPaused = false;
    private int retryCount = 0;
    /**
     * Starts true; every other boolean here except isFirstResume, showGift and showMsg starts
     * false, whether written out or left to the default.
     */
    private boolean isPortrait = true;
    private int giftCount = 0;
    boolean isLianMai = false;
    /**
     * showGift and showMsg both start true, the opposite of the default the other flags get.
     */
    boolean showGift = true;
    boolean showMsg = true;
    boolean isBeautyOn = false;
    private boolean isMuted = false;
    /**
     * Blank final: with no initializer here, every constructor must assign frameWidth exactly
     * once, and it cannot change after that.
     */
    private final int frameWidth;
    /**
     * Same rule as frameWidth: each constructor assigns frameHeight once, after which it is fixed.
     */
    private final int frameHeight;
    /**
     * These fields have no initializer, so Java gives them their defaults: 0 for currentPosition,
     * 0L for lastClickTime, false for the flags and 0.0f for the touch coordinates.
     */
    private int currentPosition;
    private boolean isVideoPaused;
    long lastClickTime;
    private boolean isMarryRunning;
    private boolean isTeamPkRunning;
    private boolean isAnchorLeft;
    private boolean isOtherLeft;
    private boolean isWanShowing;
    private boolean isMicOn;
    boolean isRoomClosed;
    boolean isKicked;
    /**
     * Both touch coordinates start at 0.0f.
     */
    private float touchDownX;
    private float touchDownY;
}
