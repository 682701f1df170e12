package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.widget.EditText;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.common.flow.FlowHelper;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavor;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.rank.room.view.RoomRankView;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomUserDialog;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.DaShangDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.dialog.hbq.RoomDaHelper;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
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
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioDialog;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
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
import com.bratetix.commonapp.module.room.extra.likeyy.panel.LikeYyPanel;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanViewerHelper;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.helper.RoomActionHelper;
import com.bratetix.commonapp.module.room.helper.RoomBHelper;
import com.bratetix.commonapp.module.room.helper.RoomDataHelper;
import com.bratetix.commonapp.module.room.helper.RoomHelper;
import com.bratetix.commonapp.module.room.helper.RoomInfoHelper;
import com.bratetix.commonapp.module.room.helper.bind.RoomBindHelper;
import com.bratetix.commonapp.module.room.helper.bind.RoomBindTask;
import com.bratetix.commonapp.module.room.helper.flow.RoomFlowHelper;
import com.bratetix.commonapp.module.room.helper.hbq.HbqHelper;
import com.bratetix.commonapp.module.room.helper.task.RoomRequestTask;
import com.bratetix.commonapp.module.room.helper.task.RoomStateTask;
import com.bratetix.commonapp.module.room.helper.task.RoomSyncTask;
import com.bratetix.commonapp.module.room.notice.RoomNoticePopup;
import com.bratetix.commonapp.module.room.popup.RoomAHelper;
import com.bratetix.commonapp.module.room.popup.RoomPopupHelper;
import com.bratetix.commonapp.module.room.popup.action.RoomActionDialog;
import com.bratetix.commonapp.module.room.popup.mic.MicConfirmDialog;
import com.bratetix.commonapp.module.room.popup.mic.MicUserDialog;
import com.bratetix.commonapp.module.room.tools.RoomToolHelper;
import com.bratetix.commonapp.module.room.ui.RoomAnnounceHelper;
import com.bratetix.commonapp.module.room.ui.RoomChatHelper;
import com.bratetix.commonapp.module.room.viewer.SelfOnAdminEvent;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.RoomNoticeEditActivity;
import com.bratetix.commonapp.module.room.xuanjue.RoomNoticeEditEvent;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueRankActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueVoteEvent;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListHelper;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.widget.dialog.RoomNoticeDialog;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dialog.web.WebDialog;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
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
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftPlusRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomgift.ShowGiftPlusEvent;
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
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomTicketsRankView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonbase.config.UrlBuilder;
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
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.MicValueInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomMicInviteEvent;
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
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.google.gson.JsonParser;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
    private GiftListener giftListener;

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

    private RoomTicketsRankView roomUserListView;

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
    private HashMap<Integer, MicStatusInfo.User> micStatusMap;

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

    private int frameWidth;

    private int frameHeight;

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

	private SurfaceView surfaceView;

	private boolean clickEnabledA;

	private RoomAHelper roomChatView;

	private FaHongBaoRL faHongBaoLayout;

	private LianMaiDialog likeYyAdapter;

	private boolean clickEnabledB;

	private RoomUserDialog roomAdapter;

	private String roomPushUrl;

	private RelativeLayout overlayLayout;

	Bitmap audioBgBitmap;

	private TextView anchorFollowText;

	Bitmap avatarBitmap;

	AgoraHelper agoraManager;

	private UserActionHelper userInfoDialog;

	private int extraY;

	private ImageView audioBgImageView;

	private int bottomBound;

	private View boardShareView;

	private int bottomTranslateY;

	private int pendingCloseCode;

	String agoraChannelName;

	private boolean isActive = true;

	private int count = 0;

	boolean isMicLinked = false;

	boolean acceptPkApply = false;

	private boolean anchorLeft = false;

	private final int maxMicCount;

	private final int maxSize;

	private int currentMode;

	private boolean isScrollLocked;

	long animDuration;

	private boolean isTouchActive;

	private boolean isZoomed;

	private boolean isDragging;

	private boolean isFocusing;

	private boolean isScaled;

	private boolean isMoved;

	boolean isLandscape;

	boolean isAnimating;

	private float minSwipeDistance;

	private float minSwipeDistanceY;

	private float offsetRatio;

	private float ratioX;

	private float ratioY;

	private float ratioMinX;

	private float heightRatio;

	private float lastTouchX;

	private float lastTouchY;

	private boolean isRoomBound;

	boolean cameraEnabled;

	boolean teamPkRunning;

	boolean optionFlag;

	boolean isMarryMode;

	boolean isMarryAccept;

	boolean isMarryLoveMode;

	boolean isDianZanSent;

	private DianZanData dianZanData;

	boolean isBackground;

	private boolean isPlayerReady;

	boolean isLianMaiShown;

	private boolean isAudioLive;

	boolean isPushing;

	boolean isSwitching;

	private boolean canScroll;

    private View coverView;

    private ImageView blurringImage;

    private AlwaysMarqueeTextView.AnimListener animListener;

    private RoomToolHelper roomToolHelper;

    private TextView liveTitleText;

    private ArrayList<MicStatusInfo.User> micUserListA;

    private TextView anchorText;

    private ArrayList<MicStatusInfo.User> micUserList;

    private ArrayList<String> micStatusList;

    private HashMap<Integer, String> micStatusMap2;

    private WanViewerHelper wanRefuseDialog;

    private View topView;

    private AlwaysMarqueeTextView marqueeTextView;

    private boolean isAudioMuted = false;

    boolean hasSwiped = true;

    boolean multiPkRunning;

    boolean fullScreenUserMode;

    private boolean isAutoPlay;


    private static final float TOP_OFFSET_RATIO = 0.35f;

    private View blankView;

    private PKZhuanPanWebRL zhuanpanRL;

    private LikeYyDialog timeApplyDialog;

    private ImageView closeIcon;

    private ImageView avatarRbIcon;

    private RoomNoticeDialog loadingDialog;

    private ImageView adminIconView;

    private View overlayView;

    private int exitCount = 0;

    boolean beautyEnabled = false;

    private boolean isTouchMoved;

    boolean isTeamPkMode;

    private boolean isAdvShown;

    private View headView;

    RoomMsgRL roomMsgRL;

    private PKZhuanPanWebRL pkZhuanPanWebRL;

    private NormalFlyMsgView flyMsgView;

    private MicWaitUserRL micWaitUserRL;

    private GameSelectDialog gameSelectDialog;

    private ShowingGiftRL showingGiftRL;

    private ChouJiangGameWebRL chouJiangGameWebRL;

    private boolean isPkStarted;

    private long pkStartReceiveTime;

    private RelativeLayout roomContentRL;

    private ImageView rankIV;

    private BeautyOptionDialog beautyOptionDialog;

    private UserCardRL userCardRL;

    private ImageView activityIV;

    private AdminUserRL adminUserRL;

    private ImageView userRoleIV;

    private RoomNoticePopup roomNoticePopup;

    String otherPkRoomNumber;

    private BlackUserRL blackUserRL;

    private MicConfirmDialog shangMaiInviteDialog;

    private ConfirmDialog confirmDialog;

    private FaHongBaoRL faHongBaoRL;

    private FloatAdvFL floatAdvFL;

    private RoomPopupHelper roomPopupHelper;

    private long pkEndReceiveTime;

    LinearLayout roomInfoLL;

    private LinearLayout topRightLL;

    private MicConfirmDialog applyMicDialog;

    private MicUserDialog micUserDialog;

    private RelativeLayout topInfoRL;

    private RoomTicketsRankView roomUserListRL;

    private RoomActionDialog roomActionDialog;

    private User anchorUser;

    private View bottomView;

    KSYTextureView textureView;

    ImageView coverIV;

    private ArrayList<Touch> touchList;

    private ImageView menuIV;

    private TextView roomNameTV;

    private ImageView coverBgIV;

    private LinearLayout userInfoLL;

    private LinearLayout followLL;

    private ImageView pkLeftIV;

    private ImageView pkRightIV;

    private TipDialog tipDialog;

    private View noticeAnchorView;

    RoomGiftRL roomGiftRL;

    private RoomGiftPlusRL roomGiftPlusRL;

    private AlwaysMarqueeTextView noticeMarqueeTV;

    private ImageView pkSwitchIV;

    Bitmap cachedBitmap;

    RoomWebRL roomWebRL;

    String pullUrl;

    private boolean hasPaused = false;

    private boolean playerAlive = true;

    boolean lianMaiMode = false;

    boolean giftEffectOn = true;

    boolean soundOn = true;

    boolean isOnMic = false;

    private int listPage;

    private boolean isTouching;

    boolean isLianMaiConnected;

    boolean isLianMaiPking;

    boolean isLianMaiWaiting;

    boolean paidCoverShown;

    private FrameLayout bottomFrame;

    private RoomUserListHelper roomUserListManager;

    ImageView coverImage2;


    private float density;

    private ImageView blurFrontView;

    boolean fadeOutDone;

    private int prepared = 0;

    private ImageView extraIconView;

    private RedPackFramLayout redPackFramLayout;

    private ServiceRedPackFramLayout serviceRedPackFramLayout;

    private LinearLayout containerLayout;

    private RoomRankMiniView rankMiniView;

    private RoomInfoHelper roomInfoHelper;

    Bitmap backgroundBitmap;

    Bitmap blurBitmap;

    Bitmap frontBitmap;

    Bitmap anchorPauseBitmap;


    private boolean stopping = false;

    private static final float LANDSCAPE_HEIGHT_RATIO = 0.6f;

    private ImageView leftIconView;

    private RelativeLayout overlayLayout2;

    private RoomHelper roomHelper;

    LinearLayout bottomLayout;

    Bitmap firstBitmap;

    private LinearLayout bottomLayout2;

    private TextView firstInfoText;

    Bitmap secondBitmap;

    private TextView secondInfoText;

    private RoomRankView rankView;

    private ImageView rankEntryIcon;

    private TextView anchorShouHuText;

    private TextView anchorFollowStatusText;

    private InfoPopup flyOverlayView;

    private FrameLayout parentLayout;

    private LinearLayout bottomLayout3;

    private ImageView firstImage;

    private View bottomPanelView;

    private ImageView blurImageView;

    private int marryTopOffset;

    private ImageView blurBackView;

    boolean canSwipe = true;

    private boolean extraFlag = false;

    boolean teamPkFlag;

    private final static float SCALE_RATIO = 0.35f;

    private final static float ASPECT_RATIO = 1.458f;

    private boolean isPkMode;

    Bitmap roomCloseBitmap;

    private ImageView surfaceCoverImage;

    private AvatarView avatarView;

    private SubmitTipDialog menuDialog;

    Bitmap screenshotBitmap;

    private RoomFlowHelper floatPopup;

    private User targetUser;

    private TextView countTextView;

    private String viewNum;

    private View coverMaskView;

    private View announceAnchorView;

    private double aspectRatio;

    ImageView bottomOverlayImage;

    private boolean autoLeave = false;

    private boolean isStreaming = false;

    private boolean roomCoverShown = false;

    private int currentIndex;


    private RoomDaHelper hbqDialog;


    private RoomBindHelper userListDialog;


    RoomBindTask shangMaiDialog;


    private VerticalViewPager verticalViewPager;


    KSYTextureView backView;


    private int videoTranslationY;


    private ImageView bgImageView;


    private int distanceX;


    private int distanceY;


    private int baseY;


    private LinearLayout extraContainerLayout;


    private int bottomEdgeY;


    private View maskView;


    private int marryRightX;


    private ImageView rightIconView;


    private int coverHeight;


    Bitmap marryBlurBitmap;


    boolean teamPkEnded;


    private static final float PORTRAIT_HEIGHT_RATIO = 0.6F;

    private static final String RTMP_LOG_TAG = "RTMP_TAG";

    private ImageView iconImageView;

    private RoomDataHelper adminDialog;

    Bitmap shareCoverBitmap;

    Bitmap backBlurBitmap;

    Bitmap frontBlurBitmap;

    private int videoTop;

    private int bottomPanelOffsetY;

    private int videoBottom;

    private int muteViewOffsetY;

    private int windowTop;

    private int windowHeight;

    private View topLayerView;

    private int minWindowTop;

    private View midLayerView;

    private int currentWindowHeight;

    private View bottomLayerView;

    private int currentWindowTop;

    private int currentWindowBottom;

    private int currentWindowWidth;

    private int maxWindowWidth;

    private boolean hasPager = false;

    private int joinCount = 0;

    private int refreshCount = 0;

    boolean micMuted = false;

    private boolean isRoomEnded = false;

    boolean lianMaiPkMode;

    boolean teamPkMode;

    boolean isMarryReady;

    boolean isMarryStarted;

    boolean isMarryLoving;

    boolean isMarryEnding;

    private boolean pagerReady;

    private boolean roomInfoReady;

    private boolean roomViewsInitialized;

    Bitmap screenBgBitmap;

    Bitmap anchorLeaveBitmap;

    private int currentMicIndex;

    Bitmap videoCloseBitmap;

    private int fullWidth;

    private boolean videoPaused;

    private boolean isLeftShown;

    private ImageView publishTextIcon;

    /**
     * Duration passed to every panel animation that handleSlide starts.
     */
    long animationDuration;


    boolean firstIn = true;

    private float dragThreshold;

    private int halfWidth;


    boolean isLianMaiPkMode;


    private String fullScreenUserId;
//ms
    private long pkEndBaseMs;


    private String pkKey;

    private ArrayList<String> micStatuses;

    private RoomSyncTask micChooserDialog;

    private RoomBHelper roomBHelper;

    private FlowHelper flowHelper;

    private View extraView;


    private static final float DEFAULT_RATIO = 0.6f;



    private boolean dataReady;


	/**
	 * Only canScroll and isAnimating (bottom panels closed) start true. Every other state flag
	 * starts false, so a fresh room begins unlinked, unpushed, unzoomed and in the foreground.
	 */
	public FullScreenPullActivity() {
		maxMicCount = 0;
		maxSize = 4;
		currentMode = 0;
		isScrollLocked = false;
		animDuration = 150L;
		isTouchActive = false;
		isZoomed = false;
		isDragging = false;
		isFocusing = false;
		isScaled = false;
		isMoved = false;
		isLandscape = false;
		isAnimating = true;
		minSwipeDistance = 150.0F;
		minSwipeDistanceY = 150.0F;
		offsetRatio = 0.0F;
		ratioX = 0.6F;
		ratioY = 0.6F;
		ratioMinX = 0.35F;
		heightRatio = 0.35F;
		lastTouchX = 0.0F;
		lastTouchY = 0.0F;
		isRoomBound = false;
		cameraEnabled = false;
		teamPkRunning = false;
		optionFlag = false;
		isMarryMode = false;
		isMarryAccept = false;
		isMarryLoveMode = false;
		isDianZanSent = false;
		dianZanData = new DianZanData();
		isBackground = false;
		isPlayerReady = false;
		isLianMaiShown = false;
		isAudioLive = false;
		isFirstResume = false;
		isPushing = false;
		isSwitching = false;
		canScroll = true;
	}


	@Override
	public void finish() {
		// The room service is stopped only when it is running and this screen still has isActive
		// set. If isActive is cleared first, leaving keeps the service alive.
		if (RoomService.isRunning() && isActive) {
			Intent intent = new Intent(FullScreenPullActivity.this, RoomService.class);
			stopService(intent);
		}

		// Called after the service check, so the service stop is requested before the activity
		// finishes.
		super.finish();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAnchorLeaveStatus(AnchorLeaveData data) {
		anchorLeft = data.isLeave;
		// anchorLeft is stored before the refresh so updateViewerImage sees the new leave state.
		updateViewerImage();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAnchorPauseStatus(VideoPauseData data) {
		setSwitchState(data.isOn);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioBitmapData(AudioBgBitmapData data) { // 更新语音直播间的背景
		// This event can arrive before the background view exists, so it is dropped until then.
		if (audioBgImageView == null) {
			return;
		}

		audioBgImageView.setImageBitmap(audioBgBitmap);
		// The bottom image stays hidden while a special mode is active.
		setBottomImageVisible((!isInSpecialMode()));
	}


	@Override
	public void onBackPressed() {
		// Each open panel gets a chance to consume the back press. Because of the short-circuit
		// "&&", once one panel returns false the panels after it are not asked. So the order of
		// these checks decides which panel closes first.
		boolean canClose = true;
		if (shouHuListView != null) {
			canClose = shouHuListView.handleBackPress();
		}
		if (adminUserView != null) {
			canClose = canClose && adminUserView.handleBackPress();
		}
		if (blackUserView != null) {
			canClose = canClose && blackUserView.handleBackPress();
		}
		if (userCardView != null) {
			canClose = canClose && userCardView.handleBackPress();
		}
		if (guiZuListView != null) {
			canClose = canClose && guiZuListView.handleBackPress();
		}
		if (faHongBaoLayout != null) {
			canClose = canClose && faHongBaoLayout.handleBackPress();
		}
		if (lqAdvListView != null) {
			canClose = canClose && lqAdvListView.handleBackPress();
		}
		if (mixUserListView != null) {
			canClose = canClose && mixUserListView.handleBackPress();
		}
		if (wanListView != null) {
			canClose = canClose && wanListView.handleBackPress();
		}
		if (productListView != null) {
			canClose = canClose && productListView.handleBackPress();
		}
		if (roomGiftView != null) {
			canClose = canClose && roomGiftView.handleBackPress();
		}
		if (xuanJueUserListView != null) {
			canClose = canClose && xuanJueUserListView.handleBack();
		}
		if (h5BoardView != null) {
			canClose = canClose && h5BoardView.handleBackPress();
		}
		// When isAnimating is false, the press is always consumed here and the touch effect is
		// cleared instead of leaving the room.
		if (!this.isAnimating) {
			canClose = false;
			clearTouchEffect();
		}

		if (canClose) {
			super.onBackPressed();
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBuyShouHuResult(ShouHuBuyResult result) {
		// The flag is changed first and then the room UI change data is posted, so listeners
		// redraw with guard status on.
		roomInfo.isGuard = true; // 设置已经是守护
		getRoomUIInfoChangeData().post();
		// the guard count takes the new guard in (onShouHuListResult)
		refreshShouHuIcon();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCallToShowFGList(ShowFGListEvent event) {
		if (mixUserListView != null) {
			mixUserListView.showFgList(roomNumber);
		}

	}


	@Override
	public void onClick(View v) {
		// The base class handles the shared ids first. Only the ids specific to this screen are
		// handled below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shouhuIconView:
			refreshShouHuList();
			break;
		case R.id.roomMiniRankView2:
			openRankActivity();
			break;
		case R.id.iv_profile:
			showRoomIntroDialog();
			break;
		case R.id.iv_ys_mall:
			refreshProductList();
			break;
		case R.id.iv_choujiang:
			startChouJiangGame();
			break;
		case R.id.iv_close:
			refreshRoomUsers();
			break;
		case R.id.iv_boardshare:
			if (h5BoardView != null) {
				h5BoardView.shareBoard(FullScreenPullActivity.this, roomInfo.witeboard);
			}
			break;
		case R.id.iv_fileshare:
			showShareTip();
			break;
		case R.id.lianmaiIconView:
			showShareDialog();
			break;
		case R.id.tv_duankai:
			// The disconnect button only acts while the mic is linked, and is ignored otherwise.
			if (isMicLinked) {
				stopLiveService();
			}
			break;
		case R.id.iv_publish_txt:
			showRoomIntroDialog();
			break;
		case R.id.anchorRL:
			showUserCardNoMic(roomInfo.userid, null); // 显示主播信息卡
			break;
		case R.id.pointLL:
		case R.id.roomMiniRankView:
			openRankActivity();
			break;
		case R.id.tv_anchor_follow:
			// The button's selected state mirrors the follow state, so the same view toggles
			// between unfollow and follow.
			if (anchorFollowText.isSelected()) { // 如果是{@code true}激活状态，就取消关注
				setUnfavorite();
			} else { // 如果是未激活状态就关注
				onFavoriteChanged(roomInfo.userid, roomNumber, "1");
			}
			break;
		case R.id.tv_anchor_follow_status:
			onFavoriteChanged(roomInfo.userid, roomNumber, "1");
			break;
		case R.id.iv_pk_cf_help:
			showWebDialog();
			break;
		case R.id.iv_pk_yuyanjia:
			refreshBottomWeb();
			break;
		case R.id.pkMuteView:
			if (!clickEnabledA) {
				boolean enabledB = clickEnabledB;
			}
			break;
		case R.id.shouhuLL:
			openShouHuActivity();
			break;
		case R.id.tv_anchor_shouhu:
			openShouHuActivity();
			break;
		case R.id.iv_fansgroup:
			openJoinFgActivity();
			break;
		case R.id.renqiLL:
			// The mixed user list takes priority. The noble list is shown only when no mixed list
			// exists.
			if (mixUserListView != null) {
				mixUserListView.showUserList(roomNumber);
			} else {
				if (guiZuListView != null) {
					guiZuListView.showGuiZuList(roomNumber);
				}
			}
			break;
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCloseBitmapData(LianMaiExtraBmData data) {
		applyBlurBackground();
	}


	@Override
	protected void onDestroy() {
		// The edit dialog is released before observers are removed and before the player and views
		// are torn down.
		if (editDialog != null) {
			editDialog.release();
		}

		unregisterObserver();
		// The beauty config is saved before the helper is destroyed, so the last settings are
		// kept.
		if (beautyHelper != null) {
			beautyHelper.saveRoomBeautyConfig(FullScreenPullActivity.this);
		}
		if (beautyHelper != null) {
			beautyHelper.onDestory();
		}

		// The live service is stopped only when the mic is linked and the room is bound; otherwise
		// there is nothing to unbind.
		if (isMicLinked && isRoomBound) {
			stopLiveService();
		}

		// Playback is stopped before the player view is released, so release does not race an
		// active stream.
		stopPlayback();
		if (playerView != null) {
			playerView.stop();
			playerView.release();
		}

		if (executorService != null) {
			// An orderly shutdown is followed by shutdownNow, which also interrupts running tasks.
			// The field is then cleared so later code sees no executor.
			executorService.shutdown();
			executorService.shutdownNow();
			executorService = null;
		}
		releaseViews();
		recycleBitmaps();

		pauseAgora();

		// The base class is destroyed last, after everything this screen created has been
		// released.
		super.onDestroy();
	}


	@Override
	public void onError(int what, int msg1, int msg2) {
		// Connection, DNS, publish and sync failures, plus any unlisted code, reset the overlays.
		// Encoder, camera and audio recorder failures reset the mixed users instead.
		switch (what) {
		case -1006:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
			resetOverlays();
			break;
		case -1007:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
			resetOverlays();
			break;
		case -2004:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
			resetOverlays();
			break;
		case -1004:
			Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
			resetMixUsers();
			break;
		case -1003:
			Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
			resetMixUsers();
			break;
		case -1008:
			Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
			resetMixUsers();
			break;
		case -1011:
			Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
			resetMixUsers();
			break;
		case -1009:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
			resetOverlays();
			break;
		case -1010:
			Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
			resetOverlays();
			break;
		case -2001:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
			resetMixUsers();
			break;
		case -2002:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
			resetMixUsers();
			break;
		case -2006:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
			resetMixUsers();
			break;
		case -2007:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
			resetMixUsers();
			break;
		case -2003:
			Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
			resetMixUsers();
			break;
		case -2005:
			Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
			resetMixUsers();
			break;
		default:
			Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
			resetOverlays();
			break;
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetRoomPushAdded(ZhuChiPushData data) {
		// A pushed host stream is only started after a PK apply was accepted. The player is
		// stopped first so pulling and pushing do not run at the same time.
		if (acceptPkApply) {
			stopPlayer();
			fadeOutImage();
			startPushStream(roomPushUrl);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHotLiveStatus(HotLiveStatus status) {
		// Every open room receives this broadcast. Only the instance whose hashCode matches the
		// request shows the closed room list.
		if (status.hashCode != hashCode()) {
			return;
		}
		roomCloseView.setList(status.livelist);
		roomCloseView.show();
	}


	@Override
	public void onInfo(int what, int msg1, int msg2) {
		switch (what) {
		case 0:
			Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
			break;
		case 3001:
			Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
			break;
		case 3002:
			// msg1 is in bps and integer division drops the remainder. For example, 1500000 logs
			// as 1500 kbps, and anything below 1000 logs as 0.
			Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");
			break;
		case 3003:
			Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");
			break;
		case 1:
			Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
			break;
		case 1000:
			Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
			break;
		default:
			Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 这个需要用到音量来调节，所以要加这个方法
		// Volume keys change the music stream only while Agora exists and the mic is linked. In
		// every other case the key falls through to the default handling, which returns the
		// system's own result.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (agoraManager == null || !isMicLinked) {
				return super.onKeyDown(keyCode, event);
			}
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			// Returning true consumes the key so the default volume handling does not run as well.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (agoraManager == null || !isMicLinked) {
				return super.onKeyDown(keyCode, event);
			}
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryEnded(MarryEndData data) {
		updateMarryState();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryLoverResulted(MarryLoverResultData data) { // 推送pk结果
		updateMarryState();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryLoverValueChanged(MarryLoverValueData data) { // 情侣pk数值改变
		// All couple-PK view updates are skipped when the couple view was never created.
		if (marryLoveView != null) {
			marryLoveView.setTeamValue(marryLoverValueInfo);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryLoversStatusChange(MarryChooserStatusData data) { // 情侣pk状态改变时
		if (marryLoveView != null) {
			marryLoveView.setChooserStatuses(chooserStatuses);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryMvpChange(MarryMvpData data) { // 情侣pk的mvp发生变化
		if (marryLoveView != null) {
			marryLoveView.setMvps(marryMvpInfo.mvps);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryOvered(MarryOverData data) {
		resetViewState();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMarryReadyed(MarryReadyData data) {
		updateMarryState();
	}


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
            showPaidCover();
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
                dianPingUserView.setUsers(micUserList, micStatuses);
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
                    if (RoomService.isRunning()) {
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
                meetingUserView.setMicUsers(micUserList, micStatuses);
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
                    if (RoomService.isRunning()) {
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
            releasePlayer();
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
        // Both calls read the field pkValueInfo; the event payload is not used.
        pkValueView.setValues(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setTopUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult event) {
        // Status 0 requests opening the latest red pack (hbqInfo, kept by onHBQ) and status 1 shows
        // its grab tip. Any other status, or a share before any red pack arrived, is ignored.
        if (hbqInfo == null) {
            return;
        }
        if (hbqHelper == null) {
            hbqHelper = new HbqHelper();
        }
        if (event.status == 0) {
            hbqHelper.requestOpen(hbqInfo.sid);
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
            isMicLinked = true;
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
            payEndDialog.setContentText(getResources().getString(R.string.payroom_end_tip));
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
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateRoomIntro(event.txt);
        }
        if (roomService != null) {
            roomService.updateRoomIntro(event.txt);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // the room's guard count, kept for every later room UI change
        onShouHuNumChanged(data.listNum());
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
        if (RoomService.isRunning()) {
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
                if (pkZhuanPanView != null)
                    pkZhuanPanView.show(this, teamPkStartInfo.id);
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
            if (RoomService.isRunning()) {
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
        if (RoomService.serviceEnabled) {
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
                    hideRoomEdit();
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
                            if (RoomService.isRunning()) {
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
            isMicLinked = false;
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
        ActivityRouter.of("ROOMRANKACTIVITY").start(this, intent);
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
        agoraManager.setLocalRect(0f, 0f, 0.01f, 0.01f, 0);
        agoraManager.setRemoteRect(0f, 0f, 1f, 1f, 0);
        agoraManager.setMixMode(1);
    }


    private void refreshAvatarRb() {
        if (avatarRbIcon != null) {
            if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
                // INVISIBLE keeps the icon's layout space, so the neighbouring views stay in
                // place.
                avatarRbIcon.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.loadImage(this, avatarRbIcon, ApiConfig.getImageUrl(roomInfo.avatar_rb));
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


    // Shows the room announcement (or the intro for room kind 3) under the anchor view
    private void showRoomNotice() {
        int kind = roomType;
        String room_ann;
        // Kind 1 shows the announcement and kind 3 the intro. Otherwise, or when the text is
        // empty, two spaces are shown so the popup still has content.
        if (kind == 1) {
            if (!StringUtil.isEmptyOrNull(roomInfo.room_ann)) {
                room_ann = roomInfo.room_ann;
            } else {
                room_ann = "  ";
            }
        } else if (kind == 3 && !StringUtil.isEmptyOrNull(roomInfo.room_intro)) {
            room_ann = roomInfo.room_intro;
        } else {
            room_ann = "  ";
        }
        View view = null;
        View anchorView = noticeAnchorView;
        int width;
        if (anchorView != null) {
            width = anchorView.getWidth();
            view = anchorView;
        } else {
            width = 0;
        }
        // No popup without an anchor view.
        if (view == null) {
            return;
        }
        // The popup is built once with the anchor's width at that moment; later width changes are
        // not passed on.
        if (roomNoticePopup == null) {
            roomNoticePopup = new RoomNoticePopup(this, width);
        }
        roomNoticePopup.setText(room_ann);
        roomNoticePopup.showAt(view, 0, 0, 1);
    }


    private void refreshUserRoleIcon() {
        ImageView view = userRoleIV;
        if (view != null) {
            User user = this.anchorUser;
            // With no anchor user loaded the icon is hidden. Only role 4 shows it; INVISIBLE (4)
            // keeps its layout space.
            if (user == null) {
                view.setVisibility(4);
            } else if (4 == user.getUserRole()) {
                userRoleIV.setVisibility(0);
            } else {
                userRoleIV.setVisibility(4);
            }
        }
    }


    final void showBlackUserList() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(roomNumber);
        blackUserRL.refresh();
    }


    final void showRoomViews() {
        anchorLayout.setVisibility(0);
        // Null-checked views may be absent from the layout; the others are assumed present and
        // would throw NullPointerException if missing.
        RelativeLayout layout = lianMaiIconView;
        if (layout != null) {
            layout.setVisibility(0);
        }
        shouHuIconView.setVisibility(0);
        guiZuIconView.setVisibility(0);
        roomUserListView.setVisibility(0);
        bottomIconView.showIcons();
        roomMsgView.setVisibility(0);
        ImageView menu = closeIcon;
        if (menu != null) {
            menu.setVisibility(0);
        }
        containerLayout.setVisibility(0);
        LinearLayout follow = bottomLayout3;
        if (follow != null) {
            follow.setVisibility(0);
        }
        floatAdvLayout.setVisibility(0);
        bottomLayout.setVisibility(0);
        ImageView view = leftIconView;
        if (view != null) {
            view.setVisibility(0);
        }
        refreshUserRoleIcon();
        ImageView view1 = adminIconView;
        if (view1 != null) {
            view1.setVisibility(0);
        }
        LinearLayout layout1 = dayTaskFloatView;
        if (layout1 != null) {
            layout1.setVisibility(0);
        }
        LinearLayout layout2 = bottomLayout2;
        if (layout2 != null) {
            layout2.setVisibility(0);
        }
    }


    // Fills the PK value view from the start info while the PK runs, else from the end info
    private void showPkValueView(String winner) {
        showPkViews();
        hidePkTip();
        if (isPkStarted) {
            // This room is the "from" side when its number equals pkStartInfo.from;
            // otherPkRoomNumber then becomes the opposite side.
            if (roomNumber.equals(pkStartInfo.from)) {
                this.pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                otherPkRoomNumber = pkStartInfo.to;
            } else {
                this.pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                otherPkRoomNumber = pkStartInfo.from;
            }
            PKValueView valueView = this.pkValueView;
            PKStartInfo info = pkStartInfo;
            valueView.setRoomNumbers(info.from, info.to);
            PKValueView valueView1 = this.pkValueView;
            PKStartInfo info1 = pkStartInfo;
            valueView1.setNicknames(info1.from_nickname, info1.to_nickname);
            if (pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    PkMuteView view = pkMuteView;
                    PKStartInfo info2 = pkStartInfo;
                    view.setPkUser(info2.to_userid, info2.to_nickname);
                } else {
                    PkMuteView view = pkMuteView;
                    PKStartInfo info2 = pkStartInfo;
                    view.setPkUser(info2.from_userid, info2.from_nickname);
                }
            }
            this.pkValueView.setDoubleTime(pkStartInfo.double_time);
            PKValueView valueView2 = this.pkValueView;
            PKStartInfo info2 = pkStartInfo;
            valueView2.setLevelImages(info2.from_level_image, info2.to_level_image);
            layoutPkViews();
            long currentMS = DateUtil.getCurrentMS();
            Long time = Long.valueOf(pkStartInfo.time);
            // Remaining PK time is the server's seconds converted to ms, minus the time since the
            // start message arrived. Example: time "180" received 5000 ms ago gives 180000 - 5000
            // = 175000 ms. pkStartInfo.time must be a decimal string, or Long.valueOf throws
            // NumberFormatException.
            this.pkValueView.startPkCountDown(time.longValue() * 1000L - (currentMS - pkStartReceiveTime));
        } else {
            // If the PK view is already running, sides, names and mute target stay as set at
            // start; only values, top users, level images and result below are refreshed.
            if (!this.pkValueView.isPkRunning()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    this.pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                    otherPkRoomNumber = pkEndInfo.to;
                } else {
                    this.pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                    otherPkRoomNumber = pkEndInfo.from;
                }
                PKValueView valueView = this.pkValueView;
                PKEndInfo info = pkEndInfo;
                valueView.setRoomNumbers(info.from, info.to);
                PKValueView valueView1 = this.pkValueView;
                PKEndInfo info1 = pkEndInfo;
                valueView1.setNicknames(info1.from_nickname, info1.to_nickname);
                if (pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        PkMuteView view = pkMuteView;
                        PKEndInfo info2 = pkEndInfo;
                        view.setPkUser(info2.to_userid, info2.to_nickname);
                    } else {
                        PkMuteView view = pkMuteView;
                        PKEndInfo info2 = pkEndInfo;
                        view.setPkUser(info2.from_userid, info2.from_nickname);
                    }
                }
                layoutPkViews();
            }
            PKValueView valueView = this.pkValueView;
            PKEndInfo info = pkEndInfo;
            valueView.setValues(info.fromvalue, info.tovalue);
            PKValueView valueView1 = this.pkValueView;
            PKEndInfo info1 = pkEndInfo;
            valueView1.setTopUsers(info1.usersfrom, info1.usersto);
            PKValueView valueView2 = this.pkValueView;
            PKEndInfo info2 = pkEndInfo;
            valueView2.setLevelImages(info2.from_level_image, info2.to_level_image);
            // winner must be non-null. A winner matching neither side shows no winner on both
            // sides.
            if (winner.equals(pkEndInfo.from)) {
                this.pkValueView.showResult(true, false);
            } else if (winner.equals(pkEndInfo.to)) {
                this.pkValueView.showResult(false, true);
            } else {
                this.pkValueView.showResult(false, false);
            }
            // Punish countdown defaults to 120000 ms when the end info has no time. Example: time
            // "60" received 10000 ms ago gives 60000 - 10000 = 50000 ms.
            long remain = 120000L;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                remain = Long.valueOf(pkEndInfo.time) * 1000L - (currentMS - pkEndReceiveTime);
            }
            this.pkValueView.startPunishCountDown(remain);
        }
        ImageView leftIV = this.pkLeftIV;
        if (leftIV != null) {
            leftIV.setVisibility(0);
        }
        ImageView rightIV = this.pkRightIV;
        if (rightIV != null) {
            rightIV.setVisibility(0);
        }
    }


    private boolean isLianMaiBusy() {
        // Always false when no lianmai PK view exists, whatever the flags say.
        return lianMaiPkView != null && (isLianMaiPking || isLianMaiConnected || isLianMaiWaiting);
    }


    final void startChouJiangGame() {
        ChouJiangGameWebRL rl = chouJiangGameView;
        if (rl != null) {
            rl.start(this, roomNumber);
        }
    }


    final void showCoverBitmap() {
        Bitmap bitmap = coverBitmap;
        // With no cached cover bitmap, the cover is loaded instead.
        if (bitmap != null) {
            coverBgIV.setImageBitmap(bitmap);
        } else {
            loadCoverImage();
        }
    }


    private void switchPullUrl(String pullUrl) {
        if (lianMaiMode) {
            // In lianmai mode an unchanged URL does nothing. The new URL is stored before leaving
            // the Agora channel, and the switch runs 1000 ms later. Outside lianmai mode the pull
            // restarts on every call, even with the same URL.
            if (!pullUrl.equals(this.pullUrl)) {
                this.pullUrl = pullUrl;
                agoraHelper.leaveChannel();
                runDelayed(new SwitchPullUrlRunnable(this), 1000L);
            }
        } else {
            startPull(pullUrl);
        }
    }


    private void queryAnchorInfo() {
        // Anchor info is only queried when the role icon view exists, since the result only drives
        // that icon.
        if (userRoleIV != null) {
            if (userActionHelper == null) {
                userActionHelper = new UserActionHelper(getApplication());
            }
            userActionHelper.requestUserDetailByIdSimple(roomInfo.userid);
        }
    }


    final void stopChouJiangGame() {
        ChouJiangGameWebRL rl = chouJiangGameView;
        if (rl != null) {
            rl.stop(this, roomNumber);
        }
    }


    final void showApplyMicDialog() {
        int kind = roomType;
        // Kind 1 never opens the apply dialog and only shows a toast. Kind 3 returns silently when
        // applying is forbidden.
        if (kind == 1) {
            showToast("\u8bf7\u7b49\u5f85\u4e3b\u6301\u4eba\u62b1\u9ea6");
            return;
        }
        if (kind == 3 && isApplyMicForbidden()) {
            return;
        }
        if (applyMicDialog == null) {
            applyMicDialog = new MicConfirmDialog(this);
            applyMicDialog.setListener(new ApplyMicListener(this));
        }
        applyMicDialog.show();
    }


    // The anchor's avatar follows its update time; other avatars are cached per user
    private String getUserAvatarUrl(String userId) {
        String url;
        // The anchor's URL is always rebuilt from roomInfo.update_avatar_time and never cached.
        // roomInfo.userid must be non-null.
        if (roomInfo.userid.equals(userId)) {
            url = ApiConfig.getAvatarUrl(userId, roomInfo.update_avatar_time);
        } else {
            if (avatarUrlCache == null) {
                avatarUrlCache = new HashMap<>();
            }
            url = avatarUrlCache.get(userId);
            if (StringUtil.isEmptyOrNull(url)) {
                // A non-anchor avatar gets the current time in ms as its stamp on first request.
                // The URL is then cached, so later lookups reuse the same URL for this activity;
                // an empty cached entry is rebuilt.
                url = ApiConfig.getAvatarUrl(userId, String.valueOf(DateUtil.getCurrentMS()));
            }
            avatarUrlCache.put(userId, url);
        }
        return url;
    }


    private void clearTouches() {
        // The touching flag is cleared even when no touch list was ever created.
        isTouching = false;
        isTouchActive = false;
        ArrayList<Touch> touches = this.touches;
        if (touches != null) {
            touches.clear();
        }
    }


    private OtherLeaveData getOtherLeaveData() {
        // Created on first use and reused afterwards.
        if (otherLeaveData == null) {
            otherLeaveData = new OtherLeaveData();
        }
        return otherLeaveData;
    }


    final void showPaidCover() {
        paidCoverShown = true;
        // Clearing the animation and forcing alpha to 1 makes the paid cover fully opaque even if
        // a fade was in progress.
        ImageLoader.clear(coverIV);
        ImageLoader.loadDrawable(this, coverIV, com.bratetix.commonapp.R.drawable.shoufei_cover);
        coverIV.clearAnimation();
        coverIV.setAlpha(1.0F);
        coverIV.setVisibility(0);
    }


    final void updateLianMaiPk(String s1) {
        // The PK update is posted to the main thread, so this may be called from any thread.
        if (lianMaiPkView != null) {
            runOnUiThread(new LianMaiPkRunnable(this, s1));
        }
    }


    private void clearRoomGameUrls() {
        RoomInfo info = roomInfo;
        // Mutates the shared roomInfo in place before handing it to the web view, so the cleared
        // URLs stay cleared for every later reader.
        info.game_url = "";
        info.bottom_url = "";
        roomWebRL.setRoomInfo(info);
    }


    private void pauseStream() {
        AgoraHelper helper = this.agoraHelper;
        // Does nothing to the streamer unless the helper exists and reports it ready.
        // Repeat-last-frame is switched on before onPause() and the camera preview is stopped
        // last.
        if (helper != null && helper.isCameraPreviewing()) {
            this.agoraHelper.getStreamer().setEnableRepeatLastFrame(true);
            this.agoraHelper.getStreamer().onPause();
            this.agoraHelper.getStreamer().stopCameraPreview();
        }
        // Mic pause is only signalled while this user is on mic. The singleton and the bound
        // service are both notified when present.
        if (isOnMic) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().notifyMicPause();
            }
            RoomService service = roomService;
            if (service != null) {
                service.notifyMicPause();
            }
        }
    }


    final void loadShouHuList() {
        ShouHuListView listView = this.shouHuListView;
        if (listView != null) {
            listView.loadList(roomNumber);
        }
    }


    final void onMicSeatClick(String seatId) {
        // Viewers who are neither anchor nor admin may only apply for a non-host seat that is
        // unlocked, and only when not already on mic.
        if (!isOwner(userCache.userid) && !isAdmin(userCache.userid)) {
            if (!AudioAUserView.HOST_SEAT.equals(seatId) && !audioUserView.isSelfOnMic() && !audioUserView.isSeatLocked(seatId)) {
                showApplyMicDialog();
            }
        } else if (AudioAUserView.HOST_SEAT.equals(seatId)) {
            if (!audioUserView.isSelfOnMic()) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().upHostMic();
                }
                RoomService service = roomService;
                if (service != null) {
                    service.upHostMic();
                }
            }
        } else {
            if (micUserDialog == null) {
                micUserDialog = new MicUserDialog(this);
                micUserDialog.setListener(new MicUserListener(this));
            }
            // The dialog is reused, so seat id, lock state and own mic state are refreshed before
            // every show.
            micUserDialog.setSeatLocked(audioUserView.isSeatLocked(seatId));
            micUserDialog.setSeatId(seatId);
            micUserDialog.setSelfOnMic(audioUserView.isSelfOnMic());
            micUserDialog.show();
        }
    }


    final void resetTouchPoint() {
        // A zero point with null data resets the touch position.
        sendTouchPoint(0.0F, 0.0F, null);
    }


    private void queryList() {
        // The loader is created once and tagged with this activity's hashCode as request id. Each
        // query asks for page listPage with 4 items.
        if (liveListLoader == null) {
            liveListLoader = new LiveListLoader(getApplication());
            liveListLoader.setRequestTag(hashCode());
        }
        liveListLoader.loadRandomHotList(listPage, 4);
    }


    private void showRoomActionDialog() {
        if (roomActionDialog == null) {
            roomActionDialog = new RoomActionDialog(this);
            roomActionDialog.setListener(new RoomActionListener(this));
        }
        roomActionDialog.show();
    }


    private void showShangMaiInviteDialog(String s1) {
        if (shangMaiInviteDialog == null) {
            shangMaiInviteDialog = new MicConfirmDialog(this);
            shangMaiInviteDialog.setTitle(getString(com.bratetix.commonapp.R.string.audioroom_shangmai_invite_title));
            shangMaiInviteDialog.setTip(getString(com.bratetix.commonapp.R.string.audioroom_shangmai_invite_tip));
            shangMaiInviteDialog.setOkText(getString(com.bratetix.commonapp.R.string.audioroom_shangmai_invite_ok));
            shangMaiInviteDialog.setCancelText(getString(com.bratetix.commonapp.R.string.audioroom_shangmai_invite_no));
        }
        // The dialog is reused, and the listener is replaced on every call so it answers the
        // current s1.
        shangMaiInviteDialog.setListener(new ShangMaiInviteListener(this, s1));
        shangMaiInviteDialog.show();
    }


    final void resetGameTouch() {
        // A zero point with null data resets the game touch.
        sendGameTouch(0.0F, 0.0F, null);
    }


    private void releasePlayer() {
        // playerAlive is cleared first. Video, streamer and texture view are then released before
        // the room is closed on both services.
        playerAlive = false;
        stopVideo();
        releaseStreamer();
        KSYTextureView view = textureView;
        if (view != null) {
            view.release();
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().closeRoom();
        }
        RoomService service = roomService;
        if (service != null) {
            service.closeRoom();
        }
    }


    private void showLikeYyPanel() {
        if (likeYyPanel == null) {
            likeYyPanel = new LikeYyPanel(this);
            likeYyPanel.setListener(new LikeYyListener(this));
        }
        likeYyPanel.show();
    }


    private void showTipDialog(String s1) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setText(s1);
        tipDialog.show();
    }


    final void openMoreFunction() {
        showMoreFunctionDialog();
    }


    final void sendRandomEmoji() {
        ArrayList<EmojiSvgaItem> list = EmojiSvgaFlavor.getSvgaEmojis(getResources());
        if (!ListUtil.isEmptyOrNull(list)) {
            // nextInt(size) yields 0..size-1, and the same index is sent to both services. An
            // empty or null list sends nothing.
            int nextInt = new Random().nextInt(list.size());
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendEmoji(list.get(nextInt).tag);
            }
            RoomService service = roomService;
            if (service != null) {
                service.sendEmoji(list.get(nextInt).tag);
            }
        }
    }


    final void refreshWanList() {
        WanListView listView = this.wanListView;
        if (listView != null) {
            listView.loadList(false, roomNumber);
        }
    }


    final void showUserCardById(String s1) {
        showUserCardNoMic(s1, null);
    }


    final void leaveRoom() {
        if (RoomService.isRunning()) {
            // Only the singleton distinguishes kind 1 and leaves by act_id; the bound service
            // always uses leaveRoom().
            if (roomType == 1) {
                RoomService.getInstance().leaveActRoom(roomInfo.act_id);
            } else {
                RoomService.getInstance().leaveRoom();
            }
        }
        RoomService service = roomService;
        if (service != null) {
            service.leaveRoom();
        }
    }


    private void connectRoom() {
        // Listeners and room views are initialised before either service is told to connect().
        initRoomListeners();
        initGiftViews();
        initUserViews();
        initGameViews();
        // The running singleton and the bound roomService field are configured and connected
        // independently; one does not replace the other.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setRoomId(roomInfo.showid);
            RoomService.getInstance().setNickname(userCache.nickname);
            int kind = roomType;
            // Kinds 1, 2 and 3 use the audio room server; every other kind uses the video server.
            // The same rule is repeated for the bound service below and for the audio start after
            // it, so all three must change together.
            if (kind != 2 && kind != 3 && kind != 1) {
                RoomService.getInstance().setRoomServer(ApiConfig.ROOM_SERVER_VIDEO);
            } else {
                RoomService.getInstance().setRoomServer(ApiConfig.ROOM_SERVER_AUDIO);
            }
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
            RoomService.getInstance().connect();
        }
        RoomService service = roomService;
        if (service != null) {
            service.setRoomId(roomInfo.showid);
            roomService.setNickname(userCache.nickname);
            int kind = roomType;
            if (kind != 2 && kind != 3 && kind != 1) {
                roomService.setRoomServer(ApiConfig.ROOM_SERVER_VIDEO);
            } else {
                roomService.setRoomServer(ApiConfig.ROOM_SERVER_AUDIO);
            }
            roomService.setRoomNumber(roomNumber);
            roomService.setToken(userCache.token);
            roomService.setUserId(userCache.userid);
            roomService.setUserNumber(userCache.usernumber);
            roomService.connect();
        }
        int kind = roomType;
        // These kinds also schedule the audio room start 1000 ms later, set up the audio room at
        // once and stop video playback.
        if (kind == 2 || kind == 3 || kind == 1) {
            runDelayed(new AudioRoomStartRunnable(this), 1000L);
            initAudioRoom();
            stopVideo();
        }
        loadRoomData();
        queryAnchorInfo();
        loadShouHuList();
        refreshGuiZu();
    }


    final void openPanel() {
        togglePanel(true, null, null);
    }


    private void startPushStream(String s1) {
        if (agoraHelper != null) {
            isPushing = true;
            // An empty address only shows a toast and leaves the streamer's URL unchanged.
            // isPushing is set and startStream() is called either way.
            if (!StringUtil.isEmptyOrNull(s1)) {
                agoraHelper.getStreamer().setUrl(s1);
            } else {
                showToast("pushadd \u503c\u5f02\u5e38");
            }
            agoraHelper.getStreamer().startStream();
        }
    }


    /**
     * Returns a list of nulls with the same size as micUserList, which must not be null.
     */
    private ArrayList<MicStatusInfo.User> createEmptyMicUserList() {
        ArrayList<MicStatusInfo.User> temp = new ArrayList<>();
        for (int i = 0; i < micUserList.size(); i++) {
            temp.add(null);
        }
        return temp;
    }


    /**
     * The beauty helper is resumed only while a channel is joined (beautyEnabled).
     */
    private void resumeWidgets() {
        resumeStreaming();
        if (beautyHelper != null && beautyEnabled) {
            beautyHelper.onResume();
        }
        if (roomWebView != null) {
            roomWebView.resume();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (marqueeTextView != null) {
            marqueeTextView.startMarquee();
        }
        if (this.marqueeText != null) {
            this.marqueeText.startMarquee();
        }
    }


    private void refreshProductList() {
        if (productListView != null) {
            productListView.loadProducts(roomInfo.userid);
        }
    }


    /**
     * Joins the RTC channel and moves the view from the pulled stream to the mixed preview.
     * beautyEnabled works as the joined flag: it is set at the end of this method, checked at the
     * start, and cleared only by stopPlayback, so a repeated join does nothing until playback is
     * stopped.
     */
    final void joinChannel(final String channelName) {
        if (beautyEnabled == true) {
            return;
        }
        initPushStream();
        agoraChannelName = channelName;

        // Read once, before any visibility changes below, so that every later layout branch uses
        // the same answer.
        final boolean isRoomDialogShowing = isAnyViewShowing();

        playerView.setVisibility(View.INVISIBLE);
        bottomFrame.setVisibility(View.VISIBLE);

        // Created only when missing. stopPlayback removes it and sets it to null, so the next join
        // builds a new one.
        if (glSurfaceView == null) {
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bottomFrame.addView(glSurfaceView);
            adjustSurfaceSize();
            // Places the GL surface above the player's surface while keeping it below the window's
            // own views, so room overlays stay visible.
            glSurfaceView.setZOrderMediaOverlay(true);
            glSurfaceView.setZOrderOnTop(false);
            if (agoraManager.getStreamer() != null) {
                agoraManager.getStreamer().setDisplayPreview(glSurfaceView);
            }
            if (dianPingUserView != null) {
                dianPingUserView.setPreviewView(glSurfaceView);
            }
            if (meetingUserView != null) {
                meetingUserView.setPreviewView(glSurfaceView);
            }
        }

        if (beautyHelper == null) {
            // 美颜只在未过期且 roomMode 不为 1 时初始化
            boolean isOlder = StringUtil.isEmptyOrNull("") ? true : !(DateUtil.getCurrentDayMS() > DateUtil.formatDate("", "yyyy-MM-dd"));
            // No helper is created in roomMode 1.
            isOlder = isOlder ? roomMode != 1 : false;
            if (isOlder) {
                beautyHelper = new BeautyHelper(agoraManager.getStreamer());
                beautyHelper.initRoomBeauty(this);
                beautyHelper.initActivity(this);
            }
        }
        // Outside roomModes 1, 2 and 3 the camera preview always starts. Inside them it starts
        // only when hasWaitUsers() is true; otherwise local audio and video stay muted.
        if (roomMode != 2 && roomMode != 3 && roomMode != 1) {
            agoraManager.getStreamer().startCameraPreview();
            agoraManager.getStreamer().onResume();
        } else {
            if (hasWaitUsers()) {
                agoraManager.getStreamer().startCameraPreview();
                agoraManager.getStreamer().onResume();
                agoraManager.muteLocalVideo(false);
                agoraManager.muteLocalAudio(false);
            } else {
                agoraManager.muteLocalVideo(true);
                agoraManager.muteLocalAudio(true);
            }
        }

        agoraManager.getStreamer().setAudioOnly(false);

        layoutVerticalPositions();
        final boolean isTeamPk = isTeamPkType();
        if (acceptPkApply == true) {
            if (isRoomDialogShowing) {
                if (isTeamPk) {
                    agoraManager.setLeftRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                    // Integer midpoint of pendingCloseCode and pendingCloseCode + screenHeight,
                    // then minus density; for example 100 and 1920 give (200 + 1920) / 2 = 1060,
                    // and with density 3.0 the result is 1057.
                    glSurfaceView.setTranslationY((pendingCloseCode + pendingCloseCode + screenHeight) / 2 - density);
                }
            } else {
                glSurfaceView.setTranslationY((pendingCloseCode + pendingCloseCode + screenHeight) / 2 - density);
            }

            if (isRoomDialogShowing) {
                if (isTeamPk) {
                    if (teamPkStartInfo.isLeft(roomNumber)) {
                        // The rects are fractions of the output. The local video takes the left
                        // half, starting a quarter of the way down and half the height tall; the
                        // remote video takes the mirrored right half.
                        agoraManager.setLocalRect(0.f, 0.25f, 0.5f, 0.5f, 0);
                        agoraManager.setRemoteRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                    } else {
                        agoraManager.setLocalRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                        agoraManager.setRemoteRect(0, 0.25f, 0.5f, 0.5f, 0);
                    }
                } else {
                    agoraManager.setLocalRect(0.f, 0, 1.f, 1, 0);
                    // The remote rect is shrunk to 1% so that only the full-frame local video
                    // shows.
                    agoraManager.setRemoteRect(0.f, 0, 0.01f, 0.01f, 0);
                }
            } else {
                agoraManager.setLocalRect(0.f, 0.25f, 0.5f, 0.5f, 0);
                agoraManager.setRemoteRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
            }

            agoraManager.setMixMode(1);
            agoraManager.setAutoPublish(true);
            agoraManager.setShowLocalVideo(true);
            agoraManager.muteLocalAudio(false);
            agoraManager.setBackgroundRes(R.drawable.rtc_bg);
            agoraManager.joinChannel(this, channelName, userCache.getAgoraUid());
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
        } else {
            if (isTeamPk) {
                agoraManager.setSingleMode(false);
                agoraManager.setLeftRoomNumber(teamPkStartInfo.left_roomnumber);
                agoraManager.setRightRoomNumber(teamPkStartInfo.right_roomnumber);
                if (localSurfaceView == null) {
                    localSurfaceView = agoraManager.createLeftSurfaceView(this);
                }
                SurfaceView view = localSurfaceView;
                if (view != null) {
                    // Each side is half the screen wide and full height. The right view is shifted
                    // by screenWidth / 2, so on a 1080 px screen both are 540 px wide and the
                    // right one starts at x = 540.
                    bottomFrame.addView(view, new FrameLayout.LayoutParams(screenWidth / 2, screenHeight));
                    view.setTranslationY(pendingCloseCode);
                    view.setZOrderMediaOverlay(true);
                    view.setZOrderOnTop(false);
                }
                if (surfaceView == null) {
                    surfaceView = agoraManager.createRightSurfaceView(this);
                }
                if (surfaceView != null) {
                    bottomFrame.addView(surfaceView, new FrameLayout.LayoutParams(screenWidth / 2, screenHeight));
                    surfaceView.setZOrderMediaOverlay(true);
                    surfaceView.setZOrderOnTop(false);
                    surfaceView.setTranslationX(screenWidth / 2);
                    surfaceView.setTranslationY(pendingCloseCode);
                }
            } else {
                agoraManager.setSingleMode(true);
            }

            if (isRoomDialogShowing) {
                if (isTeamPk) {
                    ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeight;
                    glSurfaceView.setLayoutParams(layoutParams);
                    glSurfaceView.setTranslationY(pendingCloseCode);
                    glSurfaceView.setTranslationX(0);
                }
            } else {
                if (roomMode != 1 && roomMode != 2 && roomMode != 3) {
                    ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeight;
                    glSurfaceView.setLayoutParams(layoutParams);
                    glSurfaceView.setTranslationY(pendingCloseCode);
                    glSurfaceView.setTranslationX(0);
                }
            }

            if (isRoomDialogShowing) {
                // The reverse of the PK case: the local rect is reduced to 1% and the remote video
                // fills the frame.
                agoraManager.setLocalRect(0, 0, 0.01f, 0.01f, 0);
                agoraManager.setRemoteRect(0, 0, 1, 1, 0);
            } else {
                if (roomMode != 2 && roomMode != 1) {
                    if (roomMode == 3) {
                        agoraManager.setMixMode(1);
                        agoraManager.setLeftRoomNumber("0");
                    } else {
                        agoraManager.setLocalRect(0.5f, 0, 0.5f, 1, 0);
                        agoraManager.setRemoteRect(0, 0, 0.5f, 1, 0);
                        agoraManager.setMixMode(1);
                    }

                } else {
                    agoraManager.setMixMode(1);
                    agoraManager.setLeftRoomNumber("0");
                }

            }
            agoraManager.setAutoPublish(true);
            if (isRoomDialogShowing) {
                agoraManager.setShowLocalVideo(false);
            } else {
                agoraManager.setShowLocalVideo(true);
            }

            if (roomMode != 2 && roomMode != 3) {
                agoraManager.setBackgroundRes(R.drawable.rtc_bg);
            }
            agoraManager.joinChannel(this, channelName, userCache.getAgoraUid());

            if (!isRoomDialogShowing) {
                showBottomIcons();
            }
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Kept as floats so the ratio is not truncated to 0 by integer division. For example, 9 of
        // 15 gives 0.6.
        float streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraManager.setPlayVolume(streamVolume / streamMaxVolume);

        beautyEnabled = true;
        // Only after the join succeeds does the volume observer start, and stopPlayback
        // unregisters it.
        registerVolumeObserver();
    }


    private void refreshRoomUsers2() {
        if (roomUserListManager == null) {
            roomUserListManager = new RoomUserListHelper(getApplication());
        }
        roomUserListManager.requestOnlineUsers(1, 20, roomNumber);
    }


    /**
     * Registered at most once. It watches Settings.System and its descendants, so system volume
     * changes are observed; stopPlayback calls unregisterObserver.
     */
    private void registerVolumeObserver() {
        if (contentObserver == null) {
            contentObserver = new VolumeObserver(this);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);
        }
    }


    /**
     * Applies only outside roomModes 1, 2 and 3, only when acceptPkApply is false, and only when a
     * pull address exists.
     */
    final void prepareVideoPlayer() {
        if (roomMode == 2 || roomMode == 3 || roomMode == 1) {
            return;
        }
        if (acceptPkApply == true) {
            return;
        }

        if (StringUtil.isEmptyOrNull(roomInfo.download_video_add)) {
            return;
        }

        // A player that was already prepared is stopped and reset before it receives a new data
        // source.
        if (prepared > 0) {
            stopPlayer();
            playerView.reset();
        }

        try {
            playerView.setDataSource(roomInfo.download_video_add);
        } catch (IOException e) {
            return;
        }
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        playerView.setVideoScalingMode(2);
        playerView.setTimeout(5, 30);
        playerView.prepareAsync();
        // Marks the player as prepared so that the next call resets it first.
        prepared = 1;
    }


    final void openNoticeEdit() {
        Intent intent = new Intent(this, RoomNoticeEditActivity.class);
        intent.putExtra("CONTENT", roomInfo.room_intro);
        startActivity(intent);
    }


    /**
     * isRecycled is checked so that no bitmap is recycled twice. Each field is set to null so that
     * a repeated call skips it.
     */
    private void recycleBitmaps() {
        if (backgroundBitmap != null) {
            if (!backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
            backgroundBitmap = null;
        }
        if (blurBitmap != null) {
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();
            }
            blurBitmap = null;
        }
        if (frontBitmap != null) {
            if (!frontBitmap.isRecycled()) {
                frontBitmap.recycle();
            }
            frontBitmap = null;
        }
        if (avatarBitmap != null) {
            if (!avatarBitmap.isRecycled()) {
                avatarBitmap.recycle();
            }
            avatarBitmap = null;
        }
        if (coverBitmap != null) {
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();
            }
            coverBitmap = null;
        }
        if (anchorPauseBitmap != null) {
            if (!anchorPauseBitmap.isRecycled()) {
                anchorPauseBitmap.recycle();
            }
            anchorPauseBitmap = null;
        }
        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }
        if (audioBgBitmap != null) {
            if (!audioBgBitmap.isRecycled()) {
                audioBgBitmap.recycle();
            }
            audioBgBitmap = null;
        }
    }


    private void stopStreaming() {
        if (agoraManager != null) {
            // Set only when agoraManager exists, immediately before stopStream is called.
            stopping = true;
            agoraManager.getStreamer().stopStream();
        }
    }



    final void fadeOutImage() {
        // Once fadeOutDone is set, the cover is not animated again.
        if (this.fadeOutDone) {
            return;
        }
        coverImage2.animate().alpha(0).setDuration(500).setListener(new FadeOutListener(this));
    }


    private void pauseAgora() {
        if (agoraManager != null) {
            agoraManager.pause();
        }
    }


    /**
     * Does nothing unless a channel was joined. It undoes joinChannel and shows the player again.
     */
    final void stopPlayback() {
        if (beautyEnabled == true) {
            playerView.setVisibility(View.VISIBLE);

            // Leaves the channel before stopping the camera preview and tearing down the preview
            // surfaces.
            agoraManager.leaveChannel();
            if (agoraManager.isCameraPreviewing()) {
                agoraManager.getStreamer().stopCameraPreview();
                agoraManager.getStreamer().onPause();
            }
            // The GL surface is paused before it is removed from bottomFrame.
            glSurfaceView.onPause();
            glSurfaceView.setVisibility(View.INVISIBLE);
            bottomFrame.setVisibility(View.INVISIBLE);
            bottomFrame.removeView(glSurfaceView);
            if (coverImage != null) {
                bottomFrame.removeView(coverImage);
                coverImage = null;
            }
            if (localSurfaceView != null) {
                bottomFrame.removeView(localSurfaceView);
                // The side views are set to null so that the next team PK join creates new ones.
                localSurfaceView = null;
            }
            if (surfaceView != null) {
                bottomFrame.removeView(surfaceView);
                surfaceView = null;
            }

            updateViewVisibility();

            // Set to null only after removal, so that joinChannel builds a fresh surface next
            // time.
            glSurfaceView = null;
            // Clearing the joined flag allows joinChannel to run again.
            beautyEnabled = false;
            unregisterObserver();
        }
    }


    private void updateViewVisibility() {
        // roomMode 1 resets the bottom icons. Modes other than 1, 2 and 3 hide bottomView.
        if (roomMode == 1) {
            bottomIconView.reset();
            if (coverImage != null) {
                coverImage.setVisibility(View.INVISIBLE);
            }
        } else if (roomMode != 2 && roomMode != 3) {
            if (bottomView != null) {
                bottomView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Frees every room sub-view that was bound. Each view is optional because layouts differ by
     * room mode, so each is checked for null before release.
     */
    private void releaseViews() {
        if (roomGiftView != null) {
            roomGiftView.release();
        }
        if (roomGiftPlusView != null) {
            roomGiftPlusView.release();
        }
        if (roomWebView != null) {
            roomWebView.release();
        }
        if (roomMsgView != null) {
            roomMsgView.release();
        }
        if (normalFlyMsgView != null) {
            normalFlyMsgView.release();
        }
        if (showingGiftView != null) {
            showingGiftView.release();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (blackUserView != null) {
            blackUserView.release();
        }
        if (adminUserView != null) {
            adminUserView.release();
        }
        if (userCardView != null) {
            userCardView.release();
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.release();
        }
        if (redPackLayout != null) {
            redPackLayout.release();
        }
        if (roomUserListView != null) {
            roomUserListView.destroy();
        }
        if (guiZuListView != null) {
            guiZuListView.release();
        }
        if (mixUserListView != null) {
            mixUserListView.release();
        }
        if (shouHuListView != null) {
            shouHuListView.release();
        }
        if (lqAdvListView != null) {
            lqAdvListView.release();
        }
        if (wanListView != null) {
            wanListView.release();
        }
        if (marqueeTextView != null) {
            marqueeTextView.release();
        }
        if (marqueeText != null) {
            marqueeText.release();
        }

        if (pkValueView != null) {
            pkValueView.release();
        }
        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.release();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouHuLuxView != null) {
            shouHuLuxView.release();
        }
        if (pkZhuanPanView != null) {
            pkZhuanPanView.release();
        }
        if (audioUserView != null) {
            audioUserView.release();
        }
        if (micWaitUserView != null) {
            micWaitUserView.release();
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.release();
        }
        if (chouJiangGameView != null) {
            chouJiangGameView.release();
        }
        if (h5BoardView != null) {
            h5BoardView.release();
        }
        if (productListView != null) {
            productListView.release();
        }
        if (pkMuteView != null) {
            pkMuteView.release();
        }
        if (xuanJueUserListView != null) {
            xuanJueUserListView.unregisterEventBus();
        }
        if (roomRankMiniView != null) {
            roomRankMiniView.release();
        }
        if (rankView != null) {
            rankView.release();
        }

    }


    /**
     * Lowers prepared by one, and only when a player exists, so prepared tracks the player's
     * prepare and stop calls.
     */
    final void stopPlayer() {
        if (playerView != null) {
            playerView.stop();
            prepared--;
        }
    }



    /**
     * Clearing the field makes a second call do nothing and lets a new overlay be attached later.
     */
    final void removeFlyOverlay() {
        if (flyOverlayView != null) {
            parentLayout.removeView(flyOverlayView);
            flyOverlayView = null;
        }
    }


    /**
     * Unregisters through the application context's resolver. Nulling the field makes repeat calls
     * harmless.
     */
    private void unregisterObserver() {
        if (contentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }


    /**
     * Created on first use and reused afterwards, so callers never get null.
     */
    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }



    /**
     * The bitmaps are dropped before hiding. INVISIBLE keeps the views' layout space.
     */
    private void hideIcons() {
        if (blurFrontView != null) {
            blurFrontView.setImageBitmap(null);
            blurFrontView.setVisibility(View.INVISIBLE);
        }
        if (blurBackView != null) {
            blurBackView.setImageBitmap(null);
            blurBackView.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Picks the first visible overlay in a fixed priority order (link-mic PK, intimacy, audio mic
     * users, PK value, review theme, meeting theme) and sizes the message list to the space below
     * it. Each later check runs only while bottom is still 0, so the first view that claims space
     * wins.
     */
    final void adjustMsgPosition() {
        int bottom = 0;
        int hasUsed = 0;
        if (lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE) {// 连麦PK
            int lianMaiBottom = (int) DisplayUtil.getViewBottomY(lianMaiPkView);
            bottom = ScreenCache.getCache(getApplication()).screenHeight - lianMaiBottom;
            hasUsed = lianMaiBottom;
        }

        // bottom=0表示此时没有高层视图
        if (marryLoveView != null && bottom == 0 && marryLoveView.getVisibility() == View.VISIBLE) {// 亲密度值
            int marryTop = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            bottom = ScreenCache.getCache(getApplication()).screenHeight - marryTop;
            hasUsed = marryTop;
        }

        if (audioUserView != null && bottom == 0 && audioUserView.getVisibility() == View.VISIBLE) {// 音频房间的麦上用户列表
            int audioBottom = (int) DisplayUtil.getViewBottomY(audioUserView);
            bottom = ScreenCache.getCache(getApplication()).screenHeight - audioBottom;
            hasUsed = audioBottom;
        }

        // This branch only sets hasUsed. When PK has started, or marryTopOffset is not positive,
        // bottom stays 0, so the review or meeting view below can still claim the space.
        if (pkValueView != null && bottom == 0 && pkValueView.getVisibility() == View.VISIBLE) {// PK值
            if (pkValueView.isPkStarted() || marryTopOffset <= 0) {//已经开启pk，或者没有高阶视图
                hasUsed = 0;
            } else {
                int pkTop = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                bottom = ScreenCache.getCache(getApplication()).screenHeight - pkTop;
                hasUsed = pkTop;
            }
        }

        // Unlike the views above, the review and meeting views are used whenever the view exists,
        // whether or not it is visible.
        if (dianPingUserView != null && bottom == 0) {// 点评主题
            int pkTop = (int) DisplayUtil.getViewBottomY(dianPingUserView.getBottomView());
            bottom = ScreenCache.getCache(getApplication()).screenHeight - pkTop;
            hasUsed = pkTop;
        }

        if (meetingUserView != null && bottom == 0) {// 会议主题
            int pkTop = (int) DisplayUtil.getViewBottomY(meetingUserView.getBottomView());
            bottom = ScreenCache.getCache(getApplication()).screenHeight - pkTop;
            hasUsed = pkTop;
        }


        // Red packs start at the bottom edge of the claiming overlay. The value is 0 when nothing
        // claimed space.
        if (redPackLayout != null) {
            redPackLayout.setTopY(hasUsed);
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.setTopY(hasUsed);
        }
        // Caps the message area at a third of the screen. Example: on a 1920 px screen maxHeight
        // is 639. A PK view ending at y=1100 leaves 820, which is capped to 639. One ending at
        // y=1500 leaves 420, which is used as is. With no overlay, bottom stays 0 and 639 is used.
        int maxHeight = (int) (0.333f * ScreenCache.getCache(getApplication()).screenHeight);
        int fixHeight;
        if (bottom == 0 || bottom > maxHeight) {
            fixHeight = maxHeight;
        } else {
            fixHeight = bottom;
        }
        if (roomMsgView != null) {
            roomMsgView.updateHeight(fixHeight, true, maxHeight);
            // Must run after updateHeight so the fly messages align with the message list's new
            // top edge.
            if (normalFlyMsgView != null) {
                normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
            }
        }
    }


    /**
     * Created on first use and then reused, so this never returns null.
     */
    final AnchorLeaveData getAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }


    /**
     * Returns the room to plain viewing after a link-mic or team PK. Clears PK state and restores
     * the video layout. Swiping is re-enabled only at the very end.
     */
    final void resetState() {
        if (lianMaiPkView != null) {
            // The PK view's size changes on reset, so the message area is measured again right
            // after.
            lianMaiPkView.reset();
            adjustMsgPosition();
        }

        if (audioUserView != null) {
            audioUserView.resetUsers();
            // The host entry is put back after the mic users are cleared, but only if host info is
            // known.
            if (zhuChiInfo != null) {
                audioUserView.setZhuChi(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }

        setBottomImageVisible(true);
        bottomIconView.setVideoVisible(false);
        // A viewer who accepted a PK pushes to the PK URL. Everyone else gets a prepared player
        // with playback stopped.
        if (acceptPkApply) {
            pushStreamUrl(pkPushUrl);
        } else {
            prepareVideoPlayer();
            stopPlayback();
        }
        hideIconImages();
        teamPkStartInfo = null;
        cameraEnabled = false;
        teamPkRunning = false;
        teamPkFlag = false;
        // Runs after the team PK flags are cleared so the layout sees the non-PK state.
        layoutVideoView();
        canSwipe = true;
    }


    /**
     * The camera preview resumes only when Agora exists and beauty is on. Disabling
     * repeat-last-frame makes the stream send live camera frames again rather than the frozen
     * frame.
     */
    private void resumeStreaming() {
        if (agoraManager != null && beautyEnabled) {
            agoraManager.getStreamer().startCameraPreview();
            agoraManager.getStreamer().onResume();
            agoraManager.getStreamer().setEnableRepeatLastFrame(false);
        }
        // When a PK was accepted, both the running service singleton and the local service
        // reference are resumed, each only if present.
        if (acceptPkApply) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().resumeRoom();
            }
            if (roomService != null) {
                roomService.resumeRoom();
            }
        }
    }


    /**
     * A cached pool created on first use. It adds threads as tasks arrive and reuses idle ones.
     */
    private ExecutorService getExecutor() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }



    /**
     * Mode 1 hides the second overlay layer. Modes 2 and 3 are left unchanged. Every other mode
     * clears the blur images and lays the video out again.
     */
    private void updateByMode() {
        if (roomMode == 1) {
            if (overlayLayout2 != null) {
                overlayLayout2.setVisibility(View.INVISIBLE);
            }
        } else if (roomMode != 2 && roomMode != 3) {
            hideIcons();
            layoutVideoView();

        }
    }



    /**
     * Wires click, touch and callback listeners for the room views. Views used without a null
     * check (anchorLayout, bottomView, overlayView, shouHuIconView, the gift, message, user list,
     * red pack, card and player views) must already be bound. The others may be absent in some
     * layouts.
     */
    private void setListeners() {
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }
        // In mode 1 the bottom layout gets a layout listener instead of a click listener, and the
        // rank views become clickable.
        if (roomMode != 1) {
            bottomLayout.setOnClickListener(this);
        } else {
            bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
            if (roomRankMiniView != null) {
                roomRankMiniView.setOnClickListener(this);
            }
            if (rankView != null) {
                rankView.setOnClickListener(this);
            }
            if (rankEntryIcon != null) {
                rankEntryIcon.setOnClickListener(this);
            }
        }

        if (bottomLayout2 != null) {
            bottomLayout2.setOnClickListener(this);
        }
        if (lianMaiIconView != null) {
            lianMaiIconView.setOnClickListener(this);
        }
        anchorLayout.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        if (leftIconView != null) {
            leftIconView.setOnClickListener(this);
        }

        if (adminIconView != null) {
            adminIconView.setOnClickListener(this);
        }
        if (pkMuteView != null) {
            pkMuteView.setOnClickListener(this);
        }
        if (wanListView != null) {
            wanListView.setListener(new FullScreenWanListener(this));
        }
        if (firstImage != null) {
            firstImage.setOnClickListener(this);
        }
        if (blurImageView != null) {
            blurImageView.setOnClickListener(this);
        }

        shouHuIconView.setOnClickListener(this);


        if (anchorFollowStatusText != null) {
            anchorFollowStatusText.setOnClickListener(this);
        }
        if (anchorFollowText != null) {
            anchorFollowText.setOnClickListener(this);
        }
        if (anchorShouHuText != null) {
            anchorShouHuText.setOnClickListener(this);
        }

        if (centerIconView != null) {
            centerIconView.setOnClickListener(this);
        }

        if (blankView != null) {
            blankView.setOnClickListener(this);
        }
        if (boardShareView != null) {
            boardShareView.setOnClickListener(this);
        }
        if (publishTextIcon != null) {
            publishTextIcon.setOnClickListener(this);
        }
        if (bottomPanelView != null) {
            bottomPanelView.setOnClickListener(this);
        }
        // The overlay handles raw touches through this activity's onTouch rather than clicks.
        overlayView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new PathImageListener(this));
        }
        if (bottomLayout3 != null) {
            bottomLayout3.setOnClickListener(this);
        }
        if (lqAdvListView != null) {
            lqAdvListView.setListener(new LqAdvListener(this));
        }
        roomCloseView.setListener(new RoomCloseListener(this));
        floatAdvLayout.setListener(new FloatAdvListener(this));
        if (shouHuListView != null) {
            shouHuListView.setListener(new ShouHuListListener(this));
        }
        if (productListView != null) {
            productListView.setListener(new ProductListListener(this));
        }
        if (mixUserListView != null) {
            mixUserListView.setListener(new MixUserListener(this));
        }
        if (guiZuListView != null) {
            guiZuListView.setListener(new GuiZuListListener(this));
        }
        guiZuIconView.setListener(new GuiZuIconListener(this));
        roomUserListView.setListener(new UserListListener(this));
        faHongBaoLayout.setListener(new FaHongBaoListener(this));
        redPackLayout.setListener(new RedPackListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackListener(this));
        // 设置黑名单列表点击监听
        blackUserView.setListener(new BlackUserListener(this));
        // 设置管理员列表点击监听
        adminUserView.setListener(new AdminUserListener(this));

        // 用户名片和弹幕设置点击监听
        userCardView.setListener(new UserCardListener(this));
        normalFlyMsgView.setListener(new NormalFlyListener(this));
        playerView.setOnVideoSizeChangedListener(new VideoSizeListener(this));

        playerView.setOnPreparedListener(new PreparedListener(this));

        roomWebView.setListener(new RoomWebListener(this));
        bottomIconView.setShowMicIcon(true);
        bottomIconView.setListener(new BottomIconListener(this));
        roomMsgView.register();
        roomMsgView.setListener(new RoomMsgListener(this));
        giftListener = new GiftListener(this);
        roomGiftView.setListener(giftListener);
        // 弹出编辑框dialog监听
        editDialog = new EditDialog(this);
        editDialog.setListener(new EditListener(this));
        // 编辑控制区域监听
        roomEditView.setMode(roomMode);
        roomEditView.setListener(new RoomEditListener(this));

        if (lianMaiPkView != null) {
            lianMaiPkView.setListener(new LianMaiPkListener(this));
        }
        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryListener(this));
        }
        if (pkZhuanPanView != null) {
            pkZhuanPanView.setListener(new PkZhuanPanListener(this));
        }
        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserListener(this));
        }
        if (micWaitUserView != null) {
            micWaitUserView.setListener(new MicWaitListener(this));
        }
        if (marqueeTextView != null) {
            marqueeTextView.setOnClickListener(new FullScreenMarqueeClickListener(this));
        }
        if (xuanJueUserListView != null) {
            xuanJueUserListView.setUserListener(new FullScreenOnlineUserListener(this));
        }
        if(dianPingUserView!=null){
            // If the review view finished its layout before this point, the message area is
            // resized now, since it depends on that view.
            if(dianPingUserView.pendingReady){
                adjustMsgPosition();
            }
            dianPingUserView.setListener(new FullScreenPkListener(this));
        }

        if(meetingUserView!=null){
            // Same catch-up resize for the meeting view when it is already laid out.
            if(meetingUserView.pendingReady){
                adjustMsgPosition();
            }
            meetingUserView.setListener(new FullScreenMettingPkListener(this));
        }

        if(fullSurfaceView!=null){
            fullSurfaceView.setListener(new FullScreenSurfaceListener(this));
        }
    }


    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        // One instance is reused, and its userCache is refreshed on every call.
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }


    private void hideBadgeImages() {
        if (blurFrontView != null) {
            blurFrontView.setImageBitmap(null);
            blurFrontView.setVisibility(View.INVISIBLE);
        }
        if (blurBackView != null) {
            blurBackView.setImageBitmap(null);
            blurBackView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 刷新主持人照片
     */
    private void updateZhuChiIcon() {
        // Both views feed the layout maths below, so the method does nothing until they exist. The
        // surface's layout-param height is used as pixels.
        if (bottomFrame == null || glSurfaceView == null) {
            return;
        }
        if (currentMode == 1) {
            // The icon is added to bottomFrame only once. Later calls only resize and move it.
            if (coverImage == null) {
                coverImage = new ImageView(FullScreenPullActivity.this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                coverImage.setLayoutParams(layoutParams);
                coverImage.setImageDrawable(getDrawable(R.drawable.icon_zhuchi));
                bottomFrame.addView(coverImage);
            }
            int widthPixels = DisplayUtil.getDisplayMetrics(this).widthPixels;

            // The icon keeps a 57:20 shape, and its width scales with ratioMinX. For example,
            // widthPixels 1080 and ratioMinX 0.5 give 1080*57*0.5/123 ≈ 250 px wide, and 250*20/57
            // = 87 px high after integer division.
            int imageW = (int) (widthPixels * 57 * ratioMinX / 123.0f);
            int imageH = imageW * 20 / 57;
            int leftMargin = (int) (widthPixels * 0.6f + DisplayUtil.dip2px(5, this));

            // This is the icon's top as a fraction of the surface's layout height. It places the
            // icon's bottom edge 5dp above the end of the band that spans heightRatio of that
            // height.
            float topMarginRatio = (glSurfaceView.getLayoutParams().height * heightRatio - DisplayUtil.dip2px(5, this) - imageH) / glSurfaceView.getLayoutParams().height;

            // Expanded, this is H*ratioY + H*heightRatio - 5dp - imageH. For example, H=1920,
            // ratioY=0.1, heightRatio=0.3, 5dp=15 px and imageH=87 give 192+576-15-87 = 666 px.
            int topMargin = (int) (glSurfaceView.getLayoutParams().height * (ratioY + topMarginRatio));


            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
            layoutParams.width = imageW;
            layoutParams.height = imageH;
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            coverImage.setLayoutParams(layoutParams);

        }


    }



    /**
     * Lazily created and then reused, so every caller gets the same instance.
     */
    private RoomUIInfoChangeData getRoomUIInfoChangeData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;

    }


    private void resetViewState() {
        if (marryLoveView != null) {
            marryLoveView.reset();
            adjustMsgPosition();
        }
        if (audioUserView != null) {
            audioUserView.clear();
            if (zhuChiInfo != null) {
                audioUserView.setZhuChi(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }

        }

        setBottomImageVisible(true);
        bottomIconView.setVideoVisible(false);

        // While a PK apply is being accepted the player is left as is. Otherwise it is prepared
        // and then stopped.
        if (!acceptPkApply) {
            prepareVideoPlayer();
            stopPlayback();
        }

        hideBadgeImages();
        // All marry and like flags are cleared and swiping is allowed again, so the next room
        // starts from a neutral state.
        isMarryMode = false;
        isMarryAccept = false;
        isMarryLoveMode = false;
        isDianZanSent = false;
        canSwipe = true;
    }


    private void openUserInfo() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
        overridePendingTransition(R.anim.activity_in_rtl, R.anim.activity_out_stay);
    }


    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }


    private void hideIconImages() {
        if (blurFrontView != null) {
            blurFrontView.setImageBitmap(null);
            blurFrontView.setVisibility(View.INVISIBLE);
        }
        if (blurBackView != null) {
            blurBackView.setImageBitmap(null);
            blurBackView.setVisibility(View.INVISIBLE);
        }
        if (bottomOverlayImage != null) {
            bottomOverlayImage.setVisibility(View.INVISIBLE);
            bottomOverlayImage.setImageBitmap(null);
        }

    }


    final void showBeautyDialog() {
        // Does nothing when no beauty helper has been set.
        if (beautyHelper == null) {
            return;
        }
        // The dialog is built once, with the config read at that moment, and later calls reuse it.
        if (beautyDialog == null) {
            beautyDialog = new BeautyOptionDialog(this);
            beautyDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyDialog.setBeautyHelper(beautyHelper);
            beautyDialog.setListener(new BeautyOptionListener(this));
        }
        beautyDialog.show();
    }


    private VideoPauseData getVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }


    /**
     * 重置
     */
    private void resetPlayerUi() {
        // PK views are reset only when PK mode was on, and the flag is cleared first so this part
        // runs once per PK.
        if (isPkMode) {
            isPkMode = false;
            pkValueView.reset();
            hideIconImages();
            if (pkMuteView != null) {
                pkMuteView.setVisibility(View.INVISIBLE);
            }
        }
        if (firstImage != null) {
            firstImage.setVisibility(View.INVISIBLE);
        }
        if (blurImageView != null) {
            blurImageView.setVisibility(View.INVISIBLE);
        }
        // Layout and message position are recomputed on every reset, whether or not PK was active.
        layoutVideoView();
        adjustMsgPosition();
    }


    private void showPreviewImage() {
        // The preview cover is loaded in every mode except 1.
        if (currentMode != 1) {
            ImageLoader.loadImage(this, coverImage2, ApiConfig.getImageUrl(getRoomCover()));
            coverImage2.setVisibility(View.VISIBLE);
        }

    }



    private void openJoinFgActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.of("JOINFGACTIVITY").start(this, intent);
    }


    private void resetAgoraView() {
        // Both windows are shrunk to 1% at the origin rather than removed, and mix mode is set
        // to 1.
        agoraManager.setLocalRect(0, 0, 0.01f, 0.01f, 0);
        agoraManager.setRemoteRect(0, 0, 0.01f, 0.01f, 0);
        agoraManager.setMixMode(1);
    }


    private void showBottomIcons() {
        // Mode 1 shows the disconnect control and the host icon. Modes 2 and 3 show nothing extra.
        // Any other mode shows bottomView if present.
        if (currentMode == 1) {
            bottomIconView.showDuankai();
            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }
        } else if (currentMode == 2 || currentMode == 3) {
        } else if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }

    }



    final void openGuiZuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.of("GUIZUACTIVITY").start(this, intent);
    }


    final void hideAllViews() {
        // The views touched without a null check here are expected to exist already. The optional
        // ones are checked.
        anchorLayout.setVisibility(View.INVISIBLE);
        if (lianMaiIconView != null) {
            lianMaiIconView.setVisibility(View.INVISIBLE);
        }
        shouHuIconView.setVisibility(View.INVISIBLE);
        guiZuIconView.setVisibility(View.INVISIBLE);
        roomUserListView.setVisibility(View.INVISIBLE);
        bottomIconView.hideRootView();
        roomMsgView.setVisibility(View.INVISIBLE);
        if (closeIcon != null) {
            closeIcon.setVisibility(View.INVISIBLE);
        }
        containerLayout.setVisibility(View.INVISIBLE);
        if (bottomLayout3 != null) {
            bottomLayout3.setVisibility(View.INVISIBLE);
        }
        floatAdvLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        if (leftIconView != null) {
            leftIconView.setVisibility(View.INVISIBLE);
        }
        if (adminIconView != null) {
            adminIconView.setVisibility(View.INVISIBLE);
        }
        if (centerIconView != null) {
            centerIconView.setVisibility(View.INVISIBLE);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.INVISIBLE);
        }
        if (bottomLayout2 != null) {
            bottomLayout2.setVisibility(View.INVISIBLE);
        }

    }



    final void showEmojiDialog() {
        if (emojiDialog == null) {
            emojiDialog = new EmojiDialog(this);
            emojiDialog.setListener(new EmojiListener(this));
        }
        emojiDialog.show();
    }


    final void openShouHuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.of("KAISHOUHUACTIVITY").start(this, intent);
    }


    final void hidePreviewImage() {
        // The fade flag is cleared together with the image, so a new fade starts fresh.
        fadeOutDone = false;
        ImageLoader.clear(coverImage2);
        coverImage2.setImageBitmap(null);
        coverImage2.setVisibility(View.INVISIBLE);
    }


    private void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new SubmitTipDialog(this);
        }
        // The dialog is reused, so its type and listener are set again before every show.
        menuDialog.setType(3);
        menuDialog.setListener(new FullScreenCloseDialogListener(this));
        menuDialog.show();
    }



    private void updateViewerImage() {
        // With a close bitmap present, roomCoverShown chooses between stopping playback to show
        // the close screen, and hiding that screen and freeing the bitmap. The player is only
        // re-prepared when hasSwiped is set.
        if (roomCloseBitmap != null) {
            if (roomCoverShown) {
                stopPlayer();
                initStreamService();
                roomCloseView.setVisibility(View.VISIBLE);
                roomCloseView.setImageBitmap(roomCloseBitmap);
                roomCloseView.setViewerNum(viewNum);
            } else {
                if (hasSwiped) {
                    prepareVideoPlayer();
                }
                // The view drops the bitmap before it is recycled and nulled, so it never draws a
                // recycled bitmap. After this, roomCloseBitmap is null and the next call takes the
                // loadAvatarImage branch.
                roomCloseView.setImageBitmap(null);
                roomCloseBitmap.recycle();
                roomCloseBitmap = null;
                roomCloseView.setVisibility(View.INVISIBLE);

                setSwitchState(true);
            }
        } else {
            loadAvatarImage();
        }
    }



    final void toggleRoomView() {
        if (isAnimating) {
            resetTouchPosition();
        } else {
            clearTouchEffect();
        }
    }


    final void openRedPack() {
        faHongBaoLayout.show(this, userCache);
    }


    private void updatePauseImage() {
        // Unlike the close bitmap, pauseBitmap is kept after hiding, so it can be shown again
        // without reloading.
        if (pauseBitmap != null) {
            if (isScrollLocked) {
                stopPlayer();
                videoPauseView.setVisibility(View.VISIBLE);
                videoPauseView.setImageBitmap(pauseBitmap);
            } else {
                if (hasSwiped) {
                    prepareVideoPlayer();
                }
                videoPauseView.setImageBitmap(null);
                videoPauseView.setVisibility(View.INVISIBLE);
            }
        } else {
            reloadCoverImage();
        }
    }



    final void updateGameView() {
        // While animating, gift mode is shown if the web view is open, and the touch position is
        // always reset. Otherwise the touch effect is cleared, and the reset happens only when the
        // web view is open.
        if (isAnimating) {
            if (roomWebView.isShowing()) {
                bottomIconView.showGiftMode();
            }
            resetTouchPosition();
        } else {
            clearTouchEffect();
            if (roomWebView.isShowing()) {
                bottomIconView.showGiftMode();
                resetTouchPosition();
            }
        }

    }


    private void showShareTip() {
        // The tip text defaults to two spaces. Only room type 3 with a non-empty share address
        // replaces it.
        String msg = "  ";

        if (roomType == 3) {
            if (!StringUtil.isEmptyOrNull(roomInfo.file_share_add)) {
                msg = roomInfo.file_share_add;
            }
        }

        View anchorView = null;
        int offset = 0;
        if (announceAnchorView != null) {
            anchorView = announceAnchorView;
            offset = announceAnchorView.getWidth();
        }
        // Without the announce anchor there is nowhere to attach the tip, so nothing is shown.
        if (anchorView == null) {
            return;
        }
        // The helper is built once, so its offset is the anchor width at the first call. Later
        // width changes are not picked up.
        if (roomChatView == null) {
            roomChatView = new RoomAHelper(this, offset);
        }
        roomChatView.setText(msg);
        roomChatView.showAt(anchorView, 0, 0, 1);
    }


    final void toggleBeauty() {
        // The field is read once into a local, so the on/off check and the toggle act on the same
        // helper.
        BeautyHelper tmpHelper = beautyHelper;
        if (tmpHelper == null) {
            return;
        }
        if (tmpHelper.isBeautyOn()) {
            tmpHelper.turnOffBeauty();
        } else {
            tmpHelper.turnOnBeauty();
        }
    }


    final void refreshRoomGame() {
        // Same flow as updateGameView, but it switches the bottom bar to game mode.
        if (isAnimating) {
            if (roomWebView.isShowing()) {
                bottomIconView.showGameMode();
            }
            resetTouchPosition();
        } else {
            clearTouchEffect();
            if (roomWebView.isShowing()) {
                bottomIconView.showGameMode();
                resetTouchPosition();
            }
        }
    }


    final void showFavTip() {
        // No tip is shown for a followed room or while the room cover is shown.
        if (roomInfo.isFav()) {
            return;
        }
        if (roomCoverShown) return;
        if (flyOverlayView == null) {
            flyOverlayView = new InfoPopup(this);
            flyOverlayView.setInfo(roomInfo);
            parentLayout.addView(flyOverlayView);
            // The popup and its 10-second delayed task are set up only on first creation. Later
            // calls do nothing, even if the room is not followed.
            runDelayed(new ShowTipTask(this), 10000L);
            flyOverlayView.setListener(new TipListener(this));
        }
    }


    final void switchCamera() {
        if (agoraManager != null) {
            agoraManager.getStreamer().switchCamera();
        }
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }
    }


    private void fillRoomInfo() {
        TxtCache mTxtCache = TxtCache.getCache(getApplication());
        countTextView.setText(mTxtCache.usernumber_name);
        if (pointNameText != null)
            pointNameText.setText(mTxtCache.point_name);
        roomNumberText.setText(roomNumber);
        // Modes 1 and 3 prefer the passed-in title and fall back to the room's title. Other modes
        // show the anchor's nickname.
        if (currentMode == 1 || currentMode == 3) {
            if (!StringUtil.isEmptyOrNull(roomTitle)) {
                anchorNameText.setText(roomTitle);
            } else {
                anchorNameText.setText(roomInfo.getRoomTitle());
            }
        } else {
            anchorNameText.setText(roomInfo.nickname);
        }

        updateFollowState();
        if (avatarView != null) {
            avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
            avatarView.setVip(roomInfo.vip_vailddate, roomInfo.viplevel);
            avatarView.setGuiZuLevel(roomInfo.guizhu);
            avatarView.setLotId(roomInfo.avatar_frame);
        }
        // Audio seats are cleared so no users from a previous room remain.
        if (audioUserView != null) {
            audioUserView.clear();
        }
        // the room's guard count (tv_shouhunum) from its guard list
        refreshShouHuIcon();
    }


    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameSelectDialog(this);
            gameDialog.setListener(new GameListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }


    final void updateCloseImage() {
        // The same pauseBitmap also backs videoCloseView. Here hasSwiped, not isScrollLocked,
        // decides whether it is shown.
        if (pauseBitmap != null) {
            if (hasSwiped) {
                if (!isScrollLocked) {
                    prepareVideoPlayer();
                }
                videoCloseView.setImageBitmap(null);
                videoCloseView.setVisibility(View.INVISIBLE);
            } else {
                stopPlayer();
                videoCloseView.setVisibility(View.VISIBLE);
                videoCloseView.setImageBitmap(pauseBitmap);
            }

        } else {
            loadBackgroundImage();
        }
    }



    /**
     * 初始化推流配置
     */
    private void initPushStream() {
        pushParamCache = PushParamCache.getCache(getApplication());
        // While RoomService is running, this screen drives the service's helper instead of the
        // application-wide instance. Both paths then go through the same prepare and config steps.
        if (RoomService.isRunning()) {
            agoraManager = RoomService.getInstance().getAgoraHelper();
        } else {
            agoraManager = AgoraHelper.getInstance(getApplicationContext());
        }
        agoraManager.init();
        agoraManager.setAppId("YOUR_AGORA_APP_ID");
        // Runs before the resolution lines, which read aspectRatio.
        adjustSurfaceSize();
        // The height is 2*w/aspectRatio. For example, w=720 and aspectRatio=1.5 give 720/0.75 =
        // 960. The preview and target resolutions use the same formula, so they stay equal.
        agoraManager.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (aspectRatio / 2)));
        agoraManager.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (aspectRatio / 2)));
        agoraManager.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        agoraManager.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraManager.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        agoraManager.getStreamer().setAudioSampleRate(44100);
        agoraManager.getStreamer().setAudioKBitrate(48);
        // The encode method is only set when the streamer is not already recording. A running
        // recording keeps its method.
        if (!agoraManager.getStreamer().isRecording()) {
            agoraManager.getStreamer().setEncodeMethod(3);
        }
        agoraManager.getStreamer().setRotateDegrees(0);
        agoraManager.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraManager.getStreamer().setCameraFacing(1);

        // The helper may come from RoomService, so any image and audio filters left on its
        // streamer are cleared here.
        agoraManager.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraManager.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraManager.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);

        // Callbacks go to this activity only when no push is active. During an active push the
        // service rebinds its own listeners, so this screen does not take them over.
        if (!RoomService.isStreaming) {
            agoraManager.getStreamer().setOnInfoListener(this);
            agoraManager.getStreamer().setOnErrorListener(this);
            agoraManager.setAgoraListener(this);
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().bindStreamListeners();
            }
        }
        agoraManager.setPreviewEnabled(false);
        // With an empty push address the URL is left untouched and only a toast is shown.
        if (!StringUtil.isEmptyOrNull(userCache.push_video_add)) {
            agoraManager.getStreamer().setUrl(userCache.push_video_add);
        } else {
            showToast("push_video_add 值异常");
        }

    }


    final void refreshGuiZu() {
        if (guiZuListView != null) {
            guiZuListView.loadList(roomNumber);
        }
    }



    final void setUnfavorite() {
        // The follow flag is a string, and "0" means not followed. The follow UI is refreshed
        // right after.
        roomInfo.isfav = "0";
        updateFollowState();
    }


    /**
     * The order matters. roomMsgView is initialized and given its bottom margin before getMsgTop()
     * is read for the fly messages and the gift display.
     */
    private void initRoomView() {
        prepareRoomViews();
        this.roomGiftView.attachActivity(this);
        this.roomGiftView.bindRoomInfo(this.roomInfo, null);
        this.roomGiftView.setIsXuanJueRoom(true);
        if (this.roomGiftPlusView != null) {
            this.roomGiftPlusView.bindActivity(this);
        }
        this.roomWebView.attachActivity(this, this.contentLayout);
        this.roomWebView.setRoomInfo(this.roomInfo);
        this.roomMsgView.setRoomUerId(this.roomInfo.userid);
        this.roomMsgView.init();
        this.roomMsgView.setMarginBottom(this.bottomIconView.getViewHeight());
        this.roomMsgView.setRoomTemMsgs(getMsgItems());
        this.normalFlyMsgView.init();
        // Fly messages are kept between the bottom of bottomLayout and the top of the message
        // list.
        this.normalFlyMsgView.setBottomY(this.roomMsgView.getMsgTop());
        this.normalFlyMsgView.setTopY((int) DisplayUtil.getViewBottomY(this.bottomLayout));
        if (this.showingGiftView != null) {
            this.showingGiftView.init();
            this.showingGiftView.setGiftHeight(this.roomMsgView.getMsgTop());
        }
        this.serviceRedPackLayout.init();
        this.redPackLayout.init();
        this.floatAdvLayout.setActivity(this);
        this.floatAdvLayout.setAdvList(this.roomInfo.img_list);
        TextView textView = this.pointText;
        if (textView != null) {
            textView.setText(this.roomInfo.totalpoint);
        }
        refreshAnchorInfo();
        this.roomUserListView.register();
        this.roomUserListView.setRoomNumber(this.roomNumber);
        this.roomUserListView.setMoneyName(TxtCache.getCache(getApplication()).point_name);
        this.roomUserListView.refresh();
        GuiZuListView guiZuListView2 = this.guiZuListView;
        if (guiZuListView2 != null) {
            guiZuListView2.setActivity(this);
        }
        ShouHuListView shouHuListView2 = this.shouHuListView;
        if (shouHuListView2 != null) {
            shouHuListView2.setActivity(this);
            this.shouHuListView.setAnchor(false);
        }
        RoomLQAdvListView roomLQAdvListView = this.lqAdvListView;
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setActivity(this);
            this.lqAdvListView.setAnchor(false);
        }
        this.luxGiftView.init();
        this.luxGiftView.setLifecycleOwner(this);
        this.luxGiftView.setAnimEnabled(this.userCache.isgift_ani_on);

        if (marqueeTextView != null) {
            // The tip cache is fetched on first use and kept afterwards.
            if (tipCache == null) {
                tipCache = TipCache.getCache(getApplication());
            }
            // An empty or null marquee message leaves the existing text unchanged.
            if (!StringUtil.isEmptyOrNull(tipCache.room_marquee_msg)) {
                marqueeTextView.setText(tipCache.room_marquee_msg);
            }
        }

        if (mixUserListView != null) {
            mixUserListView.setActivity(this);
            mixUserListView.setAnchor(false);
        }

        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.init();
        }
        if (pkValueView != null) {
            pkValueView.init();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.attachActivity(this);
        }

        if (marryLoveView != null) {
            marryLoveView.attachActivity(this);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.attachActivity(this);
            dayTaskFloatView.loadTasks(this.roomNumber, this.roomInfo.userid);
        }

        if (productListView != null) {
            productListView.setActivity(this);
        }
        if (pkMuteView != null) {
            pkMuteView.setActivity(this);
        }

        if (xuanJueUserListView != null) {
            xuanJueUserListView.register(this);
            xuanJueUserListView.setParams(roomInfo.act_id, roomNumber);
        }
        if (dianPingUserView != null) {
            dianPingUserView.setRoomParam(this.roomParam);
            // This requires agoraManager to be non-null and its streamer to be a KSYAgoraStreamer,
            // or the cast throws. The same holds for the two blocks below.
            dianPingUserView.setStreamer((KSYAgoraStreamer) this.agoraManager.getStreamer());
            dianPingUserView.setVideoContainer(bottomFrame);
        }

        if (meetingUserView != null) {
            meetingUserView.setRoomParam(this.roomParam);
            meetingUserView.setStreamer((KSYAgoraStreamer) this.agoraManager.getStreamer());
            meetingUserView.setVideoContainer(bottomFrame);
        }

        if (fullSurfaceView != null) {
            fullSurfaceView.setStreamer((KSYAgoraStreamer) this.agoraManager.getStreamer());
            fullSurfaceView.setVideoContainer(bottomFrame);
            fullSurfaceView.bindAgora(agoraManager, this);
        }

        if (roomRankMiniView != null) {
            roomRankMiniView.attachActivity(this);
            // In mode 1 the mini rank shows the activity rank by act_id. Every other mode shows
            // the room rank.
            if (this.actMode == 1) {
                roomRankMiniView.loadActRank(this.roomInfo.act_id);
            } else {
                roomRankMiniView.loadRoomRank(this.roomNumber);
            }
        }

        if (rankView != null) {
            rankView.attachActivity(this);
            // The full rank view loads data only in mode 1. In other modes it is attached but left
            // empty.
            if (this.actMode == 1) {
                RoomInfo info = this.roomInfo;
                rankView.loadActRank(info.act_id, info.userid);
            }
        }
        LogUtil.log("cj..." + actMode + "..." + isManager());
        // The bottom icons are in admin mode for every actMode except 1. In mode 1, only
        // isManager() turns admin mode on.
        bottomIconView.setIsAdmin((actMode != 1 || isManager()));
        bottomIconView.setActMode(actMode);
    }


    /**
     * The dialog is created once and reused. The current hbqInfo is set again on every show.
     */
    private void showHbqDialog() {
        if (hbqDialog == null) {
            hbqDialog = new RoomDaHelper(this);
            hbqDialog.setListener(new HbqDialogListener(this));
        }
        hbqDialog.setHbqInfo(hbqInfo);
        hbqDialog.show();
    }


    /**
     * The mic icon is turned back on only for a panel that was voicing before. The Agora unmute
     * and enable below run whenever agoraManager exists, whatever the panel state.
     */
    final void resumeVoicing() {
        if (cameraEnabled || teamPkRunning || teamPkEnded) {
            if (lianMaiPkView != null && lianMaiPkView.wasVoicing()) {
                lianMaiPkView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }

        if (isMarryMode || isMarryAccept || isMarryLoveMode || isDianZanSent) {
            if (marryLoveView != null && marryLoveView.wasVoicing()) {
                marryLoveView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }

        // audioUserView.wasVoicing() is evaluated only after isAudioUserViewActive() returns true.
        if (isAudioUserViewActive() && audioUserView.wasVoicing()) {
            audioUserView.setVoicing(true);
            bottomIconView.setMicOn(true);
        }
        if (agoraManager != null) {
            agoraManager.muteLocalAudio(false);
            agoraManager.enableAudio(true);
        }
    }


    /**
     * This is false when no beauty helper exists.
     */
    final boolean isBeautyOn() {
        BeautyHelper beautyHelper2 = beautyHelper;
        if (beautyHelper2 != null) {
            return beautyHelper2.isBeautyOn();
        }
        return false;
    }


    /**
     * Nothing is loaded when the view is absent.
     */
    final void refreshLqList() {
        RoomLQAdvListView roomLQAdvListView = lqAdvListView;
        if (roomLQAdvListView != null) {
            roomLQAdvListView.loadAdvs(roomInfo.userid);
        }
    }


    /**
     * Unlike isAnyViewShowing, this ignores panel visibility and also counts clickEnabledA,
     * clickEnabledB and isRoomBound.
     */
    final boolean isInSpecialMode() {
        return clickEnabledA || clickEnabledB || isRoomBound || cameraEnabled || teamPkRunning || teamPkEnded || isMarryMode || isMarryLoveMode || isMarryAccept || isDianZanSent;
    }


    /**
     * The dialog is created on first use and reused afterwards.
     */
    private void showUserListDialog() {
        if (userListDialog == null) {
            userListDialog = new RoomBindHelper(this);
            userListDialog.setListener(new UserListDialogListener(this));
        }
        userListDialog.show();
    }


    // True when a pk, marry or audio panel is visible, or one of those modes is running.
    private boolean isAnyViewShowing() {
        boolean showing = this.lianMaiPkView != null && this.lianMaiPkView.getVisibility() == View.VISIBLE;
        if (this.marryLoveView != null && !showing) {
            showing = this.marryLoveView.getVisibility() == View.VISIBLE;
        }
        if (this.audioUserView != null && !showing) {
            showing = this.audioUserView.getVisibility() == View.VISIBLE;
        }
        // The mode flags are checked only when no panel is visible. A null panel counts as not
        // visible.
        if (!showing) {
            return this.cameraEnabled || this.teamPkRunning || this.teamPkEnded || this.isMarryMode || this.isMarryAccept || this.isMarryLoveMode || this.isDianZanSent;
        }
        return showing;
    }


    private void applyBlurBackground() {
        // A missing or recycled bitmap is never handed to the image views, because drawing a
        // recycled bitmap throws. It is reloaded in the background instead.
        if (blurBitmap == null || blurBitmap.isRecycled()) {
            reloadBlurBitmap();
        } else {
            if (blurFrontView != null) {
                blurFrontView.setImageBitmap(blurBitmap);
                blurFrontView.setVisibility(View.VISIBLE);
            }
            if (blurBackView != null) {
                blurBackView.setImageBitmap(blurBitmap);
                blurBackView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * This is false until start info exists. Only pk_type 1 counts as a team pk.
     */
    final boolean isTeamPkType() {
        TeamPkStartInfo teamPkStartInfo = this.teamPkStartInfo;
        if (teamPkStartInfo == null) {
            return false;
        }
        return teamPkStartInfo.pk_type == 1;
    }


    private void showPkPanel() {
        if (lianMaiPkView != null) {
            // Full setup runs only when the panel is not yet visible. If it is already visible,
            // only the join flag is refreshed, and only while cameraEnabled is set.
            if (lianMaiPkView.getVisibility() != View.VISIBLE) {
                layoutVerticalPositions();
                initOffsets();
                lianMaiPkView.setLayoutPosition(this.marryRightX, this.marryTopOffset);
                lianMaiPkView.setStatusHeight(this.statusBarHeight);
                lianMaiPkView.setPKMode(isTeamPkType());
                this.lianMaiPkView.setJoinPK(this.acceptPkApply);
                // A team pk takes its room info from the start data while running and from the end
                // data once ended. Neither is set if both flags are false.
                if (isTeamPkType()) {
                    if (this.teamPkRunning) {
                        this.lianMaiPkView.setRoomInfo(this.teamPkStartInfo);
                    } else if (this.teamPkEnded) {
                        this.lianMaiPkView.setRoomInfo(this.teamPkEndInfo);
                    }
                }
                // The panel is set up now, and the rest of the start work is delayed by 500 ms.
                runDelayed(new PkStartDelayTask(this), 500L);
            } else if (this.cameraEnabled) {
                this.lianMaiPkView.updateJoinPK(this.acceptPkApply);
            }
        }
        layoutVideoView();
        showCoverImages();
        if (audioUserView != null) {
            audioUserView.close();
        }
        setBottomImageVisible(false);
        // Only a viewer who accepted the pk pushes a stream and shows the link-mic icon as on.
        if (acceptPkApply) {
            if (isTeamPkType()) {
                // This is reached only when isTeamPkType() is true, so teamPkStartInfo is
                // non-null. Both room numbers make up the stream name: rooms 1001 and 1002 give
                // "1001pk1002".
                pushStreamUrl(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
            } else {
                pushStreamUrl(roomNumber);
            }
            bottomIconView.setLianMaiOn(true);
        }
    }


    /**
     * Modes 1 and 2 read from dianPingUserView and mode 3 from meetingUserView, with no null
     * check. So those views must exist in those modes. Every other mode reports no waiting users.
     */
    final boolean hasWaitUsers() {
        if (actMode == 2 || actMode == 1) {
            return dianPingUserView.hasWaitUsers();
        }
        if (actMode == 3) {
            return meetingUserView.hasWaitUsers();
        }
        return false;
    }


    /**
     * The dialog is created on first use and reused afterwards.
     */
    private void showShareDialog() {
        if (shangMaiDialog == null) {
            shangMaiDialog = new RoomBindTask(this);
            shangMaiDialog.setListener(new ShangMaiDialogListener(this));
        }
        shangMaiDialog.show();
    }


    /**
     * Nothing is loaded when there is no audio background view to show it.
     */
    private void loadBlurImage() {
        if (audioBgImageView == null) {
            return;
        }
        getExecutor().submit(new LoadBlurImageTask(this));
    }


    /**
     * Mode 1 only reveals the overlay, and modes 2 and 3 change nothing here. All other modes run
     * the layout sequence in this order: positions, offsets, blur background, then video sizing.
     */
    private void applyActMode() {
        if (actMode == 1) {
            if (overlayLayout2 != null) {
                overlayLayout2.setVisibility(View.VISIBLE);
            }
        } else if (actMode != 2 && actMode != 3) {
            layoutVerticalPositions();
            initOffsets();
            applyBlurBackground();
            layoutVideoView();
        }
    }


    private void loadBackgroundImage() {
        getExecutor().submit(new LoadBackgroundImageTask(this));
    }


    /**
     * Same rule as applyBlurBackground: a recycled or missing marry bitmap falls back to a
     * background reload.
     */
    private void showBlurBitmap() {
        if (marryBlurBitmap != null && !marryBlurBitmap.isRecycled()) {
            if (blurFrontView != null) {
                blurFrontView.setImageBitmap(marryBlurBitmap);
                blurFrontView.setVisibility(View.VISIBLE);
            }
            if (blurBackView != null) {
                blurBackView.setImageBitmap(marryBlurBitmap);
                blurBackView.setVisibility(View.VISIBLE);
            }
        } else {
            reloadBackground();
        }
    }


    /**
     * The guard text shows only for a followed anchor the user does not guard. When the anchor is
     * not followed, INVISIBLE hides the guard text but keeps its layout space.
     */
    private void updateFollowState() {
        if (roomInfo.isFav()) {
            if (anchorFollowStatusText != null) {
                anchorFollowStatusText.setVisibility(View.GONE);
            }
            if (anchorFollowText != null) {
                anchorFollowText.setSelected(true);
                anchorFollowText.setText(getString(com.bratetix.commonapp.R.string.room_anchor_follow_on));
            }
            if (anchorShouHuText != null) {
                if (roomInfo.isGuard) {
                    anchorShouHuText.setVisibility(View.GONE);
                } else {
                    anchorShouHuText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (anchorFollowStatusText != null) {
                anchorFollowStatusText.setVisibility(View.VISIBLE);
            }
            if (anchorFollowText != null) {
                anchorFollowText.setSelected(false);
                anchorFollowText.setText(getString(com.bratetix.commonapp.R.string.room_anchor_follow));
            }
            if (anchorShouHuText != null) {
                anchorShouHuText.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void loadAvatarImage() {
        getExecutor().submit(new LoadAvatarImageTask(this));
    }


    /**
     * The marry panel always pushes to roomNumber, with no team pk stream name.
     */
    private void showMarryPanel() {
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                layoutVerticalPositions();
                initOffsets();
                this.marryLoveView.setLayoutPosition(this.marryRightX, this.marryTopOffset);
                this.marryLoveView.setJoinPK(this.acceptPkApply);
                runDelayed(new MarryStartDelayTask(this), 500L);
            } else if (this.isMarryMode) {
                this.marryLoveView.updateJoinPK(this.acceptPkApply);
            }
        }
        showBlurBitmap();
        if (audioUserView != null) {
            audioUserView.close();
        }
        setBottomImageVisible(false);
        if (acceptPkApply) {
            pushStreamUrl(roomNumber);
            bottomIconView.setLianMaiOn(true);
        }
    }


    /**
     * If teamPkRunning is set, the end data is ignored. The start or end info matching the set
     * flag must be non-null, because its fields are read without a check.
     */
    private void restorePkState() {
        if (teamPkRunning || cameraEnabled || teamPkEnded) {
            showPkPanel();
        }
        if (teamPkRunning) {
            if (lianMaiPkView != null) {
                // The countdown starts from the time carried in the start info. It is not reset to
                // a full round.
                lianMaiPkView.startCountDown(teamPkStartInfo.time);
                lianMaiPkView.setCurrentLeftLevel(teamPkStartInfo.wuqileft);
                lianMaiPkView.setCurrentRightLevel(teamPkStartInfo.wuqiright);
                lianMaiPkView.showStartUsers(teamPkStartInfo.userinfo);
            }
        } else if (teamPkEnded) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setCurrentLeftLevel(teamPkEndInfo.wuqileft);
                lianMaiPkView.setCurrentRightLevel(teamPkEndInfo.wuqiright);
                lianMaiPkView.showEndUsers(teamPkEndInfo.userinfo);
            }
        }
    }


    private void reloadBlurBitmap() {
        getExecutor().submit(new ReloadBlurBitmapTask(this));
    }


    final void openRoomPrivate() {
        ActivityRouter.of("ROOMPRIVATEACTIVITY").start(this, null);
    }


    /**
     * isDianZanSent alone does not open the marry panel, but it can still show the end result on
     * an existing view. The result shown follows a fixed precedence: accepted first, then the love
     * result, then the end info.
     */
    private void updateMarryState() {
        if (isMarryMode || isMarryAccept || isMarryLoveMode) {
            showMarryPanel();
        }

        if (marryLoveView != null) {
            if (isMarryAccept) {
                marryLoveView.showAccepted();
            } else if (isMarryLoveMode) {
                marryLoveView.showLoveResult(marryLoveResultInfo);
            } else if (isDianZanSent) {
                marryLoveView.showMarryEnd(marryEndInfo);
            }
        }
    }


    private void reloadBackground() {
        getExecutor().submit(new ReloadBackgroundTask(this));
    }


    /**
     * dianPingUserView is preferred over meetingUserView. If neither exists, the previous
     * waitUsers value is passed on unchanged, and that value may be null.
     */
    final void refreshMicWaitUsers() {
        if (micWaitUserView != null) {
            micWaitUserView.setAnchor(acceptPkApply);
            // Wait-list admin rights go to managers as well as admins.
            micWaitUserView.setAdmin(isManager() || isCurrentUserAdmin());
            if (dianPingUserView != null) {
                waitUsers = dianPingUserView.getWaitUses();
            } else if (meetingUserView != null) {
                waitUsers = meetingUserView.getWaitUses();
            }
            micWaitUserView.setWaitUsers(waitUsers);
        }
    }


    private void layoutVideoView() {
        // Binding, pk and marry states force the video to full screen size, shifted by
        // videoTranslationY. cameraEnabled alone does not count here, unlike in isInSpecialMode.
        if (clickEnabledA || clickEnabledB || isRoomBound || teamPkRunning || teamPkEnded
                || isMarryMode || isMarryAccept || isMarryLoveMode || isDianZanSent) {
            // Positions and offsets are recomputed before the video is resized and shifted, so the
            // values used below are current.
            layoutVerticalPositions();
            initOffsets();
            ViewGroup.LayoutParams layoutParams = this.backView.getLayoutParams();
            layoutParams.width = this.screenWidth;
            layoutParams.height = this.screenHeight;
            backView.setLayoutParams(layoutParams);
            backView.setTranslationY((float) videoTranslationY);
            backView.setVideoScalingMode(2);
        } else if (isPortrait) {
            backView.setTranslationY(0.0f);
            ViewGroup.LayoutParams layoutParams2 = this.backView.getLayoutParams();
            layoutParams2.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams2.height = FrameLayout.LayoutParams.MATCH_PARENT;
            this.backView.setLayoutParams(layoutParams2);
            this.backView.setVideoScalingMode(2);
        } else {
            // Landscape stream: fit the video to the screen width and keep its aspect ratio.
            this.bottomFrame.setVisibility(View.INVISIBLE);
            this.layoutVerticalPositions();
            ViewGroup.LayoutParams layoutParams3 = this.backView.getLayoutParams();
            // The ratio is video width over video height, so a 1280x720 stream gives about 1.78.
            // If the height is still 0, float division gives Infinity or NaN, and the height below
            // ends up as 0.
            float videoWidth = this.backView.getVideoWidth() / (float) this.backView.getVideoHeight();
            layoutParams3.width = this.screenWidth;
            // The height follows the screen width divided by the aspect ratio. For example, a 1080
            // px wide screen and a 1.78 ratio give a height of 607 px.
            layoutParams3.height = (int) (layoutParams3.width / videoWidth);
            this.backView.setLayoutParams(layoutParams3);
            backView.setTranslationY((float) videoTranslationY);
            backView.setVideoScalingMode(1);
        }
    }


    private void reloadCoverImage() {
        getExecutor().submit(new ReloadCoverImageTask(this));
    }


    /**
     * The dialog is built once and its room type is fixed then: types 1 and 2 map to 2, type 3
     * maps to 4, and any other type maps to 0. Swipe, lux and mic state are refreshed on every
     * show, so changes since the last show are reflected.
     */
    final void showMoreFunctionDialog() {
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new MoreFunctionDialog(this);
            moreFunctionDialog.setAnchorMode(false);
            if (roomType == 2 || roomType == 1) {
                moreFunctionDialog.setRoomType(2);
            } else if (roomType == 3) {
                moreFunctionDialog.setRoomType(4);
            } else {
                moreFunctionDialog.setRoomType(0);
            }
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        moreFunctionDialog.setSwipeEnabled(hasSwiped);
        moreFunctionDialog.setLuxEffectEnabled(luxGiftView.isEffectEnabled());
        moreFunctionDialog.setLuxSoundEnabled(luxGiftView.isSoundEnabled());
        // Room type 3 takes its mic state from isMicMuted(); the other types use the micMuted
        // field.
        if (roomType == 3) {
            moreFunctionDialog.setMicState(isMicMuted() ? 1 : 0);
        } else {
            moreFunctionDialog.setMicState(micMuted ? 1 : 0);
        }
        moreFunctionDialog.setMicMuted(isMicMuted());
        moreFunctionDialog.show();
    }


    /**
     * One event instance is reused for every post, so subscribers get the same object each time.
     */
    private void postVideoCoverChange() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }


    private void startBitmapLoad() {
        ExecutorService executor2 = getExecutor();
        executor2.submit(new BitmapLoadTask(this));
    }


    /**
     * The user id is set only when the dialog is first built. The admin flag is refreshed on every
     * show.
     */
    final void showAdminDialog() {
        if (adminDialog == null) {
            adminDialog = new RoomDataHelper(this);
            adminDialog.setUserId(roomInfo.userid);
        }
        adminDialog.setAdmin(isCurrentUserAdmin());
        adminDialog.show();
    }


    private void checkRoomEndTime() {
        // Any non-empty endtime marks the room as ended; the value itself is not parsed.
        if (!StringUtil.isEmptyOrNull(roomInfo.endtime)) {
            isRoomEnded = true;
            showRoomEndView();
        }
    }


    private void startBackgroundLoad() {
        getExecutor().submit(new BackgroundLoadTask(this));
    }


    @Override
    public void onNotice(String text) {
        super.onNotice(text);
        // The notice another admin sent replaces the one the intro dialog shows.
        roomInfo.room_intro = text;
    }


    private void showRoomIntroDialog() {
        if (roomNoticeDialog == null) {
            roomNoticeDialog = new RoomNoticeDialog(this);
        }
        roomNoticeDialog.setContent(roomInfo.room_intro);
        roomNoticeDialog.show();
    }


    private void openDynamicPublish() {
        Map<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(DateUtil.getCurrentMS()));
        // Records the room in the history Flutter's get_history_from_app reads: type 1 under cast by
        // act_id, type 0 under live by userid; other types record nothing.
        if (roomType == 1) {
            map.put("id", roomInfo.act_id);
            PublishManager.saveSelfHistory(this, 1, map);
        } else if (roomType == 0) {
            map.put("id", roomInfo.userid);
            PublishManager.saveSelfHistory(this, 0, map);
        }
    }


    // Classifies the recorded gesture by its dominant axis and direction, once per touch sequence
    private void computeTouchDirection() {
        // Flags are reset and reclassified only while no gesture is active. Once isTouchActive is
        // true, later calls leave the flags as they are.
        if (!isTouchActive) {
            isFocusing = false;
            isTouchMoved = false;
            isDragging = false;
            isZoomed = false;
            // At least two points are needed; only the first and last are compared.
            if (touches == null || touches.size() < 2) {
                return;
            }
            float deltaX = touches.get(touches.size() - 1).x - touches.get(0).x;
            float deltaY = touches.get(touches.size() - 1).y - touches.get(0).y;
            // Moves under 10 px on both axes are ignored and isTouchActive stays false, so a later
            // call can still classify the gesture.
            if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                return;
            }
            // Both deltas cannot be 0 here, because the threshold above has already returned for
            // that case. A pure vertical move (deltaX == 0) goes to the outer else, and a pure
            // horizontal move reaches the else below.
            if (deltaX != 0 || deltaY == 0) {
                if (deltaX == 0 || deltaY != 0) {
                    if (deltaX != 0 && deltaY != 0) {
                        // For a diagonal move the larger axis wins. On a tie (|deltaX| ==
                        // |deltaY|) it is treated as vertical. The mapping is: left sets
                        // isFocusing, right sets isTouchMoved, up sets isDragging, down sets
                        // isZoomed.
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            if (deltaX < 0) {
                                isZoomed = false;
                                isDragging = false;
                                isFocusing = true;
                                isTouchMoved = false;
                            } else {
                                isZoomed = false;
                                isDragging = false;
                                isFocusing = false;
                                isTouchMoved = true;
                            }
                        } else if (deltaY < 0) {
                            isZoomed = false;
                            isDragging = true;
                            isFocusing = false;
                            isTouchMoved = false;
                        } else {
                            isZoomed = true;
                            isDragging = false;
                            isFocusing = false;
                            isTouchMoved = false;
                        }
                    }
                } else if (deltaX < 0) {
                    isZoomed = false;
                    isDragging = false;
                    isFocusing = true;
                    isTouchMoved = false;
                } else {
                    isZoomed = false;
                    isDragging = false;
                    isFocusing = false;
                    isTouchMoved = true;
                }
            } else if (deltaY < 0) {
                isZoomed = false;
                isDragging = true;
                isFocusing = false;
                isTouchMoved = false;
            } else {
                isZoomed = true;
                isDragging = false;
                isFocusing = false;
                isTouchMoved = false;
            }
            isTouchActive = true;
        }
    }


    private void showWebDialog() {
        if (webDialog == null) {
            webDialog = new WebDialog(this);
        }
        webDialog.show();
    }


    final void hideRoomEdit() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }


    private void layoutVerticalPositions() {
        // Room types 1, 2 and 3 keep their own layout and are never repositioned here.
        if (roomType == 1 || roomType == 2 || roomType == 3) {
            return;
        }
        // Positions are computed only while videoWidth or videoHeight is 0; after that the cached
        // offsets are only reapplied. If aspectRatio is still 0, the division gives Infinity and
        // the int cast yields Integer.MAX_VALUE. adjustSurfaceSize is what sets it to a non-zero
        // value.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
            videoHeight = (int) (videoWidth / aspectRatio);
            if (pkValueView.isShowing()) {
                videoTop = (ScreenCache.getCache(getApplication()).screenHeight - videoHeight) / 2;
            } else if (contentView != null) {
                videoTop = (int) DisplayUtil.getViewBottomY(contentView);
            } else {
                videoTop = (int) DisplayUtil.getViewBottomY(shouHuIconView);
            }
            bottomPanelOffsetY = videoTop + bottomView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            videoBottom = videoHeight + videoTop;
            if (pkMuteView != null) {
                muteViewOffsetY = videoTop + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            if (contentView != null) {
                windowTop = (int) DisplayUtil.getViewBottomY(contentView);
            } else {
                windowTop = (int) DisplayUtil.getViewBottomY(bottomLayout) + 10;
            }
            // The window is the full width at a 1.125 ratio. For example, width 1080 gives
            // windowHeight 960. videoTop then centres the video on that window: with aspectRatio
            // 1.5, videoHeight is 720, so videoTop = windowTop + 120.
            windowHeight = (int) (videoWidth / 1.125F);
            videoTop = windowTop - (videoHeight - windowHeight) / 2;
            // These offsets are measured against the screen height, so they come out negative. For
            // example, windowTop 300, a view height of 400 and a screen of 2340 give -1640.
            bottomPanelOffsetY = windowTop + bottomView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            videoBottom = windowHeight + windowTop;
            if (pkMuteView != null) {
                muteViewOffsetY = windowTop + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            if (blurBackView != null) {
                blurBackView.getLayoutParams().height = windowTop;
            }
            if (blurFrontView != null) {
                // The front blur fills the space below the window. For example, 2340 - 300 - 960 =
                // 1080.
                blurFrontView.getLayoutParams().height = ScreenCache.getCache(App.getApp()).screenHeight - windowTop - windowHeight;
            }
            if (bottomOverlayImage != null) {
                bottomOverlayImage.setTranslationY(windowTop + windowHeight);
            }
        }
        if (pkMuteView != null) {
            pkMuteView.setTranslationY(muteViewOffsetY);
            // Integer division: an odd width drops the half pixel.
            pkMuteView.setTranslationX(videoWidth / 2);
        }
        bottomView.setTranslationY(bottomPanelOffsetY);
        if (firstImage != null) {
            firstImage.setTranslationY(videoBottom - ScreenCache.getCache(App.getApp()).screenHeight);
        }
        if (blurImageView != null) {
            blurImageView.setTranslationY(videoBottom + blurImageView.getHeight() + pkValueView.getExtraBottomH()
                    - ScreenCache.getCache(App.getApp()).screenHeight);
        }
    }


    final void showPkDialog() {
        showPkDialog(null, null);
    }


    final void showEditDialog() {
        if (editDialog != null) {
            editDialog.bindEditText(roomEditView.getEt_content());
        }
    }


    private void initWindowBounds() {
        // minWindowTop records the starting top. The current width starts at half the screen
        // width, and the maximum is the full width.
        currentWindowTop = minWindowTop = windowTop;
        currentWindowBottom = (currentWindowHeight = windowHeight) + currentWindowTop;
        statusBarHeight = currentWindowHeight;
        int widthPixels = DisplayUtil.getDisplayMetrics(this).widthPixels;
        currentWindowWidth = widthPixels / 2;
        maxWindowWidth = widthPixels;
    }


    private void showCoverImages() {
        // If the cover is missing or recycled, it is loaded in the background instead of being
        // drawn now.
        if (coverBitmap == null || coverBitmap.isRecycled()) {
            startBitmapLoad();
        } else {
            if (blurFrontView != null) {
                // Each blur view falls back to the plain cover when its blurred bitmap is missing
                // or recycled.
                if (frontBlurBitmap != null && !frontBlurBitmap.isRecycled()) {
                    blurFrontView.setImageBitmap(frontBlurBitmap);
                } else {
                    blurFrontView.setImageBitmap(coverBitmap);
                }
                blurFrontView.setVisibility(View.VISIBLE);
            }
            if (blurBackView != null) {
                if (backBlurBitmap != null && !backBlurBitmap.isRecycled()) {
                    blurBackView.setImageBitmap(backBlurBitmap);
                } else {
                    blurBackView.setImageBitmap(coverBitmap);
                }
                blurBackView.setVisibility(View.VISIBLE);
            }
            if (bottomOverlayImage != null) {
                bottomOverlayImage.setImageBitmap(avatarBitmap);
                bottomOverlayImage.setVisibility(View.VISIBLE);
            }
        }
    }


    private boolean isMicOrPkActive() {
        // Operator precedence ties the marryLoveView null check to isMarryReady only. Any of the
        // other three flags returns true on its own.
        return (marryLoveView != null && isMarryReady) || isMarryStarted || isMarryLoving || isMarryEnding;
    }


    private void adjustSurfaceSize() {
        int screenW = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int screenH = ScreenCache.getCache(getApplication()).screenHeight;
        // aspectRatio is chosen once, by whether the screen ratio is nearer 3:4 (0.75) or 9:16
        // (0.5625). A tie picks 1.5. For example, 1080x2340 gives 0.4615, which is nearer 0.5625,
        // so aspectRatio becomes 1.125.
        if (aspectRatio == 0) {
            float screenRatio = (float) screenW / screenH;
            float diff1 = Math.abs(0.75F - screenRatio);
            float diff2 = Math.abs(0.5625F - screenRatio);
            if (diff1 > diff2) {
                aspectRatio = 1.125;
            } else {
                aspectRatio = 1.5;
            }
        }
        // aspectRatio is still set above even when there is no surface to size.
        if (glSurfaceView == null) return;
        // Both translations are cleared first so that only the axis cropped below keeps an offset.
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);
        double halfAspect = aspectRatio / 2;
        // The surface is sized to cover the screen and is centred. For example, 2340 * 0.5625 =
        // 1316 wide against a 1080 screen, so the height stays 2340 and the surface shifts left by
        // 118.
        int surfaceW = (int) (screenH * halfAspect);
        int surfaceH;
        // When the scaled width is narrower than the screen, the width is pinned to the screen
        // instead. The height grows, and the surface shifts up by half the excess.
        if (surfaceW < screenW) {
            surfaceW = screenW;
            surfaceH = (int) (surfaceW / halfAspect);
            int yOffset = (surfaceH - screenH);
            glSurfaceView.setTranslationY(-yOffset / 2);
        } else {
            surfaceH = screenH;
            int xOffset = (surfaceW - screenW);
            glSurfaceView.setTranslationX(-xOffset / 2);
        }
        ViewGroup.LayoutParams params = glSurfaceView.getLayoutParams();
        params.width = surfaceW;
        params.height = surfaceH;
        // Integer division before the value is widened to float.
        density = surfaceH / 2;
        glSurfaceView.setLayoutParams(params);
    }


    private void setupViewsAndShow() {
        // pkValueView gets the window bounds before the covers and the video are laid out. The
        // rest of the setup waits 500 ms.
        pkValueView.setWindowBounds(minWindowTop, currentWindowHeight);
        pkValueView.setStatusHeight(statusBarHeight);
        showCoverImages();
        if (pkMuteView != null) {
            pkMuteView.setVisibility(View.VISIBLE);
        }
        layoutVideoView();
        runDelayed(new SetupViewsTask(this), 500L);
    }


    final boolean isAudioUserViewActive() {
        return audioUserView != null && audioUserView.isShowing();
    }


    final void stopVoiceSending() {
        // The mic is stopped on the shared RoomService instance and also on the roomService field,
        // whichever of them exist.
        if (lianMaiMode || lianMaiPkMode || teamPkMode) {
            if (lianMaiPkView != null && lianMaiPkView.isSelfVoicing()) {
                lianMaiPkView.setVoicing(false);
                bottomIconView.setVoiceOn(false);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().stopMicVoice(userCache.usernumber, lianMaiPkView.getSelfIndex());
                }
                if (roomService != null) {
                    roomService.stopMicVoice(userCache.usernumber, lianMaiPkView.getSelfIndex());
                }
            }
        }
        if (isMarryReady || isMarryStarted || isMarryLoving || isMarryEnding) {
            if (marryLoveView != null && marryLoveView.isSelfVoicing()) {
                marryLoveView.setVoicing(false);
                bottomIconView.setVoiceOn(false);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().stopMicVoice(userCache.usernumber, marryLoveView.getSelfIndex());
                }
                if (roomService != null) {
                    roomService.stopMicVoice(userCache.usernumber, marryLoveView.getSelfIndex());
                }
            }
        }
        if (isAudioUserViewActive() && audioUserView.isSelfVoicing()) {
            audioUserView.setVoicing(false);
            bottomIconView.setVoiceOn(false);
            if (RoomService.isRunning()) {
                RoomService.getInstance().stopMicVoice(userCache.usernumber, audioUserView.getSelfIndex());
            }
            if (roomService != null) {
                roomService.stopMicVoice(userCache.usernumber, audioUserView.getSelfIndex());
            }
        }

        // Local audio follows micMuted, and broadcasting is always turned off afterwards.
        if (agoraManager != null) {
            if (micMuted) {
                agoraManager.muteLocalAudio(true);
            } else {
                agoraManager.muteLocalAudio(false);
            }
            agoraManager.setBroadcasting(false);
        }
    }


    private void refreshBottomWeb() {
        // This toggles the bottom web view: a loaded page is closed, otherwise a new bottom page
        // is set up.
        if (roomWebView.isLoaded()) {
            closeBottomWeb();
        } else {
            roomWebView.setPkValueView(pkValueView);
            // game_url is cleared before the room info is handed over with the new bottom URL and
            // height.
            roomInfo.game_url = "";
            roomInfo.bottom_url = RoomWebRL.buildBottomUrl(roomNumber, userCache.token);
            roomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebView.setRoomInfo(roomInfo);
        }
    }


    private void initRoomIfReady() {
        // Room setup runs once, only after both the pager and the room info are ready. The flag is
        // set first so that a nested call cannot run it again. The views, widgets, listeners and
        // bottom views are all initialised before playback starts.
        if (pagerReady && roomInfoReady && !roomViewsInitialized) {
            roomViewsInitialized = true;
            initRoomViews(parentLayout);
            initRoomWidgets(parentLayout);
            initRoomListeners();
            initBottomViews();
            if (luxGiftView != null) {
                luxGiftView.startShow();
            }
            startRoomPlay();
        }
    }


    private void openRankActivity() {
        if (roomType == 1) {
            Intent intent = new Intent();
            intent.setClass(this, XuanJueRankActivity.class);
            intent.putExtra("ACTID", roomInfo.act_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("USERID", roomInfo.userid);
            intent.putExtra("ROOMNUMBER", roomNumber);
            intent.putExtra("HIDETOTALRANK", roomInfo.isHideTotalRank());
            ActivityRouter.of("ROOMRANKACTIVITY").start(this, intent);
        }
    }


    @Override
    public void onShouHuNumChanged(String shouhunum) {
        super.onShouHuNumChanged(shouhunum);
        getRoomUIInfoChangeData().shouhunum = shouhunum;
        getRoomUIInfoChangeData().post();
    }


    @Override
    protected void onViewsCreated() {
        super.onViewsCreated();
        // Without a pager, pagerReady is not set here, so this path never triggers room setup.
        if (hasPager) {
            registerTouchView(verticalPager);
            pagerReady = true;
            initRoomIfReady();
        } else {
            registerTouchView(editParentView);
        }
    }


    @Override
    protected void onRoomInfoLoaded() {
        super.onRoomInfoLoaded();
        // With a global RoomService, the first load does not refresh; later loads refresh only
        // while an instance exists. refreshCount is shared with onRoomJoined.
        if (RoomService.serviceEnabled) {
            refreshCount++;
            if (RoomService.isRunning() && refreshCount > 1) {
                refreshRoomState();
            }
        } else {
            refreshRoomState();
        }
    }


    @Override
    public void onRoomEnd() {
        super.onRoomEnd();
        isRoomEnded = true;
        showRoomEndView();
    }


    @Override
    public void onRoomInfoRequest() {
        super.onRoomInfoRequest();
        if (RoomService.isRunning()) {
            RoomService.getInstance().queryRoomInfo(roomNumber);
        }
        if (roomService != null) {
            roomService.queryRoomInfo(roomNumber);
        }
    }


    @Override
    public void onAnchorBack() {
        super.onAnchorBack();
        // Room types 2 and 3 ignore the anchor coming back. Type 1 still handles it here, although
        // onAnchorLeave skips type 1.
        if (roomType != 2 && roomType != 3) {
            getAnchorLeaveData().isLeave = false;
            // The back state is posted only after a 2 s delay.
            runDelayed(new AnchorBackTask(this), 2000L);
        }
    }


    @Override
    public void onAnchorLeave() {
        super.onAnchorLeave();
        if (roomType != 1 && roomType != 2 && roomType != 3) {
            getAnchorLeaveData().isLeave = true;
            EventBus.getDefault().post(getAnchorLeaveData());
        }
    }


    @Override
    public void onPayEnd() {
        super.onPayEnd();
        if (payEndTipData == null) {
            payEndTipData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipData);
    }


    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }


    @Override
    public void onMarryReady() {
        super.onMarryReady();
        // Entering ready clears ending, and entering start clears ready, so the marry phases
        // advance one flag at a time.
        isMarryEnding = false;
        isMarryReady = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }


    @Override
    public void onMarryStart() {
        super.onMarryStart();
        isMarryReady = false;
        isMarryStarted = true;
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }


    @Override
    protected void onRoomJoined() {
        super.onRoomJoined();
        // The first join only counts; every later join calls rejoinRoom.
        joinCount++;
        if (joinCount > 1) {
            rejoinRoom();
        }
        // This counter is also bumped in onRoomInfoLoaded, so the first of those two events does
        // not refresh the room state.
        refreshCount++;
        if (refreshCount > 1) {
            refreshRoomState();
        }
    }


    @Override
    protected void onPlayStarted() {
        super.onPlayStarted();
        // A play check runs 10 s after playback starts.
        runDelayed(new PlayCheckTask(this), 10000L);
    }


    @Override
    public void onShouHuListChanged() {
        super.onShouHuListChanged();
        if (shouHuListView != null) {
            shouHuListView.refresh();
        }
        if (mixUserListView != null) {
            mixUserListView.refresh();
        }
        refreshShouHuIcon();
    }


    @Override
    public void onTeamPkOver() {
        super.onTeamPkOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }


    /**
     * Hides with INVISIBLE rather than GONE, so the image keeps its layout space. Returns early
     * when the current layout has no audio background view.
     */
    private void setBottomImageVisible(boolean isvoice) {
        if (audioBgImageView == null) {
            return;
        }
        if (isvoice) {
            audioBgImageView.setVisibility(View.VISIBLE);
        } else {
            audioBgImageView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Reuses the caller's intent and only retargets its class, so extras already on it are kept. A
     * null intent gets a fresh one with no extras.
     */
    public static void launch(Context mActivity, Intent intent) {
        Intent it = intent;
        if (it == null) {
            it = new Intent(mActivity, FullScreenPullActivity.class);
        } else {
            it.setClass(mActivity, FullScreenPullActivity.class);
        }
        mActivity.startActivity(it);
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        // autoLeave is already set by setLayout here. In pager mode only the pager is bound, and
        // the room views are left unbound.
        if (autoLeave) {
            verticalPager = findViewById(R.id.viewPager);
        } else {
            parentLayout = findViewById(R.id.parentFL);
            bindViews(parentLayout);
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!autoLeave) {
            initRoomView();
        }
    }


    @Override
    public void onPrepareTeamPk() {
        super.onPrepareTeamPk();
        // Resets the pk state to "ready": there is no start info yet, it is not running and the
        // camera is enabled. This happens before the ready data goes to the bus.
        this.teamPkStartInfo = null;
        cameraEnabled = true;
        teamPkRunning = false;

        if (teamPkReadyData == null) {
            teamPkReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPkReadyData);
    }


    @Override
    public void onLeaveRoomMode() {
        super.onLeaveRoomMode();
        // Modes 1 to 3 keep their own handling, so the pause flag is only cleared for the normal
        // full-screen room.
        if (actMode == 1 || actMode == 2 || actMode == 3) {
            return;
        }
        getVideoPauseData().isOn = false;
        EventBus.getDefault().post(getVideoPauseData());
    }


    @Override
    public void onStopLive() {
        super.onStopLive();
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        // Modes 1 to 3 each get a fixed layout and leave autoLeave false. Otherwise the pager
        // layout is used only when room_top or room_bottom is non-empty. findViews,
        // initViews, initData and initListeners all branch on the autoLeave value chosen here.
        if (actMode == 1) {
            setContentView(R.layout.activity_xuanjue_pull);
        } else if (actMode == 2) {
            setContentView(R.layout.activity_dianping_pull);
        } else if (actMode == 3) {
            setContentView(R.layout.activity_meeting_pull);
        } else {
            if (StringUtil.isEmptyOrNull(roomInfo.room_top) && StringUtil.isEmptyOrNull(roomInfo.room_bottom)) {
                setContentView(R.layout.activity_fullscreenpull);
                autoLeave = false;
            } else {
                setContentView(R.layout.activity_viewerroom_pager);
                autoLeave = true;
            }
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        if (autoLeave) {
            // The list holds three pages: top cover at 0, an entry with no cover at 1, and bottom
            // cover at 2. Selecting item 1 opens the pager between the two covers, so the user can
            // swipe either way.
            this.coverUrls = new ArrayList<>();
            coverUrls.add(roomInfo.room_top_upload_cover);
            coverUrls.add("");
            coverUrls.add(roomInfo.room_bottom_upload_cover);
            pagerAdapter = new CoverPagerAdapter(this, coverUrls);
            verticalPager.setAdapter(pagerAdapter);
            verticalPager.setCurrentItem(1);
        } else {
            loadRoomContent();
        }
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (autoLeave) {
            verticalPager.setOnPageChangeListener(this);
        } else {
            setListeners();
        }
    }


    @Override
    public void onZhuChiPush(String zhuchipushurl) {
        super.onZhuChiPush(zhuchipushurl);
        // The push url is stored before the data object is handed to the bus.
        this.roomPushUrl = zhuchipushurl;
        if (zhuChiPushData == null) {
            zhuChiPushData = new ZhuChiPushData();
        }
        EventBus.getDefault().post(zhuChiPushData);
    }


    @Override
    public void onLinkMicEnd() {
        super.onLinkMicEnd();
        // acceptPkApply is read before it is cleared, so isSelf reflects whether this viewer was
        // on the mic when the link ended.
        boolean isselfxvmai = acceptPkApply;
        acceptPkApply = false;
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        zhuChiChangeData.isXiaMai = true;
        zhuChiChangeData.isSelf = isselfxvmai;
        EventBus.getDefault().post(zhuChiChangeData);
    }


    @Override
    public void onMicOpened(String userid) {
        super.onMicOpened(userid);
        // 更新麦序UI
        if (dianPingUserView != null) {
            dianPingUserView.putLabel(userid, "1");
            EventBus.getDefault().post(notifyMicUserData);
        } else if (meetingUserView != null) {
            meetingUserView.putName(userid, "1");
            EventBus.getDefault().post(notifyMicUserData);
        } else {
            if (micStatusMap2 == null) {
                micStatusMap2 = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            // The key stays 0 when none of the three mic views is active. Integer.valueOf throws
            // NumberFormatException for a null or non-numeric userid.
            int key = 0;
            if (isLianMaiActive()) {
                key = lianMaiPkView.getMicIndex(Integer.valueOf(userid));
            } else if (isMicOrPkActive()) {
                key = marryLoveView.getMicIndex(Integer.valueOf(userid));
            } else if(isAudioUserViewActive()){
                key = Integer.valueOf(userid);
            }
            // "1" marks the mic as open, and onMicClosed writes "-1" under the same key.
            micStatusMap2.put(key, "1");
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }


    @Override
    public void onMicClosed(String userid) {
        super.onMicClosed(userid);
        if (dianPingUserView != null) {
            dianPingUserView.putLabel(userid, "-1");
            EventBus.getDefault().post(notifyMicUserData);
        } else if (meetingUserView != null) {
            meetingUserView.putName(userid, "-1");
            EventBus.getDefault().post(notifyMicUserData);
        } else {
            if (micStatusMap2 == null) {
                micStatusMap2 = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            // This mirrors onMicOpened: the same key rules apply, including the fallback to 0 and
            // the parse failure on non-numeric ids.
            int key = 0;
            if (isLianMaiActive()) {
                key = lianMaiPkView.getMicIndex(Integer.valueOf(userid));
            } else if (isMicOrPkActive()) {
                key = marryLoveView.getMicIndex(Integer.valueOf(userid));
            } else if(isAudioUserViewActive()){
                key = Integer.valueOf(userid);
            }
            micStatusMap2.put(key, "-1");
            EventBus.getDefault().post(teamPkMicStatusData);
        }

    }


    @Override
    public void onMicInvite(String from_userid) {
        super.onMicInvite(from_userid);
        RoomMicInviteEvent inviteevent = new RoomMicInviteEvent();
        inviteevent.from_userid = from_userid;
        EventBus.getDefault().post(inviteevent);
    }


    @Override
    protected void onUserLeave2(String userid) {
        super.onUserLeave2(userid);
        // The shared leave data is filled in before it is handed to the bus, so both fields
        // describe this user.
        getOtherLeaveData().isLeave = true;
        getOtherLeaveData().userid = userid;

        EventBus.getDefault().post(getOtherLeaveData());
    }


    @Override
    public void onGuiZuNumChanged(String guizunum) {
        super.onGuiZuNumChanged(guizunum);
        getRoomUIInfoChangeData().guizunum = guizunum;
        getRoomUIInfoChangeData().post();
        if (guiZuListView != null) {
            guiZuListView.refreshList();
        }

    }


    @Override
    public void onAvatarChanged(String avatar) {
        super.onAvatarChanged(avatar);
        // roomInfo is updated first, then the change data is posted.
        roomInfo.avatar_rb = avatar;
        getRoomUIInfoChangeData().post();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(VideoCloseBitmapData data) {
        updateCloseImage();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorLeaveBitmapData data) {
        updateViewerImage();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        bgImageView.setImageBitmap(screenBgBitmap);
        // Views are set up and shown only once one of the click flags is set. Otherwise only the
        // background bitmap is applied.
        if (clickEnabledA || clickEnabledB) {
            setupViewsAndShow();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorPauseBitmapData data) {
        updatePauseImage();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData data) {
        showBlurBitmap();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData data) {
        updatePkImage();
    }


    @Override
    public void onViewNumChanged(String viewnum) {
        super.onViewNumChanged(viewnum);
        this.viewNum = viewnum;
        getRoomUIInfoChangeData().viewnum = viewNum;
        getRoomUIInfoChangeData().post();
        if (shouHuListView != null) {
            shouHuListView.refreshList();
        }
    }


    @Override
    public void refreshDayTaskFloat() {
        super.refreshDayTaskFloat();
        if (dayTaskFloatView != null) {
            dayTaskFloatView.refresh();
        }
    }


    final void openRoom(String roomNumber, String source) {
        // The current stream is stopped and released before the next room is launched.
        releasePlayer();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("ROOMQUICKSKIP", true);
        // A null or empty source falls back to the fly-message source string.
        if (StringUtil.isEmptyOrNull(source)) {
            intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));
        } else {
            intent.putExtra("VIEWERSOURCE", source);
        }
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);

    }


    final void openChat(String touserid, String tonumber) {
        Intent intent = new Intent();
        intent.putExtra("USERID", touserid);
        intent.putExtra("NICKNAME", tonumber);
        ActivityRouter.of("ROOMCHATACTIVITY").start(this, intent);
    }


    private void showUserCard(String userid, String number, boolean isMicUser) {
        // At least one of userid or number is required. With both empty, no card is shown.
        if (StringUtil.isEmptyOrNull(userid) && StringUtil.isEmptyOrNull(number)) {
            return;
        }
        userCardView.setUserId(userid);
        userCardView.setUserNumber(number);
        userCardView.setIsMicUser(isMicUser);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        userCardView.setActMode(actMode);

        // Anchor status is decided by userid when present and by number only when userid is empty.
        // For example, an empty userid with number equal to roomInfo.usernumber marks the card as
        // the anchor's.
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (userid.equals(roomInfo.userid)) {
                userCardView.setIsAnchor(true);
            } else {
                userCardView.setIsAnchor(false);
            }
        } else if (!StringUtil.isEmptyOrNull(number)) {
            if (number.equals(roomInfo.usernumber)) {
                userCardView.setIsAnchor(true);
            } else {
                userCardView.setIsAnchor(false);
            }
        }
        userCardView.show();
    }


    final void showUserCardNoMic(String userid, String number) {
        showUserCard(userid, number, false);
    }


    private void onFavoriteChanged(String userid, String roomnumber, String isfav) {
        // Both the running service singleton and this activity's service reference get the new
        // state. Room info is only touched when the change is for the current room.
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateFavState(roomnumber, isfav);
        }
        if (roomService != null) {
            roomService.updateFavState(roomnumber, isfav);
        }
        if (roomNumber.equals(roomnumber)) {
            roomInfo.isfav = "1";
            updateFollowState();
        }
    }


    private void setVideoPlaying(boolean playing) {
        // The stored flag is the inverse of the argument. The pause image is refreshed right
        // after.
        videoPaused = !playing;
        updatePauseImage();
    }


    private void setCanScroll(boolean enabled) {
        // verticalPager is only assigned in pager mode, so this does nothing in the single-room
        // layout.
        if (verticalPager != null) {
            verticalPager.setCanScroll(enabled);
        }
    }


    private void moveBottomViews(float dx) {
        // Offsets are applied only while isAnimating. In show state, gift mode moves the web panel
        // and game mode moves the gift panel. The bottom bar and message list follow only if the
        // other panel is showing.
        if (roomWebView.isShowState()) {
            if (isAnimating) {
                if (bottomIconView.isGiftMode()) {
                    if (roomWebView.isPanelShowing()) {
                        bottomIconView.moveRootY(dx);
                        roomMsgView.translateY(dx);
                    }

                    // The panel is offset by its own height. For example, a game height of 400 and
                    // dx of -100 give a translationY of 300.
                    roomWebView.setPanelTranslationY(dx + roomWebView.getGameHeight());
                } else if (bottomIconView.isGameMode()) {
                    if (roomGiftView.isPanelShowing()) {
                        bottomIconView.moveRootY(dx);
                        roomMsgView.translateY(dx);
                    }

                    roomGiftView.setPanelTranslationY(dx + roomGiftView.getViewHeight());
                }
            }

        } else if (roomWebView.isHalfState()) {
            if (isAnimating) {
                if (roomGiftView.isPanelShowing()) {
                    bottomIconView.moveRootY(dx);
                    roomMsgView.translateY(dx);
                }

                roomGiftView.setPanelTranslationY(dx + roomGiftView.getViewHeight());
            }
        } else if (roomWebView.isHideState()) {
            if (isAnimating) {
                if (roomGiftView.isPanelShowing()) {
                    bottomIconView.moveRootY(dx);
                    roomMsgView.translateY(dx);
                }

                roomGiftView.setPanelTranslationY(dx + roomGiftView.getViewHeight());
            }
        }
    }


    private void moveVerticalViews(float dx) {
        // Used when the left overlay is not shown. In half state, portrait moves only the web view
        // and landscape moves only the other views.
        if (roomWebView.isShowState()) {
            if (!isLeftShown) {
                setViewsTranslationX(dx);
                roomWebView.setTranslationXOffset(dx);
            }
        } else if (roomWebView.isHalfState()) {
            if (!isLandscape) {
                roomWebView.setTranslationXOffset(dx);
            } else {
                if (!isLeftShown) {
                    setViewsTranslationX(dx);
                }
            }
        } else if (roomWebView.isHideState()) {
            if (!isLeftShown) {
                setViewsTranslationX(dx);
            }
        }
    }


    private void moveHorizontalViews(float dx) {
        // Used when the left overlay is shown, so dx is measured from the overlay's width. For
        // example, a width of 300 and dx of -50 give an offset of 250.
        if (roomWebView.isShowState()) {
            if (isLeftShown) {
                setViewsTranslationX(dx + overlayView.getWidth());
                roomWebView.setTranslationXOffset(dx + overlayView.getWidth());
            }
        } else if (roomWebView.isHalfState()) {
            if (isLeftShown) {
                setViewsTranslationX(dx + overlayView.getWidth());
            } else {
                // In half state with the left overlay hidden, the web view moves only in
                // landscape.
                if (isLandscape) {
                    roomWebView.setTranslationXOffset(dx + overlayView.getWidth());
                }
            }
        } else if (roomWebView.isHideState()) {
            if (isLeftShown) {
                setViewsTranslationX(dx + overlayView.getWidth());
            }
        }
    }


    /**
     * Must run before handleSlide, which uses roomWebView, bottomIconView, roomMsgView and
     * roomGiftView without null checks. findViewById yields null for an id missing from the
     * layout. A cast to the wrong widget type throws ClassCastException here rather than later.
     */
    private void bindViews(FrameLayout parentLayout) {
        // Stored first because every lookup below goes through this.parentLayout.
        this.parentLayout = parentLayout;
        bottomFrame = (FrameLayout) this.parentLayout.findViewById(R.id.glViewFL);
        playerView = (KSYTextureView) this.parentLayout.findViewById(R.id.vv_live);
        backView = textureView = playerView;
        coverImage2 = (ImageView) this.parentLayout.findViewById(R.id.iv_cover);
        coverIV = (ImageView) this.parentLayout.findViewById(R.id.iv_cover);
        closeIcon = (ImageView) this.parentLayout.findViewById(R.id.iv_close);
        roomNumberText = (TextView) this.parentLayout.findViewById(R.id.tv_roomnumber);
        viewNumText = (TextView) this.parentLayout.findViewById(R.id.tv_viewnum);
        countTextView = (TextView) this.parentLayout.findViewById(R.id.tv_haomapre);
        roomGiftView = (RoomGiftRL) this.parentLayout.findViewById(R.id.roomgiftRL);
        roomGiftPlusView = (RoomGiftPlusRL) this.parentLayout.findViewById(R.id.roomGiftPlusRL);
        bottomIconView = (RoomBottomIconView) this.parentLayout.findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) this.parentLayout.findViewById(R.id.roomEditView);
        editParentView = (EditParentView) this.parentLayout.findViewById(R.id.editParentView);
        roomWebView = (RoomWebRL) this.parentLayout.findViewById(R.id.roomWebRL);

        contentLayout = (RelativeLayout) this.parentLayout.findViewById(R.id.roomviewRL);
        overlayView = this.parentLayout.findViewById(R.id.touchView);
        periscopeLayout = (PeriscopeLayout) this.parentLayout.findViewById(R.id.heartPL);
        roomMsgView = (RoomMsgRL) this.parentLayout.findViewById(R.id.roomMsgRL);
        containerLayout = (LinearLayout) this.parentLayout.findViewById(R.id.roomnumberLL);
        bottomLayout3 = (LinearLayout) this.parentLayout.findViewById(R.id.renqiLL);
        normalFlyMsgView = (NormalFlyMsgView) this.parentLayout.findViewById(R.id.roomFlyMsgFL);
        // Looked up through the activity rather than parentLayout, so it searches the whole window
        // content. The same holds for h5BoardView and fullSurfaceView below. It uses a different
        // id than marqueeTextView.
        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.tv_send_gift_msg);
        showingGiftView = (ShowingGiftRL) this.parentLayout.findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) this.parentLayout.findViewById(R.id.luxGiftView);
        shouHuLuxView = (ShouHuLuxView) this.parentLayout.findViewById(R.id.shouhuLuxView);
        overlayLayout = (RelativeLayout) this.parentLayout.findViewById(R.id.parentRL);
        userCardView = (UserCardRL) this.parentLayout.findViewById(R.id.userCardRL);
        adminUserView = (AdminUserRL) this.parentLayout.findViewById(R.id.adminUserRL);
        blackUserView = (BlackUserRL) this.parentLayout.findViewById(R.id.blackUserRL);

        redPackLayout = (RedPackFramLayout) this.parentLayout.findViewById(R.id.redpackFL);
        serviceRedPackLayout = (ServiceRedPackFramLayout) this.parentLayout.findViewById(R.id.serviceredpackFL);
        faHongBaoLayout = (FaHongBaoRL) this.parentLayout.findViewById(R.id.faHongBaoRL);
        floatAdvLayout = (FloatAdvFL) this.parentLayout.findViewById(R.id.floatAdvFL);

        bottomLayout = (LinearLayout) this.parentLayout.findViewById(R.id.pointLL);
        bottomLayout2 = (LinearLayout) this.parentLayout.findViewById(R.id.shouhuLL);
        shouHuNumText = (TextView) this.parentLayout.findViewById(R.id.tv_shouhunum);
        pointText = (TextView) this.parentLayout.findViewById(R.id.tv_point);
        pointNameText = (TextView) this.parentLayout.findViewById(R.id.tv_pointname);

        anchorLayout = (RelativeLayout) this.parentLayout.findViewById(R.id.anchorRL);
        anchorNameText = (TextView) this.parentLayout.findViewById(R.id.tv_anchorname);
        anchorFollowStatusText = (TextView) this.parentLayout.findViewById(R.id.tv_anchor_follow_status);
        anchorFollowText = (TextView) this.parentLayout.findViewById(R.id.tv_anchor_follow);
        anchorShouHuText = (TextView) this.parentLayout.findViewById(R.id.tv_anchor_shouhu);
        avatarView = (AvatarView) this.parentLayout.findViewById(R.id.avatarAnchor);
        roomUserListView = (RoomTicketsRankView) this.parentLayout.findViewById(R.id.roomUserListRL);
        guiZuIconView = (GuiZuIconView) this.parentLayout.findViewById(R.id.guizuIconView);
        guiZuListView = (GuiZuListView) this.parentLayout.findViewById(R.id.guizuListView);
        shouHuIconView = (ShouHuIconView) this.parentLayout.findViewById(R.id.shouhuIconView);
        shouHuListView = (ShouHuListView) this.parentLayout.findViewById(R.id.shouhuListView);
        videoCloseView = (VideoCloseView) this.parentLayout.findViewById(R.id.videoCloseView);
        videoPauseView = (VideoPauseView) this.parentLayout.findViewById(R.id.videoPauseView);
        roomCloseView = (RoomCloseView) this.parentLayout.findViewById(R.id.roomCloseView);
        bgImageView = (ImageView) this.parentLayout.findViewById(R.id.iv_screenbg);
        pkValueView = (PKValueView) this.parentLayout.findViewById(R.id.pkValueView);
        bottomView = this.parentLayout.findViewById(R.id.tv_duankai);
        lqAdvListView = (RoomLQAdvListView) this.parentLayout.findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = (PathImageTouchView) this.parentLayout.findViewById(R.id.pathImageTouchView);
        firstImage = (ImageView) this.parentLayout.findViewById(R.id.iv_pk_cf_help);
        blurImageView = (ImageView) this.parentLayout.findViewById(R.id.iv_pk_yuyanjia);

        wanListView = (WanListView) this.parentLayout.findViewById(R.id.wanListView);
        marqueeTextView = (AlwaysMarqueeTextView) this.parentLayout.findViewById(R.id.roomMarqueeMsgView);

        blurBackView = (ImageView) this.parentLayout.findViewById(R.id.iv_push_above_top);
        blurFrontView = (ImageView) this.parentLayout.findViewById(R.id.iv_push_above_bottom);
        bottomOverlayImage = (ImageView) this.parentLayout.findViewById(R.id.iv_pu_above_bottom_extra);
        mixUserListView = (MixUserListView) this.parentLayout.findViewById(R.id.mixuserListView);
        lianMaiIconView = (LianMaiIconView) this.parentLayout.findViewById(R.id.lianmaiIconView);

        firstMarqueeFlyView = (FirstMarqueeFlyView) this.parentLayout.findViewById(R.id.firstPaoDao);

        contentView = this.parentLayout.findViewById(R.id.v_pkv_topy);
        lianMaiPkView = (LianMaiPkView) this.parentLayout.findViewById(R.id.lianmaiPkView);

        marryLoveView = (MarryLoveView) this.parentLayout.findViewById(R.id.marryLoveView);
        maskView = this.parentLayout.findViewById(R.id.v_redpack_topy);
        pkZhuanPanView = (PKZhuanPanWebRL) this.parentLayout.findViewById(R.id.pkzhuanpanView);

        audioBgImageView = (ImageView) this.parentLayout.findViewById(R.id.iv_audioview_bg);
        audioUserView = (AudioAUserView) this.parentLayout.findViewById(R.id.audioUserView);
        micWaitUserView = (MicWaitUserRL) this.parentLayout.findViewById(R.id.micWaitUserRL);
        dayTaskFloatView = (DayTaskFloatView) this.parentLayout.findViewById(R.id.dayTaskView);
        chouJiangGameView = (ChouJiangGameWebRL) this.parentLayout.findViewById(R.id.choujiangView);
        h5BoardView = (H5BoardView) findViewById(R.id.h5BoardView);

        leftIconView = (ImageView) this.parentLayout.findViewById(R.id.iv_choujiang);
        centerIconView = (ImageView) this.parentLayout.findViewById(R.id.iv_fansgroup);
        adminIconView = (ImageView) this.parentLayout.findViewById(R.id.iv_ys_mall);
        productListView = (RoomProductListView) this.parentLayout.findViewById(R.id.roomProductListView);

        avatarRbIcon = (ImageView) this.parentLayout.findViewById(R.id.iv_avatar_rb);

        pkMuteView = (PkMuteView) this.parentLayout.findViewById(R.id.pkMuteView);
        overlayLayout2 = (RelativeLayout) this.parentLayout.findViewById(R.id.smallPreviewRL);

        xuanJueUserListView = (XuanJueUserListView) this.parentLayout.findViewById(R.id.xuanJueListView);

        blankView = this.parentLayout.findViewById(R.id.iv_profile);
        boardShareView = this.parentLayout.findViewById(R.id.iv_boardshare);
        bottomPanelView = this.parentLayout.findViewById(R.id.iv_fileshare);

        announceAnchorView = this.parentLayout.findViewById(R.id.v_roomprofile_base);

        dianPingUserView = (DianPingUserView) this.parentLayout.findViewById(R.id.dianpingUsersView);
        meetingUserView = (MeetingUserView) this.parentLayout.findViewById(R.id.mettingUsersView);
        roomRankMiniView = (RoomRankMiniView) this.parentLayout.findViewById(R.id.roomMiniRankView);
        rankView = (RoomRankView) this.parentLayout.findViewById(R.id.roomMiniRankView2);
        publishTextIcon = (ImageView) this.parentLayout.findViewById(R.id.iv_publish_txt);
        fullSurfaceView = (FullSurfaceSingleView) findViewById(R.id.fullSurfaceSingleView);

    }


    // Decides from the swipe offset and the recorded track whether the bottom panels slide away or come back.
    final void handleSlide(float orginX, float orginY, ArrayList<Touch> records) {
        // Starts true, and only the track-scanning branch can leave it true.
        boolean isDownSlide = true;
        // The track is scanned when any offset is nonzero or a track exists, and orginX is above
        // -minSwipeDistance. records is read in that branch, so it must be non-null whenever
        // either offset is nonzero.
        if ((orginX != 0 || orginY != 0 || records != null) && !(orginX <= -minSwipeDistance)) {
            boolean movedDown = false;
            // Entries are compared in list order, and a single step with a larger y than its
            // predecessor is enough. A list of zero or one entries sets nothing, leaving movedDown
            // false.
            for (int i = 1; i < records.size(); i++) {
                if (records.get(i).y > records.get(i - 1).y) {
                    movedDown = true;
                }
            }
            // a mostly horizontal swipe does not count
            if (!movedDown && ((double) orginX / orginY) < -3.0) {
                isDownSlide = false;
            }
        } else {
            // Reached when there is no offset and no track, or when the leftward offset reaches
            // minSwipeDistance.
            isDownSlide = false;
        }

        // This branch puts icons and messages back to translationY 0 and moves the active panel to
        // its full height. It never changes isAnimating.
        if (isDownSlide) {
            // In mix mode the selected bottom icon picks the panel, game first, then gift. With
            // neither selected nothing happens.
            if (roomWebView.isMixMode()) {

                if (isAnimating) {
                    if (bottomIconView.isGameSelected()) {
                        // Icons and messages are translated only when the panel is currently
                        // showing. Otherwise they are just made visible again, undoing the
                        // INVISIBLE set in the other branch.
                        if (roomWebView.isGameShowing()) {
                            bottomIconView.animateTranslationY(0, animationDuration);
                            roomMsgView.animateTranslationY(0, animationDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebView.animateGameTo(roomWebView.getGameHeight(), animationDuration);
                    } else if (bottomIconView.isGiftSelected()) {
                        if (roomGiftView.isShowing()) {
                            bottomIconView.animateTranslationY(0, animationDuration);
                            roomMsgView.animateTranslationY(0, animationDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateTo(roomGiftView.getViewHeight(), animationDuration);
                    }
                }
            } else {
                if (roomWebView.isGiftMode()) {
                    if (isAnimating) {
                        if (roomGiftView.isShowing()) {
                            bottomIconView.animateTranslationY(0, animationDuration);
                            roomMsgView.animateTranslationY(0, animationDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateTo(roomGiftView.getViewHeight(), animationDuration);

                    }
                } else if (roomWebView.isGameMode()) {

                    if (isAnimating) {
                        if (roomGiftView.isShowing()) {
                            bottomIconView.animateTranslationY(0, animationDuration);
                            roomMsgView.animateTranslationY(0, animationDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateTo(roomGiftView.getViewHeight(), animationDuration);
                    }
                }
            }

        } else {
            // Before anything moves, a gift view with no target id falls back to roomInfo.userid
            // and roomInfo.nickname. This runs even when isAnimating is false and no animation
            // starts.
            if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {
                roomGiftView.setToUser(roomInfo.userid, roomInfo.nickname);
            }
            // Mirror of the branch above: the panel goes to 0, and if it is showing, icons and
            // messages shift up by its height. Example: a game height of 600 gives translationY
            // -600 for both, since a negative translationY moves a view up.
            if (roomWebView.isMixMode()) {
                if (isAnimating) {
                    if (bottomIconView.isGameSelected()) {
                        if (roomWebView.isGameShowing()) {
                            bottomIconView.animateTranslationY(-roomWebView.getGameHeight(), animationDuration);
                            roomMsgView.animateTranslationY(-roomWebView.getGameHeight(), animationDuration);
                        } else {
                            // INVISIBLE keeps their layout space, so surrounding views do not
                            // reflow while the panel moves.
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateGameTo(0, animationDuration);
                        // Cleared only after an animation was started, so a call with neither game
                        // nor gift selected leaves the flag set.
                        isAnimating = false;
                    } else if (bottomIconView.isGiftSelected()) {
                        if (roomGiftView.isShowing()) {
                            bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), animationDuration);
                            roomMsgView.animateTranslationY(-roomGiftView.getViewHeight(), animationDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateTo(0, animationDuration);
                        isAnimating = false;
                    }
                }
            } else {
                if (roomWebView.isGiftMode()) {
                    if (isAnimating) {
                        if (roomGiftView.isShowing()) {
                            bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), animationDuration);
                            roomMsgView.animateTranslationY(-roomGiftView.getViewHeight(), animationDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateTo(0, animationDuration);
                        isAnimating = false;
                    }
                } else if (roomWebView.isGameMode()) {
                    if (isAnimating) {
                        if (roomGiftView.isShowing()) {
                            bottomIconView.animateTranslationY(-roomGiftView.getViewHeight(), animationDuration);
                            roomMsgView.animateTranslationY(-roomGiftView.getViewHeight(), animationDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateTo(0, animationDuration);
                        isAnimating = false;
                    }
                }
            }
        }
    }


    private void handleClickInArea(MotionEvent event) {
        if (clickEnabledA || clickEnabledB) {//判定区间点击
            float x = event.getX();
            float y = event.getY();
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            y += statusBarHeight;

            if (x > halfWidth && x < fullWidth && y > extraY && y < bottomBound) {
                showUserCardNoMic(null, lastRoomId);
                showRankDialog();
            }


        }

    }



    /**
     * Settles a rightward drag on release. Reset unless dX reaches dragThreshold, or the path
     * never steps left and dX/dY is above 4. With dX=100 and dY=20 the ratio is 5, so the overlays
     * slide out. With dY=0 and dX>0 the ratio is +Infinity, so they slide out. With dX=dY=0 it is
     * NaN, so they reset.
     */
    final void settleHorizontalDrag(float dX, float dY, ArrayList<Touch> positions) {
        boolean forward = true;

        //右滑超过容差，移出
        if (dX >= dragThreshold) {
            forward = false;
        } else {
            //路径中有向左的点，则复位
            boolean leftForward = false;

            // A single leftward step anywhere in the path forces a reset, whatever the totals say.
            for (int i = 1; i < positions.size(); i++) {
                if (positions.get(i).x < positions.get(i - 1).x) {
                    leftForward = true;
                }
            }
            if (leftForward) {
                forward = true;
            } else {
                if ((double) dX / dY > 4.0) {  //基本水平右滑，移出
                    forward = false;
                } else {
                    forward = true;
                }
            }
        }

        //复位
        if (forward) {
            // Reset branch. In full game mode with the game still in place (isLandscape false),
            // only the game is animated back. Room views slide back only once the game has already
            // moved out.
            if (roomWebView.isBottomGameMode()) {
                if (!isLeftShown) {
                    slideViews(0, animDuration);
                    roomWebView.animateTranslationX(0, animDuration);
                }
            } else if (roomWebView.isFullGameMode()){
                if (!isLandscape)
                {
                    roomWebView.animateTranslationX(0, animDuration);
                } else {
                    if (!isLeftShown){
                        slideViews(0, animDuration);
                    }

                }
            } else if (roomWebView.isNoGameMode()){
                if (!isLeftShown){
                    slideViews(0, animDuration);
                }
            }


        } else { //向右移出
            // Slide-out branch. Every case moves by bottomPanelView's width and sets the matching
            // flag, so a repeat release does not animate again.
            if (roomWebView.isBottomGameMode()) {
                if (!isLeftShown) {
                    slideViews(bottomPanelView.getWidth(), animDuration);

                    roomWebView.animateTranslationX(bottomPanelView.getWidth(), animDuration);

                    isLeftShown = true;
                }

            } else if (roomWebView.isFullGameMode()){
                // Full game mode goes in two stages. The first swipe moves only the game out and
                // shows the room views. A later swipe moves the room views, guarded by
                // isLeftShown.
                if (!isLandscape) //游戏先移出
                {
                    roomWebView.animateTranslationX(bottomPanelView.getWidth(), animDuration);

                    isLandscape = true;

                    showRoomViews();

                } else {
                    if (!isLeftShown) {
                        slideViews(bottomPanelView.getWidth(), animDuration);

                        isLeftShown = true;
                    }

                }
            } else if (roomWebView.isNoGameMode()){
                if (!isLeftShown) {
                    slideViews(bottomPanelView.getWidth(), animDuration);

                    isLeftShown = true;
                }
            }

        }
    }


    /**
     * Follows a live vertical drag of the open bottom panel. It does nothing while isAnimating is
     * set.
     */
    private void moveByDrag(float dY) {

        if (roomWebView.isBottomGameMode()) {
            if (!isAnimating) {
                if (bottomIconView.isGameTabSelected()) {
                    if (roomWebView.isGameVisible()) {
                        // While the panel is visible, the icons and messages sit at dY minus the
                        // panel height so they stay stacked on top of it. With a 300 px game and
                        // dY=50 they sit at -250.
                        bottomIconView.moveRootY(dY - roomWebView.getGameHeight());
                        roomMsgView.translateY(dY - roomWebView.getGameHeight());  //同步消息
                    }
                    roomWebView.moveGameY(dY);

                } else if (bottomIconView.isGiftTabSelected()) {
                    if (roomGiftView.isPanelShowing()) {
                        bottomIconView.moveRootY(dY - roomGiftView.getViewHeight());
                        roomMsgView.translateY(dY - roomGiftView.getViewHeight());//同步消息
                    }
                    roomGiftView.moveY(dY);
                }
            }
        } else if (roomWebView.isFullGameMode()){
            if (!isAnimating) {
                if (roomGiftView.isPanelShowing()) {
                    bottomIconView.moveRootY(dY - roomGiftView.getViewHeight());
                    roomMsgView.translateY(dY - roomGiftView.getViewHeight());//同步消息
                }
                roomGiftView.moveY(dY);
            }

        } else if (roomWebView.isNoGameMode()) {
            if (!isAnimating) {
                if (roomGiftView.isPanelShowing()) {
                    bottomIconView.moveRootY(dY - roomGiftView.getViewHeight());
                    roomMsgView.translateY(dY - roomGiftView.getViewHeight());//同步消息
                }
                roomGiftView.moveY(dY);
            }
        }
    }


    /**
     * True if any non-null entry's userid equals fullScreenUserId. A null or empty list gives
     * false.
     */
    private boolean containsUserId(ArrayList<MicStatusInfo.User> list) {
        if (!ListUtil.isEmptyOrNull(list)) {
            for (MicStatusInfo.User user : list) {
                if (user != null) {
                    if (user.userid.equals(fullScreenUserId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Settles a leftward drag while the overlays are out. It mirrors settleHorizontalDrag with the
     * signs flipped. A left drag of at least dragThreshold, or a path with no rightward step and
     * dX/dY below -4, brings them back. Otherwise they stay out. With dX=-100 and dY=20 the ratio
     * is -5, so they come back. With dX=dY=0 the ratio is NaN, so they stay out.
     */
    private void settleReverseDrag(float dX, float dY, ArrayList<Touch> positions) {


        boolean reverse = false;

        //左滑超过容差，复位
        if (dX <= -dragThreshold) {
            reverse = false;
        } else {
            //路径中有向右的点，则保持移出
            boolean rightForward = false;

            // One rightward step anywhere in the path keeps the overlays out.
            for (int i = 1; i < positions.size(); i++) {
                if (positions.get(i).x > positions.get(i - 1).x) {
                    rightForward = true;
                }
            }
            if (rightForward) {
                reverse = true;
            } else {
                if ((double) dX / dY < -4.0) {  //基本水平左滑，复位
                    reverse = false;
                } else {
                    reverse = true;
                }
            }
        }

        //保持移出
        if (reverse) {
            // Keep-out branch. It re-animates to the panel width without changing any flag.
            if (roomWebView.isBottomGameMode()) {
                if (isLeftShown) {
                    slideViews(bottomPanelView.getWidth(), animDuration);

                    roomWebView.animateTranslationX(bottomPanelView.getWidth(), animDuration);



                }
            } else if (roomWebView.isFullGameMode()){
                if (isLeftShown) {
                    slideViews(bottomPanelView.getWidth(), animDuration);

                } else {
                    if (isLandscape) {
                        roomWebView.animateTranslationX(bottomPanelView.getWidth(), animDuration);
                    }
                }
            } else if (roomWebView.isNoGameMode()) {
                if (isLeftShown) {
                    slideViews(bottomPanelView.getWidth(), animDuration);
                }
            }

        } else {
            // Return branch. It undoes the two stages in reverse order: room views first
            // (isLeftShown), then the full-screen game (isLandscape), which also hides the room
            // views again.
            if (roomWebView.isBottomGameMode()) {

                if (isLeftShown) {
                    slideViews(0, animDuration);       //向右复位
                    roomWebView.animateTranslationX(0, animDuration);//向右复位

                    isLeftShown = false;
                }
            } else if (roomWebView.isFullGameMode()){
                if (isLeftShown) {
                    slideViews(0, animDuration);       //向右复位

                    isLeftShown = false;
                } else {
                    if (isLandscape) {
                        roomWebView.animateTranslationX(0, animDuration);//向右复位

                        isLandscape = false;

                        hideAllViews();
                    }
                }
            } else if (roomWebView.isNoGameMode()) {
                if (isLeftShown) {
                    slideViews(0, animDuration);       //向右复位

                    isLeftShown = false;
                }
            }



        }
    }



    @Override
    public void onRoomTopUsers(ArrayList<RoomTopUser> topUserList) {
        super.onRoomTopUsers(topUserList);
        if (roomUserListView != null) {
            roomUserListView.setTopUsers(topUserList);
        }
    }


    private void runHbfTask(HBFInfo info) {
        HbfTask hbfTask = new HbfTask(this, info);
        getExecutor().submit(hbfTask);
    }


    private void runSfmTask(SFMInfo info) {
        SfmTask postTask = new SfmTask(this, info);
        getExecutor().submit(postTask);
    }


    private void runSanTask(SANInfo info) {
        FullScreenSanInfoTask postTask = new FullScreenSanInfoTask(this, info);
        getExecutor().submit(postTask);
    }



    /**
     * Reuses one AudioDialog but installs a fresh listener and resets every field on each call, so
     * no value carries over from the previous mic seat. micStatus is decoded only into the lock
     * and mute flags.
     */
    void showMicUserDialog(String micindex, String micStatus, final int normalIndex, MicStatusInfo.User micUser)//micStatus 代表麦位的属性，是否闭麦，上锁等
    {
        if (audioDialog == null) {
            audioDialog = new AudioDialog(this);
        }
        audioDialog.setListener(new FullScreenAudioDialogListener(this, micindex, micUser));
        // Room types 1 and 2 are both treated as voice rooms.
        audioDialog.setVoiceRoom(roomType == 2 || roomType == 1);
        if (dianPingUserView != null) {
            audioDialog.setMainSeat(String.valueOf(normalIndex).equals(dianPingUserView.getMainIndex()));
        }
        // If both the dianping and meeting views exist, this later check decides the main-seat
        // flag.
        if (meetingUserView != null) {
            audioDialog.setMainSeat(String.valueOf(normalIndex).equals(meetingUserView.getMainIndex()));
        }
        audioDialog.setMicIndex(micindex);
        audioDialog.setLocked(MicStatusInfo.isLock(micStatus));
        audioDialog.setMuted(MicStatusInfo.isMute(micStatus));
        audioDialog.setNormalIndex(String.valueOf(normalIndex));
        audioDialog.setVoiceType(roomInfo.voice_type);
        audioDialog.setHasWaitUsers(hasWaitUsers());
        audioDialog.setNotRoomOwner(!userCache.usernumber.equals(roomNumber));

        audioDialog.show();
    }



    /**
     * Equal width and height count as landscape, so only a strictly taller video is portrait.
     */
    void onVideoSizeChanged(IMediaPlayer mp) {
        //分辨率以mp为准
        if (mp.getVideoWidth() >= mp.getVideoHeight()) {
            isPortrait = false;
        } else {
            isPortrait = true;
        }
        layoutVideoView();
    }


    /**
     * Does nothing if there is no path view. Otherwise scrolling is disabled and touch effects and
     * room views are cleared before the gift path is drawn.
     */
    private void showGiftOnPath(Gift gift, String fromid, String toid, ArrayList<GiftReceUser> toUserList) {

        if (pathImageTouchView == null) {
            return;
        }

        setCanScroll(false);
        clearTouchEffect();
        hideAllViews();

        pathImageTouchView.showGift(gift, fromid, toid, toUserList);
    }


    void showPkDialog(String userid, String roomguid) {
        if (pkDialog == null) {
            pkDialog = new PkDialog(this);
            pkDialog.setListener(new PkDialogListener(this));
        }
        pkDialog.setRoomGuid(roomguid);
        pkDialog.show();
    }



    /**
     * A positive height means a bottom game. A height of zero or less opens the URL in the lottery
     * game view if that view exists.
     */
    private void openBottomGame(String gameUrl, float height) {
        //游戏链接，高度
        if (height > 0) {
            String url = UrlBuilder.buildUrl(gameUrl, userCache.token, roomNumber);
            // The built URL (game URL, token and room number) is compared with the current bottom
            // URL. If they match, the game view is only refreshed. If not, game_url is cleared and
            // the room info is re-applied.
            if (url.equals(roomInfo.bottom_url)) {
                updateGameView();
            } else {
                roomInfo.game_url = "";
                roomInfo.bottom_url = url;
                roomInfo.bottom_url_height = String.valueOf(height);
                roomWebView.setRoomInfo(roomInfo);
            }
        } else {
            if (chouJiangGameView != null) {
                chouJiangGameView.showGame(this, roomNumber, gameUrl);
            }
        }
    }


    /**
     * In a team PK, seats 0 to 3 belong to the left team and higher indexes to the right. Taps on
     * the other team's seats are ignored. For example, a left-team viewer tapping seat 5 gets
     * nothing.
     */
    private void showLikeyyDialog(String userid, boolean isUpWheat, boolean isOpen, int seatIndex) {
        if (isTeamPkType()) {
            //组队pk中，我在左边，只能点击左边。我在右边，只能点击右边
            if (teamPkStartInfo.isLeft(roomNumber)) {
                if (seatIndex > 3) {
                    return;
                }
            } else {
                if (seatIndex <= 3) {
                    return;
                }
            }
        }
        // Users who are neither admin nor anchor get the plain user card instead of the seat
        // dialog.
        if (!isAdmin(userCache.userid) && !isOwner(userCache.userid)) {
            showUserCardNoMic(userid, null);
            return;
        }
        if (likeYyAdapter == null) {
            likeYyAdapter = new LianMaiDialog(this);
            likeYyAdapter.setListener(new LikeyyListener(this));
        }
        likeYyAdapter.setUserId(userid);//麦上用户id
        likeYyAdapter.setUpWheat(isUpWheat);
        likeYyAdapter.setOpen(isOpen);
        likeYyAdapter.setSeatIndex(String.valueOf(seatIndex));
        likeYyAdapter.show();
    }



    void showUserCard(User user) {
        showUserCardForAct(user, null);
    }


    /**
     * The userid argument is used only when user is null. If user is null and userid is null or
     * empty, the helper is still created but no vote is sent.
     */
    private void showUserCardForAct(User user, String userid) {
        if (userInfoDialog == null) {
            userInfoDialog = new UserActionHelper(getApplication());
            // Tags the helper with this activity's hash code. It is set only when the helper is
            // first created.
            userInfoDialog.setCallerHashCode(this.hashCode());

        }


        if (user == null && !StringUtil.isEmptyOrNull(userid)) {
            userInfoDialog.voteActivity(roomInfo.act_id, userid);
        } else if (user != null) {
            userInfoDialog.voteActivity(roomInfo.act_id, user.getUserId());

        }
    }


    private void showRoomDialog(String userid, boolean isAdmin, boolean isFirst) {
        if (roomAdapter == null) {
            roomAdapter = new RoomUserDialog(this);
            roomAdapter.setListener(new RoomDialogListener(this));
        }
        roomAdapter.setUserId(userid);
        roomAdapter.setAdmin(isAdmin);
        roomAdapter.setFirst(isFirst);
        roomAdapter.setRoomConfig(roomConfig);
        roomAdapter.setRoomRole(getRoomRole());
        roomAdapter.show();
    }


    /**
     * Appends one point (x, y, current milliseconds) to the drag path. The list is created on
     * first use.
     */
    private void recordTouch(MotionEvent event) {
        if (touches == null) {
            touches = new ArrayList<>();
        }
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        touches.add(touch);
    }


    /**
     * Settles a vertical drag of the bottom panel. Any upward step in the path counts as up.
     * Otherwise the gesture counts as down when dX/dY is above 3. A horizontal total of at least
     * minSwipeDistance always counts as down.
     */
    private void onVerticalDragEnd(float allDX, float allDY, ArrayList<Touch> positions) {
        boolean isUp = false;

        if ((allDX != 0 || allDY != 0 || positions != null) && !(allDX >= minSwipeDistance)) {
            //路径中有向上的点，则认为向上
            boolean upForward = false;

            for (int i = 1; i < positions.size(); i++) {
                Touch touch = positions.get(i);
                Touch prevTouch = positions.get(i - 1);
                if (touch.y < prevTouch.y) {
                    upForward = true;
                }
            }
            if (upForward) {
                isUp = true;
            } else {
                // With dX=90 and dY=20 the ratio is 4.5, so the panel closes downward. With dX=30
                // and dY=20 the ratio is 1.5, so it settles up.
                if ((double) allDX / allDY > 3.0) {
                    isUp = false;  //向下
                } else {
                    isUp = true;
                }
            }
        } else {
            isUp = false;
        }


        // Up: the panel animates to 0, and the icons and messages ride at minus the panel height
        // above it. If the panel is not showing, the icons and messages are made invisible
        // instead.
        if (isUp) {  //向上复位
            if (roomWebView.isBottomGameMode()) {
                if (!isAnimating) {
                    if (bottomIconView.isGameTabSelected()) {
                        boolean messageIsVisible = roomWebView.isGameVisible();

                        if (messageIsVisible) {
                            bottomIconView.animateRootY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateTranslateY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateGameY(0, animDuration);
                    } else if (bottomIconView.isGiftTabSelected()) {
                        boolean messageIsVisible = roomGiftView.isPanelShowing();
                        if (messageIsVisible) {
                            bottomIconView.animateRootY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateTranslateY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateY(0, animDuration);
                    }
                }

            } else if (roomWebView.isFullGameMode()){
                if (!isAnimating) {
                    boolean messageIsVisible = roomGiftView.isPanelShowing();
                    if (messageIsVisible) {
                        bottomIconView.animateRootY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateTranslateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                }

            } else if (roomWebView.isNoGameMode()) {
                if (!isAnimating) {
                    boolean messageIsVisible = roomGiftView.isPanelShowing();
                    if (messageIsVisible) {
                        bottomIconView.animateRootY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateTranslateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                }

            }

        } else {  //向下复位

            if (roomWebView.isBottomGameMode()) {
                if (!isAnimating) {
                    if (bottomIconView.isGameTabSelected()) {
                        boolean messageIsVisible = roomWebView.isGameVisible();
                        if (messageIsVisible) {
                            bottomIconView.animateRootY(0, animDuration);
                            roomMsgView.animateTranslateY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebView.animateGameY(roomWebView.getGameHeight(), animDuration);
                        isAnimating = true;

                    } else if (bottomIconView.isGiftTabSelected()) {
                        boolean messageIsVisible = roomGiftView.isPanelShowing();
                        if (messageIsVisible) {
                            bottomIconView.animateRootY(0, animDuration);
                            roomMsgView.animateTranslateY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                        isAnimating = true;
                    }
                }

            } else if (roomWebView.isFullGameMode()){
                if (!isAnimating) {
                    boolean messageIsVisible = roomGiftView.isPanelShowing();
                    if (messageIsVisible) {
                        bottomIconView.animateRootY(0, animDuration);
                        roomMsgView.animateTranslateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                    isAnimating = true;

                }

            } else if (roomWebView.isNoGameMode()){
                if (!isAnimating) {
                    boolean messageIsVisible = roomGiftView.isPanelShowing();
                    if (messageIsVisible) {
                        bottomIconView.animateRootY(0, animDuration);
                        roomMsgView.animateTranslateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                    isAnimating = true;
                }
            }
        }

    }


    /**
     * Moves every overlay by the same X offset so they slide as one layer. The views checked for
     * null here may be absent, and the rest are expected to exist.
     */
    private void setViewsTranslationX(float value) {
        anchorLayout.setTranslationX(value);
        shouHuIconView.setTranslationX(value);

        if (lianMaiIconView != null) {
            lianMaiIconView.setTranslationX(value);
        }
        guiZuIconView.setTranslationX(value);
        roomUserListView.setTranslationX(value);

        bottomIconView.moveRootX(value);

        roomMsgView.translateX(value);

        if (closeIcon != null) {
            closeIcon.setTranslationX(value);
        }

        containerLayout.setTranslationX(value);
        if (bottomLayout3 != null) {
            bottomLayout3.setTranslationX(value);
        }
        floatAdvLayout.setTranslationX(value);
        bottomLayout.setTranslationX(value);

        if (centerIconView != null) {
            centerIconView.setTranslationX(value);
        }
        if (leftIconView != null) {
            leftIconView.setTranslationX(value);
        }
        if (adminIconView != null) {
            adminIconView.setTranslationX(value);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setTranslationX(value);
        }
        if (bottomLayout2 != null) {
            bottomLayout2.setTranslationX(value);
        }
        if (marqueeTextView != null) {
            marqueeTextView.setTranslationX(value);
        }
        if (marqueeText != null) {
            marqueeText.setTranslationX(value);
        }
        if (blurImageView != null) {
            blurImageView.setTranslationX(value);
        }
    }



    /**
     * Pushes the same micStatusMap2 to each seat view whose mode flag is active. More than one
     * view can receive it on a single event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData event) {
        if (cameraEnabled || teamPkRunning || isLianMaiPkMode) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicStatuses(micStatusMap2);
            }
        }
        if (isMarryMode || isMarryAccept || isMarryLoveMode || isDianZanSent) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(micStatusMap2);
            }
        }
        if (isAudioUserViewActive()) {
            audioUserView.setMicStatuses(micStatusMap2);
        }
    }


    @Override
    public void onRoomAdvs(ArrayList<RoomAdv> roomadvs) {
        super.onRoomAdvs(roomadvs);
        getRoomUIInfoChangeData().roomadvs = roomadvs;
        getRoomUIInfoChangeData().post();


    }



    /**
     * The sender's balance is updated and the HBF task is submitted for every packet. The red pack
     * and its room message are added only when the packet's room number matches this room.
     */
    @Override
    public void onHbfStatus(HBFInfo hbfInfo) {
        super.onHbfStatus(hbfInfo);
        applyBalanceChange(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "","");

        runHbfTask(hbfInfo);

        if (roomNumber.equals(hbfInfo.getRoomnumber())) {
            serviceRedPackLayout.setTopView(shouHuIconView);
            serviceRedPackLayout.addRedPack(hbfInfo);
            roomMsgView.addHbfMsg(hbfInfo);
        }
    }


    /**
     * Only the current user's balance changes, to the server's balance after the grab. The tip
     * message is added for every grab.
     */
    private void showGrabRedPackTip(HBQInfo beanInfo) {
        if (beanInfo.getUserid().equals(userCache.userid)) {
            applyBalanceChange(beanInfo.getUserid(), beanInfo.getYue(), null, "", "","");
        }

        String format = getResources().getString(R.string.qianghongbao_tip_format);
        String msg = String.format(format, beanInfo.getUsername(), beanInfo.getGet(), TxtCache.getCache(getApplication()).balance_name);
        getVerboseInfo().setMsg(msg);
        roomMsgView.addVerboseMsg(getVerboseInfo());
    }



    /**
     * Returns the first non-null entry whose userid equals the current user's id, or null if the
     * list is null, empty or has no match.
     */
    private MicStatusInfo.User findMyMicUser(ArrayList<MicStatusInfo.User> list) {
        if (!ListUtil.isEmptyOrNull(list)) {
            for (MicStatusInfo.User user : list) {
                if (user != null) {
                    if (user.userid.equals(userCache.userid)) {
                        return user;
                    }
                }
            }

        }
        return null;

    }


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
    public void onPKApply(PKApplyInfo info) {
        super.onPKApply(info);
        // acceptPkApply starts false, so applies are dropped until it is set.
        if (!acceptPkApply) {
            return;
        }
        // In special mode the apply is answered at once and no UI event is posted. If both the
        // running service and the bound roomService exist, the reply goes through each of them.
        if (isInSpecialMode()) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().replyPkApply(info.from, roomNumber, info.time);
            }
            if (roomService != null) {
                roomService.replyPkApply(info.from, roomNumber, info.time);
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
    public void onPKTimeAddApply(PKTimeAddApplyInfo info) {
        super.onPKTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        timeAddApplyData.info = info;
        org.greenrobot.eventbus.EventBus.getDefault().post(timeAddApplyData);
    }


    @Override
    public void onPKStart(PKStartInfo info) {
        super.onPKStart(info);
        // roomNumber must be non-null here. PKs between two other rooms are ignored, so none of
        // the fields below are touched.
        if (!roomNumber.equals(info.from) && !roomNumber.equals(info.to)) {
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
    public void onPKEnd(PKEndInfo info) {
        // Unlike onPkStart, this does not check that the PK involves this room's anchor.
        super.onPKEnd(info);
        pkEndBaseMs = DateUtil.getCurrentMS();
        pkEndInfo = info;
        clickEnabledB = true;
        clickEnabledA = false;
        pkRoomNumber = info.winner;
        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(pkEndData);

        // equals is called on roomNumber, so a null winner just counts as not won.
        if (dayTaskFloatView != null && roomNumber.equals(pkRoomNumber)) {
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
    public void onPKValue(PKValueInfo info) {
        super.onPKValue(info);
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
    public void onShangMai(ShangMaiInfo shangMaiInfo) {
        super.onShangMai(shangMaiInfo);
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
    public void onXiaMai(XiaMaiInfo info) {
        super.onXiaMai(info);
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


    @Override
    public void onMicValue(MicValueInfo micValueInfo) {
        super.onMicValue(micValueInfo);
        // Modes 1 and 2 feed the dianPing view and mode 3 the meeting view, and other modes ignore
        // volume updates. In modes 1 and 2 dianPingUserView must already exist, since it is used
        // without a null check.
        if (roomType == 2 || roomType == 1) {
            dianPingUserView.setValues(micValueInfo.values);
            if (notifyMicValueData == null) {
                notifyMicValueData = new NotifyMicValueData();
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(notifyMicValueData);
        } else if (roomType == 3) {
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
            // layout asks lianMaiPkView and the PK layout marryLoveView for the position, and the
            // audio layout uses the number as is. If no layout is active, micIndex stays 0 and the status is written
            // under key 0.
            int micIndex = 0;
            if (isMute) {
                if (isLianMaiActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isMicOrPkActive()) {
                    micIndex = marryLoveView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isAudioUserViewActive()) {
                    micIndex = Integer.valueOf(userNumber);
                }
                micStatusMap2.put(micIndex, "4");
                org.greenrobot.eventbus.EventBus.getDefault().post(teamPkMicStatusData);
            } else {
                if (isLianMaiActive()) {
                    micIndex = lianMaiPkView.getMicPosition(Integer.valueOf(userNumber));
                } else if (isMicOrPkActive()) {
                    micIndex = marryLoveView.getMicPosition(Integer.valueOf(userNumber));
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

        // This handler chooses its branch by roomType, while onMicStatus chooses by which user view
        // exists. In modes 1 and 2 the dianPing view is expected, and in mode 3 the meeting view.
        if (roomType == 2 || roomType == 1) {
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

        } else if (roomType == 3) {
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
    public void onTeamPKValue(TeamPKValueInfo teamPkValueInfo) {
        super.onTeamPKValue(teamPkValueInfo);
        this.teamPkValueInfo = teamPkValueInfo;
        if (teamPkValueData == null) {
            teamPkValueData = new TeamPkValueData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkValueData);
    }


    @Override
    public void onTeamPKUserDanger(TeamPKUserDangerInfo dangerInfo) {
        super.onTeamPKUserDanger(dangerInfo);
        this.dangerInfo = dangerInfo;
        if (teamPkDangerData == null) {
            teamPkDangerData = new TeamPkDangerData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkDangerData);
    }


    @Override
    public void onTeamPKUserDie(TeamPKUserDieInfo dieInfo) {
        super.onTeamPKUserDie(dieInfo);
        this.dieInfo = dieInfo;
        if (teamPkDieData == null) {
            teamPkDieData = new TeamPkDieData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkDieData);
    }


    @Override
    public void onTeamPKUserLive(TeamPKUserLiveInfo liveInfo) {
        super.onTeamPKUserLive(liveInfo);
        this.liveInfo = liveInfo;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(teamPkLiveData);
    }


    @Override
    public void onTeamPKLevel(TeamPKLevellInfo info) {
        super.onTeamPKLevel(info);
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
        roomUserListView.addWelcome(welcomInfo);
    }


    @Override
    public void onBye(ByeInfo byeInfo) {
        super.onBye(byeInfo);
        roomMsgView.addByeMsg(byeInfo);
        roomUserListView.addOperation(byeInfo.getUserid());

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
        super.onKaiShouHu(kaiShouHuInfo);
        if (shouHuLuxView != null) {
            shouHuLuxView.setShouHuInfo(kaiShouHuInfo);
            runOnUiThread(new ShouHuLuxRunnable(this));
        }
    }


    @Override
    public void onSKK(SKKInfo skkInfo) {
        super.onSKK(skkInfo);
        roomMsgView.addSkkMsg(skkInfo);
        EventBus.getDefault().post(dianZanData);
    }


    @Override
    public void onSYS(SYSInfo sysInfo) {
        super.onSYS(sysInfo);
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
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());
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


    /**
     * The gift send request's answer: a paid gift goes to the room, a refused one is told.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftResult(GiftSendHttpResult result) {
        if (giftListener != null) {
            giftListener.onSendGiftResult(result);
        }
    }


    @Override
    public void onSGG(SGGInfo sggInfo) {
        super.onSGG(sggInfo);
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
    public void onSFM(SFMInfo sfmInfo) {
        super.onSFM(sfmInfo);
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
    public void onSAN(SANInfo sanInfo) {
        super.onSAN(sanInfo);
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
    public void onHBF(HBFInfo hBFInfo) {
        super.onHBF(hBFInfo);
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
    public void onHBQ(HBQInfo hBQInfo) {
        super.onHBQ(hBQInfo);
        this.hbqInfo = hBQInfo;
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



    void switchMic(String liveID, String userID, int vip) {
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


    /**
     * Empties both mic layouts and shows a single full-screen user. notifyMicUserData is posted
     * once for each layout present, so twice when both exist.
     */
    void showFullScreenUser(String liveID, MicStatusInfo.User user) {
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
    public void onTeamPKSkill(TeamPKSkillInfo teamPKSkillInfo) {
        super.onTeamPKSkill(teamPKSkillInfo);
        teamPkSkillInfo = teamPKSkillInfo;

        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(teamPkSkillData);
    }


    @Override
    public void onTeamPKEnd(TeamPKEndInfo teamPKEndInfo) {
        super.onTeamPKEnd(teamPKEndInfo);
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


    private void releaseExtras() {}


    private void resetExtras() {}


    /**
     * Pages 0 and 2 show room covers, page 1 holds the player layout.
     */
    private class CoverPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> covers;

        public CoverPagerAdapter(Context context, ArrayList<String> covers) {
            this.context = context;
            this.covers = covers;
        }

        @Override
        public int getCount() {
            // The page count is fixed at three whatever the size of covers.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself, so identity is enough to match them.
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0||position==2) {
                // covers must hold at least three entries, since pages 0 and 2 read their own
                // index; the entry at index 1 is never read here.
                String cover = covers.get(position);
                view = LayoutInflater.from(context).inflate(com.bratetix.commonapp.R.layout.layout_room_cover, null);
                ImageView iv_cover = (ImageView) view.findViewById(com.bratetix.commonapp.R.id.iv_cover);
                // The placeholder is set first, so an empty or null cover still leaves a visible
                // image.
                ImageLoader.loadDrawable(context, iv_cover, com.bratetix.commonapp.R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(cover)) {
                    ImageLoader.loadImage(context, iv_cover, ApiConfig.getImageUrl(cover));
                }
            } else if (position == 1) {
                view =  LayoutInflater.from(context).inflate(com.bratetix.commonapp.R.layout.activity_fullscreenpull, null);
                parentLayout = (FrameLayout) view.findViewById(com.bratetix.commonapp.R.id.parentFL);
                // If page 1 is destroyed and built again, parentLayout points to the newly
                // inflated layout and dataReady is set again.
                dataReady = true;
                initIfReady();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    public int roomType;

    /**
     * 房间类型由 room_type 给出（1、2、3 为语音房），界面先填房间信息再开始拉流；房间连接在服务就绪后建立
     */
    private void loadRoomContent() {
        // a room in audition mode (act_id) is the casting room; a voice show (live_mode "voice", as its
        // start form posts it) is a voice room with seats; a meeting's room_type is "meeting", a video room
        roomType = roomInfo.room_type != null && roomInfo.room_type.matches("\\d+") ? Integer.parseInt(roomInfo.room_type) : roomInfo.isXuanJueMode() ? 1 : "voice".equals(roomInfo.live_mode) ? 2 : 0;
        roomParam = roomInfo.guest_mic_num;
        openDynamicPublish();
        fillRoomInfo();
        prepareVideoPlayer();
    }

    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        // 上锁的房间（服务器只告诉观众上了锁，不给密码）先问密码，交服务器核对，对了才进；凭会议码进来的服务器已核对过，不带锁
        if (StringUtil.isEmptyOrNull(roomInfo.pwd) || isCurrentUserOwner()) {
            connectRoom();
            return;
        }
        final EditText pwdEdit = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.StartShow_txt_pwd).setView(pwdEdit).setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, w) -> finish())
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    HttpUtil.RequestParams params = new HttpUtil.RequestParams();
                    params.setAction("get_room_info");
                    params.add("roomnumber", roomNumber);
                    params.add("pwd", pwdEdit.getText().toString());
                    HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", params, new SimpleCallback() {
                        @Override
                        public void onSuccess(CallMessage message, String result) {
                            runOnUiThread(() -> {
                                try {
                                    if ("200".equals(JsonParser.parseString(result).getAsJsonObject().get("api_code").getAsString())) {
                                        connectRoom();
                                        return;
                                    }
                                    showToast(getString(R.string.room_pwd_wrong));
                                } catch (Exception e) {
                                    showParseException();
                                }
                                finish();
                            });
                        }

                        @Override
                        public void onFailure(CallMessage message, Throwable error) {
                            runOnUiThread(() -> {
                                showNetException();
                                finish();
                            });
                        }
                    });
                }).show();
    }

    /**
     * 分页模式下房间页面生成后才绑定界面
     */
    private void initIfReady() {
        if (dataReady && parentLayout != null) {
            bindViews(parentLayout);
            initRoomView();
            setListeners();
            loadRoomContent();
        }
    }

    private void startPull(String url) {
        roomInfo.download_video_add = url;
        prepareVideoPlayer();
    }
    public String showerId;
    public String pkPushUrl;
    public CharSequence roomTitle;
    public String roomConfig;
    public int micMode;
    public void setSwitchState(String p0) {
    }
    public void clearTouchEffect() {
    }
    public void refreshShouHuList() {
        if (mixUserListView != null) {
            mixUserListView.showShouHuList(roomNumber);
        }
    }
    /** The top-right icon's tap: the room's online users are loaded again (refreshRoomUsers2). */
    public void refreshRoomUsers() {
        refreshRoomUsers2();
    }
    public void stopLiveService() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicDown();
        }
        if (roomService != null) {
            roomService.sendMicDown();
        }
    }
    public void resetOverlays() {
    }
    public void resetMixUsers() {
    }
    public void refreshPeriscope() {
    }
    public void refreshPkInfo(Object p0) {
    }
    /**
     * PK 比分条：winner 为 null 时 PK 进行中（开始消息），否则为结束消息的胜方
     */
    public void refreshPkInfo(String winner) {
        isPkStarted = winner == null;
        pkStartReceiveTime = pkStartTime;
        pkEndReceiveTime = pkEndBaseMs;
        showPkValueView(winner);
    }
    public void pauseLiveStreams() {
    }
    public void onRoomPause() {
    }
    /** The room's alert (a system tip): a message the user confirms. */
    public void showAlertDialog(String msg) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText(msg);
        dialog.show();
    }
    public void updatePkInfo() {
    }
    public void startRoomSession() {
    }
    public void updateAdminIcon() {
    }
    public void showPkViews() {
    }
    public void hidePkTip() {
    }
    public void layoutPkViews() {
    }
    public void loadCoverImage() {
        ImageLoader.loadImage(this, coverBgIV, ApiConfig.getImageUrl(getRoomCover()));
    }
    public boolean isApplyMicForbidden() {
        return false;
    }
    public void sendTouchPoint(float p0, float p1, Object p2) {
    }
    public void sendGameTouch(float p0, float p1, Object p2) {
    }
    public void stopVideo() {
        stopPlayer();
    }
    public void releaseStreamer() {
    }
    public void initRoomListeners() {
    }
    public void initGiftViews() {
    }
    private void initUserViews() {
        if (mixUserListView != null) {
            mixUserListView.setActivity(this);
        }
    }
    public void initGameViews() {
    }
    public void initAudioRoom() {
        if (audioUserView != null) {
            audioUserView.setVisibility(View.VISIBLE);
            // The anchor holds the host seat until the room names another host (onZhuChi).
            audioUserView.setZhuChi(ApiConfig.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time), roomInfo.nickname);
        }
    }
    public void loadRoomData() {
    }
    public void togglePanel(boolean p0, Object p1, Object p2) {
    }
    public String getRoomCover() {
        return roomInfo.upload_cover;
    }
    public void initStreamService() {
    }
    public void setSwitchState(boolean p0) {
    }
    public void resetTouchPosition() {
    }
    /**
     * The room's views (seat grids, full-screen user) take the streamer helper; its push set-up
     * (initPushStream) waits until this viewer pushes, on a mic seat (joinChannel).
     */
    private void prepareRoomViews() {
        agoraManager = RoomService.isRunning() ? RoomService.getInstance().getAgoraHelper() : AgoraHelper.getInstance(getApplicationContext());
        agoraManager.init();
    }
    public void refreshAnchorInfo() {
    }
    public void initOffsets() {
    }
    public void pushStreamUrl(String p0) {
    }
    public boolean isMicMuted() {
        return micMuted;
    }
    public void showRoomEndView() {
    }
    public void closeBottomWeb() {
    }
    public void initRoomViews(FrameLayout p0) {
    }
    public void initRoomWidgets(FrameLayout p0) {
    }
    public void initBottomViews() {
    }
    public void startRoomPlay() {
    }
    public void registerTouchView(VerticalViewPager p0) {
    }
    public void registerTouchView(EditParentView p0) {
    }
    public void refreshRoomState() {
    }
    public void rejoinRoom() {
    }
    /** The guard icon's count: the room's guard list is loaded again (onShouHuListResult shows it). */
    public void refreshShouHuIcon() {
        if (roomUserListManager == null) {
            roomUserListManager = new RoomUserListHelper(getApplication());
        }
        roomUserListManager.requestShouHuList(roomNumber);
    }
    public boolean isLianMaiActive() {
        return false;
    }
    public void updatePkImage() {
    }
    public void showRankDialog() {
    }
    public String getRoomRole() {
        return null;
    }
    public void postTask(PaySuccessRunnable task) {
        runOnUiThread(task);
    }
    public String getAvatarUrl(String userid) {
        return ApiConfig.getAvatarUrl(userid, "");
    }
    public void refreshRoomView() {
    }
    public boolean isDianPingPk() {
        return false;
    }
    public boolean isMeetingPk() {
        return false;
    }
    public void showGiftSendDialog() {
        roomGiftView.animateTo(0, 300);
    }
    public void showLianMaiInviteDialog(String p0) {
        showShangMaiInviteDialog(p0);
    }
    /** A viewer the anchor made admin manages the room. */
    public boolean isManager() {
        return isCurrentUserAdmin();
    }
    public String roomParam;
    public String formatNumber(String p0) {
        // as the finish screen shows counts: from 10000 on in units of 10000 ("w")
        return p0.matches("\\d+") && Long.parseLong(p0) >= 10000 ? Long.parseLong(p0) / 10000 + "w" : p0;
    }
    public void showLikeyyDialog() {
    }
}
