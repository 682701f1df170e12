/*
 * Shows one course's detail screen, with header, price, favourite state, four content tabs, a
 * flattened lesson list, comments and the anchor's profile, and drives buying, following,
 * reporting and lesson playback from it. Loading starts in initData, which needs the host user
 * resolved from parseIntent and asks the course presenter for details by that user's haoma. Every
 * result comes back as an EventBus event on the main thread; onCourseDetailResult fills the views,
 * appends lessons and sets off the comment, save and history steps. Buying runs from requestBuyNow
 * through ifCanBuyResult to either the hashCode-filtered free-buy round trip or the pay screen.
 * Event handling is bounded by registration in onCreate and unregistration in onDestroy, and the
 * static player listeners reach the activity only through weak references.
 */
package com.bratetix.commonapp.module.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.event.ClickCommentZanEvent;
import com.bratetix.commonapp.event.CommentZanResultEvent;
import com.bratetix.commonapp.module.attention.BitmapData;
import com.bratetix.commonapp.module.attention.CourseDetailData;
import com.bratetix.commonapp.module.attention.CoursePresenter;
import com.bratetix.commonapp.module.attention.LessonListView;
import com.bratetix.commonapp.module.attention.VideoPathStatus;
import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.course.event.ClassDelEvaEvent;
import com.bratetix.commonapp.module.course.videoplay.AliyunVodPlayerView;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.VipBuyResult;
import com.bratetix.commonapp.module.tagdynamic.fragment.TagDynamicListFragment;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.course.CourseItem;
import com.bratetix.commonapp.pojo.course.IfCanBuyItem;
import com.bratetix.commonapp.pojo.course.LessonItem;
import com.bratetix.commonapp.pojo.course.PinLunItem;
import com.bratetix.commonapp.pojo.course.PinLunListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.pay.PayCourseActivity;
import com.bratetix.commonapp.widget.activity.pay.PayCourseSuccessActivity;
import com.bratetix.commonapp.widget.activity.pay.ShouHuPayInfo;
import com.bratetix.commonapp.widget.activity.report.ReportReasonActivity;
import com.bratetix.commonapp.widget.view.course.AliyunScreenMode;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.tbs.WebView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides BaseRouterActivity's hooks setLayout, findViews, parseIntent, initViews, initListeners
 * and initData, and acts itself as the click listener for the tab, back, buy, favourite and follow
 * views.
 */
public class CourseDetailActivity extends BaseRouterActivity {
    private LinearLayout courseRightLayout;
    private LoadMoreListener loadMoreListener;
    private TextView courseNumView;
    private RelativeLayout parentLayout;
    private TextView buyNowView;
    private LinearLayout courseMiddleLayout;
    private ImageView wallImage3;
    private MyRecyclerView commentRecycler;
    private FollowView followView;
    /**
     * Holds the tab last passed to selectTab, one of tabOne to tabFour; updateBuyLayout reads it,
     * and it is 0 until initData selects tab two.
     */
    private int selectedTab;
    /**
     * Set from a lesson click event together with lessonIndex, then written onto the video path
     * data when the play auth result comes back.
     */
    String lessonId;
    /**
     * Anchor shown in the profile header, taken from the course detail; the follow, unfollow,
     * watch-live, user-info and commit-work actions return early while it is null.
     */
    private User anchorUser;
    private UserActionHelper followHelper;
    private NumTextView fansCountView;
    private TextView priceView;
    private TextView jobView;
    private ImageView wallImage2;
    private TextView courseThreeTxt;
    /**
     * While non-null, loadBitmapAsync submits no new loader and recycleBitmap releases bitmap; the
     * parameter of the same name in onLoadBitmap does not assign this field.
     */
    BitmapData bitmapData;
    /**
     * Tab ids used as case labels in selectTab and compared in updateBuyLayout; as final fields
     * with constant initializers they are constant expressions, which the switch requires.
     */
    private final int tabOne = 1;
    private final int tabTwo = 2;
    private View lineView4;
    private TextView teacherView;
    private final int tabThree = 3;
    private LinearLayout dianPingLayout;
    private LinearLayout topLayout;
    private LinearLayout addCommentLayout;
    private TextView favTextView;
    /**
     * Index into the flattened lessonList, so chapter header rows are counted too.
     */
    int lessonIndex;
    private LinearLayout commitWorkLayout;
    private TextView freePriceView;
    private TextView courseNameView;
    private final int tabFour = 4;
    /**
     * Comes from the intent or is built from hostNumber by ensureHostUser; its haoma keys the
     * detail, comment, save, can-buy and free-buy requests, and loadLessonList, loadCommentList
     * and requestBuyNow read it without a null check.
     */
    User hostUser;
    private TagDynamicListFragment dynamicTagFragment;
    private LinearLayout courseTwoLayout;
    private TextView watchLiveView;
    private TextView titleView;
    private LinearLayout courseLeftLayout;
    private TextView studentNumView;
    private WebView introWebView;
    private CommonClickListener clickListener;
    private TextView buyerCountView;
    private RelativeLayout editCommentLayout;
    private ImageView favIcon;
    private TextView courseFourTxt;
    private View lineView2;
    /**
     * Used to prefix the player-state toasts in showPlayerState with the current time of day.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SS");
    private CoursePresenter courseLoader;
    /**
     * The haoma read from the extraMap JSON, or "-" when that JSON fails to parse, which still
     * counts as non-empty in ensureHostUser.
     */
    private String hostNumber;
    private LessonListView lessonAdapter;
    private TextView courseTwoTxt;
    private LinearLayout priceLayout;
    /**
     * Current player screen mode, changed by setScreenMode and updateScreenMode from
     * ScreenModeListener callbacks.
     */
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private View lineView1;
    private CommentListView commentAdapter;
    private ImageView backView;
    private MyRecyclerView lessonRecycler;
    private ArrayList<LessonItem> lessonList;
    private View lineView3;
    private ExecutorService executor;
    private ImageView wallImage1;
    /**
     * One page counter shared by the lesson and comment lists; resetting it for one list also
     * resets it for the other, and both appendPage calls receive its current value.
     */
    private int pageNumber = 0;
    private com.bratetix.commonapp.module.course.CommentManager commentLoader;
    private GenderView genderView;
    private CourseItem courseItem;
    private TextView courseOneTxt;
    private TextView pointView;
    private PublishManager publishHelper;
    private ConstraintLayout buyLayout;
    private final int startPage = 0;
    private LinearLayout courseOneLayout;
    private TagListPresenter tagListLoader;
    private AvatarView avatarView;
    private LinearLayout courseFourLayout;
    private ArrayList<PinLunItem> commentList;
    /**
     * Page size handed to countPages and to both appendPage calls.
     */
    private final int pageSize = 100;
    private ImageView courseBgView;
    private LinearLayout courseThreeLayout;
    private Bitmap bitmap;
    private int commentCount;
    /**
     * Course favourite state kept as a string; "1" means favourited, and any other value, null
     * included, is treated as not favourited.
     */
    private String favFlag;
    private TextView nameView;
    /**
     * Copied from class_roomnumber once the detail loads; goReport does nothing until then.
     */
    private String roomNumber;
    AliyunVodPlayerView aliyunVodPlayerView;
    private int lessonCount;

    /**
     * Adds the tag feed fragment to fl_container the first time only; later detail results find
     * dynamicTagFragment already set and skip, so a reload never stacks a second fragment. It
     * needs courseItem because the tag id is its class_roomnumber.
     */
    private void showDynamicTags() {
        if (courseItem == null) {
            return;
        }
        if (dynamicTagFragment == null) {
            dynamicTagFragment = new TagDynamicListFragment();
            dynamicTagFragment.setListType(78);
            dynamicTagFragment.setTagId(courseItem.class_roomnumber);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, dynamicTagFragment).commit();
        }
    }

    /**
     * Sends an unfollow or follow request for classid according to favFlag; the local flag, icon
     * and text change only when an AddFavResult reports success.
     */
    private void toggleFavorite() {
        if (courseItem == null) {
            return;
        }
        if ("1".equals(favFlag)) {
            courseLoader.unfollowCourse(courseItem.classid);
        } else {
            courseLoader.followCourse(courseItem.classid);
        }
    }

    /**
     * Opens PayCourseActivity with pay info built from courseItem and hostUser. courseItem fields
     * are read without a check, so the detail must have loaded; the free-buy path writes the
     * server's price and pay types into courseItem before calling here.
     */
    private void startPayActivity() {
        if (hostUser == null) {
            showToast("信息获取有误");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 1);
        ShouHuPayInfo info = new ShouHuPayInfo();
        info.alipaytype = courseItem.androidalitype;
        info.wxpaytype = courseItem.androidwxtype;
        info.shouhuid = "9021";
        info.shouhutype = "9021";
        info.zhuboid = hostUser.haoma;
        info.price = courseItem.price;
        intent.putExtra("SHOUHUPAYINFO", info);
        intent.putExtra("data", courseItem);
        intent.putExtra("THISCOVER", courseItem.live_banner);
        intent.setClass(this, PayCourseActivity.class);
        startActivity(intent);
    }

    /**
     * Tab one always shows the buy bar; any other tab shows it only while buyNowView is enabled,
     * which onCourseDetailResult clears when is_buy is "1". Example: for a bought course the bar
     * is gone on tab two but visible, with go-to-learn text, on tab one.
     */
    private void updateBuyLayout() {
        if (selectedTab == tabOne) {
            buyLayout.setVisibility(View.VISIBLE);
        } else if (buyNowView.isEnabled()) {
            buyLayout.setVisibility(View.VISIBLE);
        } else {
            buyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the anchor header from user and keeps it as anchorUser for later actions. Empty
     * nickname, fans or job fields leave the view's existing text as it was.
     */
    private void startDetailPage(User user) {
        if (user == null) {
            return;
        }
        anchorUser = user;
        avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(user.getUserId(), user.update_avatar_time));
        avatarView.setGuiZuLevel(user.guizhu);
        avatarView.setVipInfo(user.vip_util, user.viplevel);
        avatarView.setLivingIcon(anchorUser.isLiving());
        if (!StringUtil.isEmptyOrNull(user.nickname)) {
            nameView.setText(user.nickname);
        }
        genderView.setGender(user.gender);
        // Wall images load by position, up to three; with two entries wallImage1 and wallImage2
        // load and wallImage3 keeps what it showed before. Empty entries are skipped one by one.
        if (!ListUtil.isEmptyOrNull(user.apply_wall)) {
            if (user.apply_wall.size() >= 1) {
                if (!StringUtil.isEmptyOrNull(user.apply_wall.get(0))) {
                    ImageLoader.loadImage(CourseDetailActivity.this, wallImage1, user.apply_wall.get(0));
                }
            }
            if (user.apply_wall.size() >= 2) {
                if (!StringUtil.isEmptyOrNull(user.apply_wall.get(1))) {
                    ImageLoader.loadImage(CourseDetailActivity.this, wallImage2, user.apply_wall.get(1));
                }
            }
            if (user.apply_wall.size() >= 3) {
                if (!StringUtil.isEmptyOrNull(user.apply_wall.get(2))) {
                    ImageLoader.loadImage(CourseDetailActivity.this, wallImage3, user.apply_wall.get(2));
                }
            }
        }
        if (!StringUtil.isEmptyOrNull(user.fans_num)) {
            fansCountView.setText(user.fans_num);
        }
        if (!StringUtil.isEmptyOrNull(user.job)) {
            jobView.setText(user.job);
        }
        followView.setData(user.isFollow());
        // A living anchor swaps the follow button for the watch-live entry; INVISIBLE rather than
        // GONE keeps the space of both views in the layout.
        if (anchorUser.isLiving()) {
            watchLiveView.setVisibility(View.VISIBLE);
            followView.setVisibility(View.INVISIBLE);
        } else {
            watchLiveView.setVisibility(View.INVISIBLE);
            followView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The follow helper is created lazily and shared with unfollowAnchor; the outcome comes back
     * as a FollowUserData event that onFollowUserResult applies.
     */
    private void followAnchor() {
        if (anchorUser == null) {
            return;
        }
        if (followHelper == null) {
            followHelper = new UserActionHelper(getApplication());
        }
        followHelper.followUserWithSource(this, anchorUser.getUserId(), "3");
    }

    /**
     * Records the course's class_roomnumber and the current time in milliseconds through
     * PublishManager.saveSelfHistory; onCourseDetailResult calls it after every detail load.
     */
    private void shareCourse() {
        if (courseItem == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", courseItem.class_roomnumber);
        map.put("time", String.valueOf(DateUtil.getCurrentMS()));
        PublishManager.saveSelfHistory(this, 2, map);


    }

    /**
     * Keeps the intent's User, else builds one from hostNumber, else toasts and finishes. Example:
     * a malformed extraMap leaves hostNumber "-", which is non-empty, so a User with haoma "-" is
     * created and loading goes ahead.
     */
    private void ensureHostUser() {
        if (hostUser == null && !StringUtil.isEmptyOrNull(hostNumber)) {
            hostUser = new User();
            hostUser.haoma = hostNumber;
        } else if (hostUser == null) {
            showToast("获取数据失败");
            finish();
        }
    }

    /**
     * Recycles bitmap only when bitmapData is set, then clears both references so no later call
     * touches the recycled bitmap; onDestroy calls it after both adapters have dropped it as their
     * background.
     */
    private void recycleBitmap() {
        if (bitmapData != null) {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
            bitmapData = null;
        }
    }

    private void unfollowAnchor() {
        if (anchorUser == null) {
            return;
        }
        if (followHelper == null) {
            followHelper = new UserActionHelper(getApplication());
        }
        followHelper.unfollowUser(this, anchorUser.getUserId());
    }

    /**
     * First step of buying; the answer arrives as an IfCanBuyItem event. It relies on
     * courseLoader, which loadLessonList creates.
     */
    private void requestBuyNow() {
        courseLoader.requestCanBuy(hostUser.haoma);
    }

    /**
     * Opens the publish screen for this course only when both the course and its anchor have
     * loaded and the publish permission check passes.
     */
    public void clickCommitWork(View v) { // 发表作品
        if (courseItem != null && anchorUser != null) {
            if (PublishManager.checkPublishPermission(this, false)) {
                Intent intent = new Intent();
                intent.putExtra("PUBLISHVIDEOMODE", 2);
                intent.putExtra("class_number", courseItem.class_roomnumber);
                intent.putExtra("USERID", anchorUser.getUserId());
                ActivityRouter.of("PUBLISHVIDEOACTIVITY").start(this, intent);
            }
        }
    }

    /**
     * Creates both lists and both adapters once; each adapter gets its list here, and the same
     * list is later passed to appendPage. Both adapters share one item-click and one long-click
     * listener and take bitmap as background, which may still be null at this point.
     */
    private void initAdapters() {
        if (lessonList == null) {
            lessonList = new ArrayList<LessonItem>();
        }
        if (lessonAdapter == null) {
            lessonAdapter = new LessonListView(this);
            lessonAdapter.setMode(71);
            lessonAdapter.setLessons(lessonList);
            lessonAdapter.setRecyclerView(lessonRecycler);
            lessonAdapter.setBackground(bitmap);
            lessonAdapter.setFooterShown(false);
            lessonAdapter.setItemClickListener(getRecyclerAdapter());
            lessonAdapter.setItemLongClickListener(getSecondaryAdapter());
            lessonAdapter.initLayout();
        }

        if (commentList == null) {
            commentList = new ArrayList<PinLunItem>();
        }
        if (commentAdapter == null) {
            commentAdapter = new CommentListView(this);
            commentAdapter.setMode(75);
            commentAdapter.setComments(commentList);
            commentAdapter.setRecyclerView(commentRecycler);
            commentAdapter.setBackground(bitmap);
            commentAdapter.setItemClickListener(getRecyclerAdapter());
            commentAdapter.setItemLongClickListener(getSecondaryAdapter());
            commentAdapter.initLayout();
        }
    }

    /**
     * The executor is created lazily and shared with the progress and save tasks, and onDestroy
     * shuts it down; no loader is submitted once bitmapData is set.
     */
    private void loadBitmapAsync() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        executor.submit(new CourseBitmapLoader(this));
    }


    /**
     * Sets pageNumber from CoursePresenter.countPages over the lessons already held and the page
     * size of 100, then requests the course detail again; does nothing before courseLoader exists.
     */
    final void reloadLessons() {
        if (courseLoader == null) {
            return;
        }
        pageNumber = CoursePresenter.countPages(lessonList, pageSize);
        loadLessonList();
    }

    /**
     * Reloads comments only once commentLoader exists, without rewinding the shared page counter.
     */
    private void refreshComments() {
        if (commentLoader == null) {
            return;
        }
        loadCommentList();
    }

    /**
     * Lazily builds the long-click listener shared by the lesson and comment adapters.
     */
    private CommonClickListener getSecondaryAdapter() {
        if (clickListener == null) {
            clickListener = new CourseDetailClickListener(this);
        }
        return clickListener;
    }

    /**
     * Lazily builds the listener both adapters receive as their item-click listener.
     */
    private LoadMoreListener getRecyclerAdapter() {
        if (loadMoreListener == null) {
            loadMoreListener = new CourseDetailRefreshCallback(this);
        }
        return loadMoreListener;
    }

    /**
     * Reads courseItem without a null check, so this works only after the detail has loaded.
     */
    public void clickAddComment(View v) {
        Intent intent = new Intent(this, CourseGradeActivity.class);
        intent.putExtra("class_number", courseItem.class_roomnumber);
        startActivity(intent);
    }

    void showChangeQualityError(final int code, final String msg) {
        Toast.makeText(CourseDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showPausedToast() {
        Toast.makeText(CourseDetailActivity.this, "暂停", Toast.LENGTH_SHORT).show();
    }

    private void showAuthExpired() {
        Toast.makeText(CourseDetailActivity.this, "鉴权过期", Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理播放器的切换屏幕事件
     */
    private void updateScreenMode(boolean isbar, AliyunScreenMode requestOrientation) {
        // Stores the mode only for a request back to Small; setScreenMode, which
        // ScreenModeListener calls just before, already stores any differing mode.
        if (requestOrientation == AliyunScreenMode.Small) {
            screenMode = requestOrientation;
        }
    }

    /**
     * The adapters must exist before the request so the detail handler can append lessons; the
     * course detail is requested by hostUser's haoma.
     */
    private void loadLessonList() {
        initAdapters();
        if (courseLoader == null) {
            courseLoader = new CoursePresenter(getApplication());
        }
        courseLoader.requestCourseDetail(hostUser.haoma);
    }

    /**
     * The comment page arrives as a PinLunListResponse event and is appended at the current
     * pageNumber.
     */
    private void loadCommentList() {
        initAdapters();
        if (commentLoader == null) {
            commentLoader = new com.bratetix.commonapp.module.course.CommentManager(getApplication());
        }
        commentLoader.loadComments(hostUser.haoma);
    }

    /**
     * Resets every tab label, underline and panel, then enables the set for which: tab one shows
     * the left panel, two the middle, three the right panel plus add-comment, four dianPingLayout
     * plus commit-work. editCommentLayout is hidden in every case, and any other value leaves all
     * panels hidden. updateBuyLayout runs last because the reset hides the buy bar.
     */
    @SuppressLint("ResourceType")
    private void selectTab(int which) {
        selectedTab = which;
        courseOneTxt.setSelected(false);
        courseTwoTxt.setSelected(false);
        courseThreeTxt.setSelected(false);
        courseFourTxt.setSelected(false);
        lineView1.setSelected(false);
        lineView2.setSelected(false);
        lineView3.setSelected(false);
        lineView4.setSelected(false);
        courseLeftLayout.setVisibility(View.INVISIBLE);
        courseMiddleLayout.setVisibility(View.INVISIBLE);
        courseRightLayout.setVisibility(View.INVISIBLE);
        dianPingLayout.setVisibility(View.INVISIBLE);
        buyLayout.setVisibility(View.GONE);
        addCommentLayout.setVisibility(View.INVISIBLE);
        editCommentLayout.setVisibility(View.INVISIBLE);
        commitWorkLayout.setVisibility(View.INVISIBLE);
        setLineVisible(false);
        switch (which) {
            case tabOne: {
                courseOneTxt.setSelected(true);
                lineView1.setSelected(true);
                courseLeftLayout.setVisibility(View.VISIBLE);
                break;
            }
            case tabTwo: {
                courseTwoTxt.setSelected(true);
                lineView2.setSelected(true);
                courseMiddleLayout.setVisibility(View.VISIBLE);
                setLineVisible(true);
                break;
            }
            case tabThree: {
                courseThreeTxt.setSelected(true);
                lineView3.setSelected(true);
                courseRightLayout.setVisibility(View.VISIBLE);
                addCommentLayout.setVisibility(View.VISIBLE);
                setLineVisible(true);
                break;
            }
            case tabFour: {
                courseFourTxt.setSelected(true);
                lineView4.setSelected(true);
                dianPingLayout.setVisibility(View.VISIBLE);
                commitWorkLayout.setVisibility(View.VISIBLE);
                setLineVisible(true);
                break;
            }
        }

        updateBuyLayout();
    }

    /**
     * Requests tags for courseItem.classid; the DynamicTagStatus result opens
     * TuiJianQuanZiActivity. The VipBuyResult handler calls it after a purchase.
     */
    private void loadTagList() {
        if (tagListLoader == null) {
            tagListLoader = new TagListPresenter(getApplication());
        }
        tagListLoader.loadTags(courseItem.classid);
    }

    /**
     * Rewinds the shared page counter to 0 and reloads the whole course detail; used for the first
     * load and after evaluations are added or deleted.
     */
    private void resetAndLoadLessons() {
        pageNumber = 0;
        loadLessonList();
    }

    /**
     * Rewinds the shared counter and reloads comments; runs after each detail load and each
     * CommentZanResultEvent.
     */
    private void resetAndLoadComments() {
        pageNumber = 0;
        loadCommentList();
    }

    /**
     * Submits CourseProgressTask on the shared executor; skipped while there is no host user.
     */
    private void loadLearnStatus() {
        if (hostUser == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CourseProgressTask(this));
    }


    /**
     * Submits CourseSaveTask with courseNumber on the shared executor; onCourseDetailResult passes
     * hostUser's haoma.
     */
    private void loadPinLunList(String courseNumber) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        executor.submit(new CourseSaveTask(this, courseNumber));
    }

    private void onPlayerBack() {

    }

    /**
     * Opens the report reasons screen for roomNumber with report type "13", the same type
     * submitAction uses.
     */
    private void openReport(String roomNumber) {
        Intent intent = new Intent(this, ReportReasonActivity.class);
        intent.putExtra("report_id", roomNumber);
        intent.putExtra("report_type", "13");
        startActivity(intent);
    }

    private void onPlayCompleted() {

    }

    /**
     * Pauses the player, if one was created, whenever the base class reports the activity pausing.
     */
    @Override
    protected void onActivityPause() {
        super.onActivityPause();
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.pausePlayer();
        }
    }

    /**
     * Needs roomNumber, which exists only after the course detail has loaded.
     */
    public void goReport(View v) {
        if (StringUtil.isEmptyOrNull(roomNumber)) {
            return;
        }
        openReport(roomNumber);
    }

    /**
     * Hands class_name and intro to the share chooser in share mode; nothing opens before the
     * detail has loaded.
     */
    public void goShare(View v) {
        Intent intent = new Intent();
        if (courseItem == null) {
            return;
        }
        intent.putExtra("MODE", 3);//分享模式
        intent.putExtra("SHARETITLE", courseItem.class_name);
        intent.putExtra("SHAREDES", courseItem.intro);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }

    private void onFirstFrameShown() {

    }

    private void refreshPlayUrl(String vid, String expiredTime) {

    }

    /**
     * Opens the anchor's profile by user id once the anchor is known.
     */
    public void goUserInfo(View v) {
        if (anchorUser == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", anchorUser.getUserId());
        ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
    }

    /**
     * Refuses to open the room when the cached current user's usernumber equals the anchor's
     * haoma; otherwise opens the live room keyed by that haoma with its banner as cover.
     */
    public void goWatchLive(View v) {
        if (anchorUser == null) {
            return;
        }
        if (UserCache.getInstance().getCache().usernumber.equals(anchorUser.haoma)) {
            showToast(R.string.live_self_account_tip_1);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", anchorUser.haoma);
        intent.putExtra("THISCOVER", anchorUser.live_banner);
        WatchLiveActivity.start(this, intent);
    }

    /**
     * Second step of buying. On api code "200" a free course goes through the free-buy request,
     * tagged with this instance's hashCode so onBuyResult(FreeKCBuyResult) can drop answers meant
     * for other instances, while a paid course opens the pay screen. Any other code shows the
     * server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ifCanBuyResult(IfCanBuyItem item) {
        if (hostUser == null || courseItem == null) {
            return;
        }
        if (item.getApi_code().equals("200")) {
            if (courseItem.isFree()) {//免费课程需要询问一下，课程是否开通
                courseLoader.setBuyHash(hashCode());
                courseLoader.buyFree(hostUser.haoma);
            } else {
                startPayActivity();
            }
        } else {
            Toast.makeText(this, item.getApi_msg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Configures introWebView after the base setup; onCourseDetailResult later loads the course
     * intro into it.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        introWebView.initSettings();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_detail);
    }

    /**
     * Sends clicks on the tab layouts, back, buy, favourite and follow views to onClick, which
     * dispatches on view id.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        courseOneLayout.setOnClickListener(this);
        courseTwoLayout.setOnClickListener(this);
        courseThreeLayout.setOnClickListener(this);
        courseFourLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        buyNowView.setOnClickListener(this);
        favIcon.setOnClickListener(this);
        followView.setOnClickListener(this);
    }

    /**
     * A successful new evaluation reloads the course detail from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvaluationResult(AddEvaluationResult result) {
        if (result.success) {
            resetAndLoadLessons();
        }
    }

    /**
     * Handles only results carrying this instance's hashCode. When payment is still needed, the
     * returned price and pay types overwrite courseItem before the pay screen opens; otherwise the
     * course counts as bought at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResult(FreeKCBuyResult result) {
        if (result.hashCode != hashCode()) {
            return;
        }
        if (result.success) {
            if (result.needpay) {
                courseItem.price = result.price;
                courseItem.androidalitype = result.androidalitype;
                courseItem.androidwxtype = result.androidwxtype;
                startPayActivity();
            } else {
                // The null cast selects the VipBuyResult overload, and that handler never reads
                // its argument, so null works there.
                onBuyResult((VipBuyResult) null);//假的
            }
        }
    }

    /**
     * Subscribes to plain String events; only the two pay outcome strings act and any other string
     * is ignored. Success opens the pay success screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeVipResult(String result) {
        switch (result) {
            case "charge_vip_pay_ok":
                Intent intent = new Intent(this, PayCourseSuccessActivity.class);
                startActivity(intent);
                break;
            case "charge_vip_pay_fail":
                showToast(R.string.google_pay_failure);
        }
    }

    /**
     * A deleted evaluation reloads the course detail from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassDelEvaEvent(ClassDelEvaEvent event) {
        resetAndLoadLessons();
    }

    /**
     * A like result reloads the comment list from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassZanEvent(CommentZanResultEvent event) {
        resetAndLoadComments();
    }

    /**
     * Runs the base handler first, then dispatches on view id; for the follow view its current
     * state chooses unfollow or follow.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bug_now:
                requestBuyNow();
                break;
            case R.id.course_one_ll:
                selectTab(tabOne);
                break;
            case R.id.course_two_ll:
                selectTab(tabTwo);
                break;
            case R.id.course_three_ll:
                selectTab(tabThree);
                break;
            case R.id.course_four_ll:
                selectTab(tabFour);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.is_fav:
                toggleFavorite();
                break;
            case R.id.followView:
                if (followView.getIsFollow()) {
                    unfollowAnchor();
                } else {
                    followAnchor();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on events carrying this instance's hashCode and a non-empty id; goDianZan chooses
     * type "1", otherwise "2", and the request goes through a lazily created comment loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickZanEvent(ClickCommentZanEvent event) {
        if (event == null || event.hashCode != hashCode()) {
            return;
        }
        if (!StringUtil.isEmptyOrNull(event.id)) {
            if (commentLoader == null) {
                commentLoader = new com.bratetix.commonapp.module.course.CommentManager(getApplication());
            }
            String type = "2";
            if (event.goDianZan) {
                type = "1";
            }
            commentLoader.zanComment(this, type, event.id);
        }
    }

    /**
     * Central handler for the detail response. It stores courseItem and fills the header, price,
     * favourite and buy views, then saves via loadPinLunList, flattens the chapter tree into
     * lessonList, reloads comments from page 0, fills the anchor header, adds the tag fragment and
     * records history. lessonAdapter must already exist, which loadLessonList ensures through
     * initAdapters before the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetailResult(CourseDetailData result) {
        courseItem = result.courseItem;
        ImageLoader.loadImage(CourseDetailActivity.this, courseBgView, ApiConfig.getImageUrl(courseItem.live_banner));
        courseNumView.setText(courseItem.count_num + CourseDetailActivity.this.getResources().getString(R.string.course));
        studentNumView.setText(courseItem.user_number + CourseDetailActivity.this.getResources().getString(R.string.student_num));
        teacherView.setText(courseItem.teacher_name);
        courseNameView.setText(courseItem.class_name);
        titleView.setText(courseItem.class_name);
        pointView.setText(courseItem.getPingFen());
        introWebView.loadUrl(courseItem.intro);
        // A free course hides the price row and shows the free label instead.
        if (courseItem.isFree()) {
            priceLayout.setVisibility(View.INVISIBLE);
            freePriceView.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            freePriceView.setVisibility(View.INVISIBLE);
            priceView.setText(courseItem.price);
        }
        buyerCountView.setText(courseItem.user_number + CourseDetailActivity.this.getResources().getString(R.string.hasbuy));
        // Takes the server favourite flag, which toggleFavorite and the AddFavResult handler then
        // read and flip.
        favFlag = courseItem.isfollow;
        if (!"1".equals(favFlag)) {
            favIcon.setImageResource(R.drawable.ic_kc_fav_no);
            favTextView.setSelected(false);
            favTextView.setText(getString(R.string.fav_txt));
        } else {
            favIcon.setImageResource(R.drawable.ic_kc_fav);
            favTextView.setSelected(true);
            favTextView.setText(getString(R.string.fav_txt_on));
        }
        // A bought course shows go-to-learn on a disabled button and turns the lesson footer on;
        // the disabled button also makes updateBuyLayout hide the bar outside tab one.
        if ("1".equals(result.courseItem.is_buy)) {
            buyNowView.setText(getResources().getString(R.string.go_to_learn));
            buyNowView.setEnabled(false);
            lessonAdapter.setFooterShown(true);
        } else {
            buyNowView.setEnabled(true);
            lessonAdapter.setFooterShown(false);
        }
        updateBuyLayout();
        loadPinLunList(hostUser.haoma);
        // Appends at the current pageNumber, which resetAndLoadLessons set to 0 or reloadLessons
        // derived from the lessons already held.
        lessonAdapter.appendPage(null, lessonList, pageNumber, pageSize, 0, flattenLessons(result.courseItem.lesson_list));
        // Runs after the lesson append, so rewinding the shared counter here does not change the
        // page used just above.
        resetAndLoadComments();

        roomNumber = courseItem.class_roomnumber;
        startDetailPage(result.courseItem.anchor);
        showDynamicTags();
        shareCourse();
    }

    /**
     * On success flips favFlag locally instead of reloading. Example: "1" becomes "0" with the
     * empty icon and fav_txt; any other value becomes "1" with the filled icon and fav_txt_on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetailResult(AddFavResult result) {
        if (result.success) {
            if ("1".equals(favFlag)) {
                favFlag = "0";
                favIcon.setImageResource(R.drawable.ic_kc_fav_no);
                favTextView.setSelected(false);
                favTextView.setText(getString(R.string.fav_txt));
            } else {
                favFlag = "1";
                favIcon.setImageResource(R.drawable.ic_kc_fav);
                favTextView.setSelected(true);
                favTextView.setText(getString(R.string.fav_txt_on));
            }
        }
    }

    /**
     * Turns the chapter tree into one list: each chapter row gets type 0 and is followed by its
     * classes with type 1 and class_num chapter-class, both counted from 1. Example: chapters
     * holding 2 and 1 classes give [chapter1, 1-1, 1-2, chapter2, 2-1]. The passed items are
     * changed in place, and chapters and every class_list must be non-null.
     */
    public static ArrayList<LessonItem> flattenLessons(ArrayList<LessonItem> chapters) {
        ArrayList<LessonItem> flat = new ArrayList<LessonItem>();
        for (int i = 0; i < chapters.size(); i++) {
            LessonItem lessonItem = chapters.get(i);
            lessonItem.type = 0;
            flat.add(lessonItem);
            for (int j = 0; j < lessonItem.class_list.size(); j++) {
                LessonItem item = lessonItem.class_list.get(j);
                item.type = 1;
                item.class_num = (i + 1) + "-" + (j + 1);
                flat.add(item);
            }
        }
        return flat;
    }

    /**
     * Sends a report for targetId with content through a lazily created PublishManager, using
     * report type "13".
     */
    private void submitAction(String targetId, String content) {
        if (publishHelper == null) {
            publishHelper = new PublishManager(getApplication());
        }
        publishHelper.reportWithReason(this, "13", targetId, content);
    }

    /**
     * Lesson click: stores the index and id, submits the progress task and requests play auth with
     * that row's showtitle. The index addresses the flattened lessonList, so in the flattenLessons
     * example index 2 is lesson 1-2. The answer arrives as VideoPathStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseLearnStatusResult(LessionClickData lessionClickData) {
        lessonIndex = lessionClickData.lessionindex;
        lessonId = lessionClickData.lessionid;
        loadLearnStatus();
        courseLoader.loadPlayAuth(lessonId, lessonList.get(lessonIndex).showtitle);
    }

    /**
     * On api code "200" opens the video player with the path data marked with lessonId, plus
     * courseItem, hostUser's haoma and the title. A missing result, data or host user, or an error
     * without a message, shows the generic failure toast, and an error with a message shows that
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetailResult(VideoPathStatus videoPathStatus) {
        if (videoPathStatus == null || videoPathStatus.data == null || hostUser == null) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (videoPathStatus.getApi_code().equals("200")) {
            Intent intent = new Intent();
            videoPathStatus.data.lessionid = lessonId;
            intent.putExtra("video_path", videoPathStatus.data);
            intent.putExtra("course_detail", courseItem);
            intent.putExtra("course_number", hostUser.haoma);
            intent.putExtra("title", videoPathStatus.title);
            ActivityRouter.of("VIDEOPLAYAVTIVITY").start(this, intent);
        } else if (!StringUtil.isEmptyOrNull(videoPathStatus.getApi_msg())) {
            showToast(videoPathStatus.getApi_msg());
        } else {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends the comment page at pageNumber, which resetAndLoadComments set to 0 before the
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetailResult(PinLunListResponse listResponse) {
        commentAdapter.appendPage(null, commentList, pageNumber, pageSize, 0, listResponse.data);
    }

    /**
     * Registration comes before super.onCreate so every subscriber method can receive events
     * during any work the base class starts there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters first so no handler runs against views being torn down. Both adapters drop their
     * background before recycleBitmap, shutdownNow then drops queued tasks and interrupts running
     * ones, and finally the player is destroyed and released.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (courseLoader != null) {
            courseLoader = null;
        }
        if (lessonAdapter != null) {
            lessonAdapter.setBackground(null);
            lessonAdapter = null;
        }
        if (commentLoader != null) {
            commentLoader = null;
        }
        if (commentAdapter != null) {
            commentAdapter.setBackground(null);
            commentAdapter = null;
        }

        recycleBitmap();
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onDestroy();
            aliyunVodPlayerView = null;
        }
    }

    /**
     * Applies only to the displayed anchor, matched by user id; copies isfollow into anchorUser
     * and redraws followView from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserResult(FollowUserData data) {
        if (anchorUser != null && data.userid.equals(anchorUser.getUserId())) {
            anchorUser.is_follow = data.isfollow;
            if (followView != null) {
                followView.setData(anchorUser.isFollow());
            }
        }
    }

    /**
     * Stores the loaded bitmap and, if it is still usable, makes it lessonAdapter's background;
     * commentAdapter keeps what it got in initAdapters. The parameter hides the bitmapData field,
     * which stays unassigned here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        bitmap = bitmapData.bitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                if (lessonAdapter != null) {
                    lessonAdapter.setBackground(bitmap);
                }
            }
        }
    }

    /**
     * Lets the player react to the stop after the base class has handled it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onStop();
        }
    }

    /**
     * Opens TuiJianQuanZiActivity with the tags from the request that loadTagList makes after a
     * purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        Intent intent = new Intent();
        intent.putExtra("TUIJIANQUANZI", status.tags);
        intent.setClass(this, TuiJianQuanZiActivity.class);
        startActivity(intent);
    }

    private void onSeekCompleted() {
    }

    /**
     * Shows a toast stamped with timeFormat for the Started and Paused states; other states show
     * nothing.
     */
    private void showPlayerState(IAliyunVodPlayer.PlayerState state) {
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            Toast.makeText(CourseDetailActivity.this, timeFormat.format(new Date()) + " 暂停 \n", Toast.LENGTH_SHORT)
                    .show();
        } else if (state == IAliyunVodPlayer.PlayerState.Paused) {
            Toast.makeText(CourseDetailActivity.this, timeFormat.format(new Date()) + " 开始 \n", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void setLineVisible(boolean isShow) {
    }

    private class PlayerControlListener implements AliyunVodPlayerView.NetConnectedCallback {
        WeakReference<CourseDetailActivity> weakReference;

        public PlayerControlListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onNetworkChanged(boolean connected) {
            CourseDetailActivity playerUIActivity = weakReference.get();
        }

        @Override
        public void onReconnected() {
            CourseDetailActivity playerUIActivity = weakReference.get();
        }
    }

    private static class PreparedListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<CourseDetailActivity> activity;

        public PreparedListener(CourseDetailActivity activity) {
            this.activity = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onPrepared() {
            CourseDetailActivity playerUIActivity = activity.get();
        }
    }

    /**
     * Like the other static player listeners, holds the activity through a WeakReference so the
     * player cannot keep a destroyed activity reachable, and forwards only while it still exists.
     */
    private static class CompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<CourseDetailActivity> activity;

        public CompletionListener(CourseDetailActivity activity) {
            this.activity = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onCompletion() {
            CourseDetailActivity playerUIActivity = activity.get();
            if (playerUIActivity != null) {
                playerUIActivity.onPlayCompleted();
            }
        }
    }

    /**
     * Forwards the first rendered frame to onFirstFrameShown.
     */
    private static class FirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<CourseDetailActivity> activity;

        public FirstFrameListener(CourseDetailActivity activity) {
            this.activity = new WeakReference<>(activity);

        }


        @Override
        public void onFirstFrameStart() {
            CourseDetailActivity playerUIActivity = activity.get();
            if (playerUIActivity != null) {
                playerUIActivity.onFirstFrameShown();
            }
        }
    }

    /**
     * Forwards quality switch outcomes: a failure shows the player's message, a success names the
     * new quality.
     */
    private static class QualityChangeListener implements IAliyunVodPlayer.OnChangeQualityListener {
        private WeakReference<CourseDetailActivity> activity;

        public QualityChangeListener(CourseDetailActivity activity) {
            this.activity = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            CourseDetailActivity playerUIActivity = activity.get();
            if (playerUIActivity != null) {
                playerUIActivity.showChangeQualityError(code, msg);
            }
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            CourseDetailActivity playerUIActivity = activity.get();
            if (playerUIActivity != null) {
                playerUIActivity.showQualityChanged(finalQuality);
            }
        }
    }

    private void showQualityChanged(final String finalQuality) {
        Toast.makeText(CourseDetailActivity.this, "切换成功，当前为" + finalQuality, Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the player's stop to showPausedToast.
     */
    private static class PlayerStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<CourseDetailActivity> activity;

        public PlayerStoppedListener(CourseDetailActivity activity) {
            this.activity = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onStopped() {
            CourseDetailActivity playerUIActivity = activity.get();
            if (playerUIActivity != null) {
                playerUIActivity.showPausedToast();
            }
        }
    }

    /**
     * The only public listener here; forwards an expired-time error to showAuthExpired.
     */
    public static class TimeExpiredErrorListener implements IAliyunVodPlayer.OnTimeExpiredErrorListener {
        WeakReference<CourseDetailActivity> weakReference;

        public TimeExpiredErrorListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTimeExpiredError() {
            CourseDetailActivity playerUIActivity = weakReference.get();
            if (playerUIActivity != null) {
                playerUIActivity.showAuthExpired();
            }
        }
    }

    /**
     * Passes the expired video id and quality on to refreshPlayUrl.
     */
    private static class UrlExpiredListener implements IAliyunVodPlayer.OnUrlTimeExpiredListener {
        WeakReference<CourseDetailActivity> weakReference;

        public UrlExpiredListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onUrlTimeExpired(String vid, String quality) {
            CourseDetailActivity playerUIActivity = weakReference.get();
            if (playerUIActivity != null) {
                playerUIActivity.refreshPlayUrl(vid, quality);
            }
        }
    }


    /**
     * Forwards play or pause button clicks with the current player state to showPlayerState.
     */
    private static class PlayerStateListener implements AliyunVodPlayerView.PlayStateCallback {
        WeakReference<CourseDetailActivity> weakReference;

        PlayerStateListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayStateBtnClick(IAliyunVodPlayer.PlayerState playerState) {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.showPlayerState(playerState);
            }
        }
    }

    /**
     * Forwards seek completion to onSeekCompleted.
     */
    private static class SeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        WeakReference<CourseDetailActivity> weakReference;

        SeekCompleteListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    /**
     * Forwards each orientation change to setScreenMode and then to updateScreenMode.
     */
    private static class ScreenModeListener implements AliyunVodPlayerView.ScreenModeCallback {
        private final WeakReference<CourseDetailActivity> weakReference;

        public ScreenModeListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onOrientationChange(boolean isbar, AliyunScreenMode requestOrientation) {
            CourseDetailActivity activity = weakReference.get();
            activity.setScreenMode(isbar, requestOrientation);
            activity.updateScreenMode(isbar, requestOrientation);
        }
    }

    /**
     * Seek-start callback that calls onPlayerBack.
     */
    private static class PlayerBackCallback implements AliyunVodPlayerView.SeekStartCallback {

        WeakReference<CourseDetailActivity> weakReference;

        PlayerBackCallback(CourseDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekStart() {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayerBack();
            }
        }
    }

    /**
     * Stores the requested mode when it differs from the current one.
     */
    private void setScreenMode(boolean isbar, AliyunScreenMode requestOrientation) {
        if (screenMode != requestOrientation) {
            screenMode = requestOrientation;

        }
    }

    /**
     * Binds every view field the activity uses; it must run before initViews, initListeners or any
     * event handler touches those fields.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);

        courseBgView = (ImageView) findViewById(R.id.course_bg);
        backView = (ImageView) findViewById(R.id.iv_back);
        buyNowView = (TextView) findViewById(R.id.bug_now);
        courseNameView = (TextView) findViewById(R.id.course_name);
        pointView = (TextView) findViewById(R.id.tv_kc_point);
        introWebView = (WebView) findViewById(R.id.introduction);
        priceView = (TextView) findViewById(R.id.course_price);
        freePriceView = (TextView) findViewById(R.id.tv_price_0);
        priceLayout = (LinearLayout) findViewById(R.id.priceLL);
        buyerCountView = (TextView) findViewById(R.id.buyer);
        favIcon = (ImageView) findViewById(R.id.is_fav);
        favTextView = (TextView) findViewById(R.id.tv_fav);
        courseOneTxt = (TextView) findViewById(R.id.course_one_txt);
        courseTwoTxt = (TextView) findViewById(R.id.course_two_txt);
        courseThreeTxt = (TextView) findViewById(R.id.course_three_txt);
        courseFourTxt = (TextView) findViewById(R.id.course_four_txt);
        courseOneLayout = (LinearLayout) findViewById(R.id.course_one_ll);
        courseTwoLayout = (LinearLayout) findViewById(R.id.course_two_ll);
        courseThreeLayout = (LinearLayout) findViewById(R.id.course_three_ll);
        courseFourLayout = (LinearLayout) findViewById(R.id.course_four_ll);
        lineView1 = findViewById(R.id.v_line_1);
        lineView2 = findViewById(R.id.v_line_2);
        lineView3 = findViewById(R.id.v_line_3);
        lineView4 = findViewById(R.id.v_line_4);
        courseLeftLayout = (LinearLayout) findViewById(R.id.course_left_ll);
        courseMiddleLayout = (LinearLayout) findViewById(R.id.course_middle_ll);
        courseRightLayout = (LinearLayout) findViewById(R.id.course_right_ll);
        dianPingLayout = (LinearLayout) findViewById(R.id.dian_ping_ll);

        courseNumView = (TextView) findViewById(R.id.course_num_);
        studentNumView = (TextView) findViewById(R.id.student_num);
        teacherView = (TextView) findViewById(R.id.teacher);
        lessonRecycler = (MyRecyclerView) findViewById(R.id.rv_list);
        commentRecycler = (MyRecyclerView) findViewById(R.id.rv_list_value);

        titleView = (TextView) findViewById(R.id.tv_title); // 标题

        // 主播相关
        avatarView = (AvatarView) findViewById(R.id.iv_avatar); // 头像
        nameView = (TextView) findViewById(R.id.tv_name); // 昵称
        genderView = (GenderView) findViewById(R.id.iv_gender); // 性别
        wallImage1 = (ImageView) findViewById(R.id.iv_img_1);// 墙1
        wallImage2 = (ImageView) findViewById(R.id.iv_img_2);// 墙2
        wallImage3 = (ImageView) findViewById(R.id.iv_img_3); // 墙3
        fansCountView = (NumTextView) findViewById(R.id.tv_fan); // 粉丝
        jobView = (TextView) findViewById(R.id.tv_job); // 职业
        followView = (FollowView) findViewById(R.id.followView); // 关注按钮
        watchLiveView = (TextView) findViewById(R.id.tv_watch_live); // 观看直播

        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        buyLayout = (ConstraintLayout) findViewById(R.id.cl_buy); // 选项卡1，2购买布局
        addCommentLayout = (LinearLayout) findViewById(R.id.ll_add_comment); // 点评
        editCommentLayout = (RelativeLayout) findViewById(R.id.rl_edit_comment);  // 编辑评论
        commitWorkLayout = (LinearLayout) findViewById(R.id.ll_commit_work); // 提交作业


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before the loads below, which read hostUser; without one the screen is closing.
        ensureHostUser();
        if (hostUser == null) {
            return;
        }
        // Shows tab two first, then starts the course detail request from page 0.
        selectTab(tabTwo);
        resetAndLoadLessons();
    }


    /**
     * A non-empty extraMap takes precedence: its "haoma" becomes hostNumber and COURSEDETAIL is
     * not read. Otherwise the serialized User under COURSEDETAIL becomes hostUser. Either path can
     * leave hostUser null, which ensureHostUser resolves.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        String extraMap = intent.getStringExtra("extraMap");
        if (StringUtil.isEmptyOrNull(extraMap)) {
            hostUser = (User) intent.getSerializableExtra("COURSEDETAIL");
        } else {
            try {
                hostNumber = new JSONObject(extraMap).optString("haoma");
            } catch (JSONException e) {
                hostNumber = "-";
            }
        }
    }

    /**
     * Retargets the caller's intent to this activity, keeping its extras such as COURSEDETAIL or
     * extraMap, or creates a bare intent when none is given.
     */
    public static void startCourseDetail(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, CourseDetailActivity.class);
        } else {
            intent.setClass(context, CourseDetailActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Marks the course as bought whatever the event holds: disables the buy button with
     * go-to-learn text, requests the course tags and reapplies the buy bar rule, which now hides
     * the bar outside tab one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResult(VipBuyResult result) {
        showToast("已购买成功");
        buyNowView.setText(getResources().getString(R.string.go_to_learn));
        buyNowView.setEnabled(false);
        loadTagList();
        updateBuyLayout();
    }
}
