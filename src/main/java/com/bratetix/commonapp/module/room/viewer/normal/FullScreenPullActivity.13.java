package com.bratetix.commonapp.module.room.viewer.normal;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.dialog.RoomUserDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dianpingpk.DianPingUserView;
import com.bratetix.commonapp.widget.mettingpk.MeetingUserView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer screen whose room overlays can be slid sideways off screen and whose bottom game or gift
 * panel can be dragged vertically. The slide state lives in isLeftShown and isLandscape, and the
 * settle methods below must keep both in step.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private AudioDialog audioDialog;
    AudioAUserView audioUserView;
    RoomBottomIconView bottomIconView;
    TeamPkStartInfo teamPkStartInfo;
    boolean cameraEnabled;
    boolean teamPkRunning;
    AlwaysMarqueeTextView marqueeText;
    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    private LinearLayout containerLayout;
    private PathImageTouchView pathImageTouchView;
    private ArrayList<String> coverUrls;
    private FloatAdvFL floatAdvLayout;
    ShouHuLuxView shouHuLuxView;
    private RelativeLayout contentLayout;
    private RelativeLayout anchorLayout;
    private CoverPagerAdapter pagerAdapter;
    private RoomUserListRL roomUserListView;
    LinearLayout bottomLayout;
    private ImageView adminIconView;
    private ImageView centerIconView;
    private ImageView leftIconView;
    private ImageView bgImageView;
    private ImageView audioBgImageView;
    private ImageView blurImageView;
    private ImageView closeIcon;
    private TextView anchorFollowStatusText;
    private ShouHuIconView shouHuIconView;
    private LianMaiIconView lianMaiIconView;
    private GuiZuIconView guiZuIconView;
    private DayTaskFloatView dayTaskFloatView;
    private LinearLayout bottomLayout3;
    private LinearLayout bottomLayout2;
    private NormalFlyMsgView normalFlyMsgView;
    private ShowingGiftRL showingGiftView;
    RoomMsgRL roomMsgView;

    RoomEditView roomEditView;

    RoomWebRL roomWebView;
    private ChouJiangGameWebRL chouJiangGameView;

    RoomGiftRL roomGiftView;

    String lastRoomId;

    boolean firstIn = true;

    private AlwaysMarqueeTextView marqueeTextView;

    private final int maxMicCount;
    private final int maxSize;

    private UserActionHelper userInfoDialog;

    PkDialog pkDialog;
    private RoomUserDialog roomAdapter;
    private float dragThreshold;//允許拖动容差
    private float minSwipeDistance;//允許拖动容差
    long animDuration;
    private int fullWidth;
    private int halfWidth;
    private int extraY;
    private int bottomBound;

    private ArrayList<Touch> touches;

    private boolean clickEnabledA;
    private boolean clickEnabledB;
    private boolean isPortrait = true;
    boolean isLandscape;  //标记是否 左移
    private boolean isLeftShown;
    boolean isAnimating;

    private LianMaiDialog likeYyAdapter;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    Bitmap coverBitmap;

    private ContentObserver contentObserver;

    private HashMap<Integer, String> micStatusMap2;
    private View bottomPanelView;
    private View overlayView;

    DianPingUserView dianPingUserView;
    MeetingUserView meetingUserView;

    boolean isLianMaiPkMode;
    boolean isMarryAccept;
    boolean isMarryMode;
    boolean isMarryLoveMode;
    boolean isDianZanSent;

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

    private String fullScreenUserId;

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
    private void showMicUserDialog(String micindex, String micStatus, final int normalIndex, MicStatusInfo.User micUser)//micStatus 代表麦位的属性，是否闭麦，上锁等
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
    private void onVideoSizeChanged(IMediaPlayer mp) {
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

    private void showPkDialog(String userid, String roomguid) {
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
        if (!isRoomAdmin(userCache.userid) && !isRoomAnchor(userCache.userid)) {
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


    private void showUserCard(User user) {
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


    UserCache userCache;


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
    public void onHbfInfo(HBFInfo hbfInfo) {
        super.onHbfInfo(hbfInfo);
        applyBalanceChange(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "","");

        runHbfTask(hbfInfo);

        if (roomNumber.equals(hbfInfo.getRoomnumber())) {
            serviceRedPackLayout.setTopView(shouHuIconView);
            serviceRedPackLayout.addRedPack(hbfInfo);
            roomMsgView.addHbfMsg(hbfInfo);
        }
    }

    /**
     * Only the current user's balance changes, as the cached balance plus the amount grabbed.
     * Unparsable values count as 0, so a balance of "120" and a grab of "30" store "150", while
     * "x" and "30" store "30". The tip message is added for every grab.
     */
    private void showGrabRedPackTip(HBQInfo beanInfo) {
        if (beanInfo.getUserid().equals(userCache.userid)) {
            long oldBalance = 0;
            long localAward = 0;
            try {
                oldBalance = Long.parseLong(userCache.balance);
            } catch (Exception e) {
                oldBalance = 0;
            }
            try {
                localAward = Long.parseLong(beanInfo.getGet());
            } catch (Exception e) {
                localAward = 0;
            }
            applyBalanceChange(beanInfo.getUserid(), String.valueOf(oldBalance + localAward), null, "", "","");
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
}
