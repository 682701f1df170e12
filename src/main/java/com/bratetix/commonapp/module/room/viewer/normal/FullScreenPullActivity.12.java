package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.room.view.RoomRankView;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueUserListView;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.room.FullSurfaceSingleView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.board.H5BoardView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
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
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.StringUtil;

/**
 * Full-screen viewer room screen. It listens for page changes, streamer info and errors, Agora
 * callbacks and touches. The fields below hold the views that bindViews looks up from the room
 * layout.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener,View.OnTouchListener {
    private RelativeLayout contentLayout;
    private LianMaiIconView lianMaiIconView;
    private View overlayView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private PeriscopeLayout periscopeLayout;
    private View contentView;
    RoomMsgRL roomMsgView;
    private PKZhuanPanWebRL pkZhuanPanView;
    private NormalFlyMsgView normalFlyMsgView;
    AudioAUserView audioUserView;
    AlwaysMarqueeTextView marqueeText;
    private MicWaitUserRL micWaitUserView;
    private ShowingGiftRL showingGiftView;
    private DayTaskFloatView dayTaskFloatView;
    LuxGiftView luxGiftView;
    private ChouJiangGameWebRL chouJiangGameView;
    ShouHuLuxView shouHuLuxView;
    private H5BoardView h5BoardView;
    private RelativeLayout overlayLayout;
    private ImageView leftIconView;
    private UserCardRL userCardView;
    private ImageView centerIconView;
    private AdminUserRL adminUserView;
    private ImageView adminIconView;
    private BlackUserRL blackUserView;
    private RoomProductListView productListView;
    private RedPackFramLayout redPackLayout;
    private ImageView avatarRbIcon;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private PkMuteView pkMuteView;
    private FaHongBaoRL faHongBaoLayout;
    private RelativeLayout overlayLayout2;
    private FloatAdvFL floatAdvLayout;
    XuanJueUserListView xuanJueUserListView;
    LinearLayout bottomLayout;
    DianPingUserView dianPingUserView;
    private LinearLayout bottomLayout2;
    MeetingUserView meetingUserView;
    private TextView shouHuNumText;
    private RoomRankMiniView roomRankMiniView;
    private TextView pointText;
    private RoomRankView rankView;
    private TextView pointNameText;
    private ImageView publishTextIcon;
    private RelativeLayout anchorLayout;
    private FullSurfaceSingleView fullSurfaceView;
    private AvatarView avatarView;
    private TextView anchorNameText;
    private TextView anchorShouHuText;
    private TextView anchorFollowStatusText;
    private TextView anchorFollowText;
    private RoomUserListRL roomUserListView;
    private GuiZuIconView guiZuIconView;
    private FrameLayout parentLayout;
    GuiZuListView guiZuListView;
    private FrameLayout bottomFrame;
    private ShouHuListView shouHuListView;
    private ShouHuIconView shouHuIconView;
    private View maskView;
    KSYTextureView playerView;
    private VideoCloseView videoCloseView;
    ImageView coverImage2;
    private VideoPauseView videoPauseView;
    private ImageView closeIcon;
    private RoomCloseView roomCloseView;
    private TextView countTextView;
    private ImageView bgImageView;
    private TextView roomNumberText;
    private ImageView audioBgImageView;
    private TextView viewNumText;
    private PKValueView pkValueView;
    private LinearLayout containerLayout;
    LianMaiPkView lianMaiPkView;
    private LinearLayout bottomLayout3;
    MarryLoveView marryLoveView;
    private View blankView;
    private View bottomView;
    private View boardShareView;
    private ImageView firstImage;
    private View bottomPanelView;
    private ImageView blurImageView;
    private View announceAnchorView;
    private RoomLQAdvListView lqAdvListView;
    RoomGiftRL roomGiftView;
    private PathImageTouchView pathImageTouchView;
    private RoomGiftPlusRL roomGiftPlusView;
    private WanListView wanListView;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeTextView;
    private ImageView blurBackView;
    RoomEditView roomEditView;
    private ImageView blurFrontView;
    RoomBottomIconView bottomIconView;
    ImageView bottomOverlayImage;
    RoomWebRL roomWebView;
    MixUserListView mixUserListView;
    /**
     * Duration passed to every panel animation that handleSlide starts.
     */
    long animationDuration;
    /**
     * Gates every animation in handleSlide, so nothing moves while it is false. handleSlide only
     * ever clears it, right after starting a move of the panel to 0. Within this class, later
     * calls therefore move nothing until other code sets it true again.
     */
    boolean isAnimating;
    /**
     * Leftward threshold for handleSlide. With a value of 100, an orginX of -100 or less skips the
     * track check and takes the branch that moves the panel to 0.
     */
    private float minSwipeDistance;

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
        coverImage2 = (ImageView) this.parentLayout.findViewById(R.id.iv_cover);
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
        roomUserListView = (RoomUserListRL) this.parentLayout.findViewById(R.id.roomUserListRL);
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
}
