/*
 * Shows a sheet of share targets and, for reported content, a favourite and report bar, then hands
 * the chosen platform to ShareManager. parseIntent fills the fields that every later step reads:
 * mode picks the routine in Q() that fills the title, description and link, shareType is the
 * platform when mode is 0, and reportId/reportType drive the bottom bar. Rows whose platform
 * ShareManager reports unavailable are hidden, and in mode 0 the sheet stays invisible while
 * sharing starts at once from initData. Share progress, collect results and work details arrive
 * through EventBus, filtered by this instance's hashCode where needed. Back, cancel, outside taps,
 * share results and onStop all close through the slide-out in P().
 */
package com.bratetix.commonapp.widget.activity.share;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.ReportReasonDialog;
import com.bratetix.commonapp.module.dynamic.activity.event.WorkCollectEvent;
import com.bratetix.commonapp.module.dynamic.activity.event.WorkDetailData;
import com.bratetix.commonapp.module.dynamic.activity.event.WorkDetailEvent;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;
import com.bratetix.commonapp.module.room.extra.audio.ExitRoomClickData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.widget.activity.report.ReportReasonActivity;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.lsp.share.ShareManager;

import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享对话框
 */
public class ShareChooseActivity extends BaseTransActivity {
    /**
     * Mode for sharing straight to shareType without a visible sheet: initViews hides the root and
     * initData calls f() at once.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ROOM = 1;
    private RelativeLayout parentLayout;
    private LinearLayout contentLayout;

    private LinearLayout wxCircleLayout;
    private LinearLayout wxLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout sinaLayout;

    private View divider;
    private LinearLayout bottomLayout;
    private LinearLayout favLayout;
    private ImageView favIcon;
    private LinearLayout reportLayout;
    private TextView tv_exitroom;

    /**
     * Defaults to 3 when the MODE extra is absent. Q() gives 4 to 9 their own text routines, sends
     * 0 and 2 to the live-room routine, and sends every other value, 3 included, to S().
     */
    private int mode = 3;//0 直接分享出去，其它值用作区分分享的类型
    private String shareUrl;
    private String sharePic;
    private String shareTitle;
    private String shareDes;

    /**
     * Platform code used only in mode 0. The buttons pass their own codes to f(): qqLL 0, qzoneLL
     * 1, wxLL 2, wxcircleLL 3, sinaLL 4.
     */
    private int shareType = 0;
    /**
     * Only the value 1 makes initViews show the exit-room button.
     */
    private int shareActivityName = 0;

    private boolean isAudioRoom = false;
    /**
     * Set only by the exit-room button, which makes finish() post ExitRoomClickData; onCreate
     * clears it.
     */
    private boolean exitRoomFlag = false;
    /**
     * Milliseconds used by both the slide-in in ba() and the slide-out in P().
     */
    private long animDuration = 250l;

    private ShareManager shareManager;

    private String roomNumber;//直播间分享用到
    private String taskId;//任务分享用到
    private String dynamicId;//图集分享
    private String nickName;//分享文案替换用
    private String showTitle;//分享文案替换用
    /**
     * When 1, a share that reaches status 2 also posts ShareGetGameLife from aa().
     */
    private int shareCallback;

    /**
     * Content id for collect, detail and report requests. When empty, the favourite/report bar is
     * hidden and M() and O() do nothing.
     */
    private String reportId;
    private String reportType;
    private PublishManager favHelper;
    private ReportReasonDialog reportReasonDialog;
    /**
     * Created on first use by K() or b() and then reused.
     */
    private UserActionHelper shareTimesChecker;
    /**
     * When true, every f() call reports a share log before sharing.
     */
    private boolean checkShareTimes;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        mode = intent.getIntExtra("MODE", 3);
        shareUrl = intent.getStringExtra("SHAREURL");
        sharePic = intent.getStringExtra("SHAREPIC");
        shareTitle = intent.getStringExtra("SHARETITLE");
        shareDes = intent.getStringExtra("SHAREDES");

        roomNumber = intent.getStringExtra("ROOMNUMBER");
        taskId = intent.getStringExtra("TASKID");
        dynamicId = intent.getStringExtra("DYNAMICID");
        // A missing extra becomes an empty string, so the String.replace calls in V() and Z()
        // always get a non-null replacement and simply delete the placeholder.
        nickName = intent.getStringExtra("NICKNAME") != null ? intent.getStringExtra("NICKNAME") : "";
        showTitle = intent.getStringExtra("SHOWTITLE") != null ? intent.getStringExtra("SHOWTITLE") : "";

        shareType = intent.getIntExtra("SHARETYPE", 0);
        shareActivityName = intent.getIntExtra("SHARE_ACTIVITY_NAME", 0);
        isAudioRoom = intent.getBooleanExtra("ISAUDIOROOM", false);

        shareCallback = intent.getIntExtra("SHARECALLBACK", 0);
        reportId = intent.getStringExtra("report_id");
        reportType = intent.getStringExtra("report_type");
        checkShareTimes = intent.getBooleanExtra("check_share_times", false);
    }

    @Override
    public void finish() {
        // The exit-room event is posted after super.finish(), and only when the exit-room button
        // led here.
        super.finish();
        if (exitRoomFlag) {
            EventBus.getDefault().post(new ExitRoomClickData());
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        contentLayout = (LinearLayout) findViewById(R.id.contentLL);

        wxCircleLayout = (LinearLayout) findViewById(R.id.wxcircleLL);
        wxLayout = (LinearLayout) findViewById(R.id.wxLL);
        qqLayout = (LinearLayout) findViewById(R.id.qqLL);
        qzoneLayout = (LinearLayout) findViewById(R.id.qzoneLL);
        sinaLayout = (LinearLayout) findViewById(R.id.sinaLL);

        divider = findViewById(R.id.v_line);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        favLayout = (LinearLayout) findViewById(R.id.favLL);
        favIcon = (ImageView) findViewById(R.id.iv_fav);
        reportLayout = (LinearLayout) findViewById(R.id.reportLL);
        tv_exitroom = (TextView) findViewById(R.id.tv_exitroom);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private TextView tv_cancel;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The manager is built and bound only once. onDestroy releases it and onActivityResult
        // forwards results to it.
        if (shareManager == null) {
            shareManager = new ShareManager(getApplication());
            shareManager.init();
            shareManager.bindActivity(this);
        }
        // Each platform row is shown only if its availability check passes. The qq and qzone rows
        // share isQQAvailable, and the two wx rows share isWeChatAvailable.
        if(shareManager.isQQAvailable()){
            if (qqLayout != null) {
                qqLayout.setVisibility(View.VISIBLE);
            }
            if (qzoneLayout != null) {
                qzoneLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if (qqLayout != null) {
                qqLayout.setVisibility(View.GONE);
            }
            if (qzoneLayout != null) {
                qzoneLayout.setVisibility(View.GONE);
            }
        }

        if(shareManager.isWeChatAvailable()){
            if (wxLayout != null) {
                wxLayout.setVisibility(View.VISIBLE);
            }
            if (wxCircleLayout != null) {
                wxCircleLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if (wxLayout != null) {
                wxLayout.setVisibility(View.GONE);
            }
            if (wxCircleLayout != null) {
                wxCircleLayout.setVisibility(View.GONE);
            }
        }

        if (shareManager.isWeiboAvailable()) {
            if (sinaLayout != null) {
                sinaLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (sinaLayout != null) {
                sinaLayout.setVisibility(View.GONE);
            }
        }

        // In direct mode an unconfigured platform ends the activity with a toast before anything
        // else runs. Otherwise f() shares at once, and the slide-in below still plays on the
        // invisible root.
        if (mode == MODE_DEFAULT) {//不显示对话框
            if (!shareManager.isAvailable(shareType)) {
                showToast(getResources().getString(R.string.share_no_config));
                finish();
                return;
            }
            f(shareType);
        }
        ba();

        // The favourite/report bar and its divider appear only for content that has a reportId.
        if (StringUtil.isEmptyOrNull(reportId)) {
            if (bottomLayout != null)
                bottomLayout.setVisibility(View.GONE);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } else {
            if (bottomLayout != null)
                bottomLayout.setVisibility(View.VISIBLE);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }

        // For report type 4 this requests the work detail, whose WorkDetailEvent later sets the
        // favourite icon's selected state.
        L();

    }

    /**
     * 作用:需要时检查分享次数
     */
    private void K() {
        // Called from f() before every share; without the check_share_times extra nothing is
        // reported.
        if (!checkShareTimes) {
            return;
        }

        if (shareTimesChecker == null) {
            shareTimesChecker = new UserActionHelper(getApplication());
        }
        shareTimesChecker.reportShareLog();
    }

    /**
     * 作用:举报类型为 4 时查询动态详情
     */
    private void L() {
        if (StringUtil.isEmptyOrNull(reportType)) {
            return;
        }
        // Only report type "4" triggers a lookup; any other type does nothing.
        switch (reportType) {
            case "4":
                R();
                break;
        }
    }

    /**
     * 作用:收藏或取消收藏发布的内容
     */
    private void M() {
        if (StringUtil.isEmptyOrNull(reportId)) {
            return;
        }
        if (favHelper == null) {
            favHelper = new PublishManager(getApplication());
            favHelper.setEventHashCode(hashCode());
        }
        // The icon's selected state, set from WorkDetailEvent, chooses between uncollect and
        // collect. The hashCode given to the helper lets onCollectEvent recognise its own result
        // and reload the detail, which refreshes the icon.
        if (favIcon.isSelected()) {
            favHelper.uncollectWork(this, reportId);
        } else {
            favHelper.collectWork(this, reportId);
        }
    }

    /**
     * 作用:跳转举报原因页面
     */
    private void N() {
        Intent intent = new Intent(this, ReportReasonActivity.class);
        intent.putExtra("report_id", reportId);
        intent.putExtra("report_type", reportType);
        startActivity(intent);
        // Once the report screen is started, the chooser closes immediately without the slide-out.
        finish();
    }

    /**
     * 作用:举报发布的内容
     */
    private void O() {
        // Reporting needs a content id; without one the tap is ignored.
        if (StringUtil.isEmptyOrNull(reportId)) {
            return;
        }
        N();
    }

    /**
     * 监听退出动画结束
     */
    private class ExitAnimatorListener implements Animator.AnimatorListener {
        /**
         * Only the end callback acts: it finishes the activity that started the slide-out.
         */
        private ShareChooseActivity activity;

        public ExitAnimatorListener(ShareChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activity.finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Slides the sheet down by its own height and finishes when the animation ends. For example,
     * an 800 px sheet moves 800 px over 250 ms; a sheet not yet measured (height 0) moves 500 px
     * instead. With no sheet view it finishes at once.
     */
    private void P() {

        if (contentLayout != null) {

            int height = contentLayout.getHeight();
            if (height <= 0) {
                height = 500;
            }
            contentLayout.animate().translationY(height).setDuration(animDuration)
                    .setListener(new ExitAnimatorListener(this));
        } else {
            finish();
        }

    }

    /**
     * Chooses the routine that fills shareTitle, shareDes and shareUrl for the mode: 4 Z(), 5 U(),
     * 6 W(), 7 X(), 8 Y(), 0 and 2 V(), 9 T(), and any other value, including the default 3 and
     * MODE_ROOM, S(). The routines write the fields in place, so f() must run this before
     * setShareInfo.
     */
    private void Q() {
        switch (mode) {
            case 4:
                Z();
                break;
            case 5:
                U();
                break;
            case 6:
                W();
                break;
            case 7:
                X();
                break;
            case 8:
                Y();
                break;

            case 0:
            case 2:
                V();
                break;
            case 9:
                T();
                break;
            default:
                S();
                break;
        }
    }

    /**
     * 作用:查询动态详情
     */
    private void R() {
        // Shares the lazily built PublishManager with M(); the result arrives as a WorkDetailEvent
        // tagged with this activity's hashCode.
        if (favHelper == null) {
            favHelper = new PublishManager(getApplication());
            favHelper.setEventHashCode(hashCode());
        }
        favHelper.loadWorkDetail(this, reportId);
    }

    /**
     * 默认 标题、描述、链接为直接配置得来，或配置中文字
     */
    private void S() {
        // Values passed in the intent are kept; only empty ones get the default strings or the
        // site root.
        if (StringUtil.isEmptyOrNull(shareTitle)) {
            shareTitle = getResources().getString(R.string.default_share_title);
        }
        if (StringUtil.isEmptyOrNull(shareDes)) {
            shareDes = getResources().getString(R.string.default_share_des);
        }
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiConfig.webUrl;
        }
    }

    /**
     * 自动更新
     */
    private void T() {
        if (StringUtil.isEmptyOrNull(shareTitle)) {
            shareTitle = getResources().getString(R.string.default_share_title_project);
        }

        // The update page is used only when no link was passed; the description is not defaulted
        // here.
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiConfig.webUrl + "/iumobile/update.php?";
        }
    }

    /**
     * 分享 红包
     */
    private void U() {
        // Title and description always come from the default strings, replacing any passed in.
        shareTitle = getResources().getString(R.string.default_share_title);
        shareDes = getResources().getString(R.string.default_share_des);
        if (StringUtil.isEmptyOrNull("")) {// 默认的方式
            if (!StringUtil.isEmptyOrNull(roomNumber)) {
                // With a room number the link points to the room page, e.g. room 1024 gives webUrl
                // + "/live/1024"; without one it is the site root.
                shareUrl = ApiConfig.webUrl + "/live/" + roomNumber;
            } else {
                shareUrl = ApiConfig.webUrl;
            }
        } else {// 自定义链接
            shareUrl = "";
        }
    }

    /**
     * 直播间分享
     */
    @SuppressLint("StringFormatInvalid")
    private void V() {
        // Unlike Z(), the cached room texts, or else the defaults, replace any title and
        // description passed in.
        TxtCache cache = TxtCache.getCache(getApplication());
        if (StringUtil.isEmptyOrNull(cache.room_share_title)) {
            shareTitle = getResources().getString(R.string.default_share_title);
        } else {
            shareTitle = cache.room_share_title;
        }
        if (StringUtil.isEmptyOrNull(cache.room_share_des)) {
            shareDes = getResources().getString(R.string.default_share_des);
        } else {
            shareDes = cache.room_share_des;
        }
        // Placeholders are filled after the template is chosen: "[nickname] is live: [title]" with
        // nickName "Ann" and showTitle "Chat" becomes "Ann is live: Chat".
        shareTitle = shareTitle.replace("[nickname]", nickName);
        shareTitle = shareTitle.replace("[title]", showTitle);
        shareDes = shareDes.replace("[nickname]", nickName);
        shareDes = shareDes.replace("[title]", showTitle);
        if (isAudioRoom) {
            // For audio rooms a non-empty forced-URL resource overrides any passed link. It is a
            // format string whose first argument receives ApiConfig.webUrl.
            String roomForceShareUrl = getResources().getString(R.string.flav_room_share_force);
            if (StringUtil.isEmptyOrNull(roomForceShareUrl)) {
                if (StringUtil.isEmptyOrNull(shareUrl)) {
                    shareUrl = ApiConfig.webUrl + "/live/" + roomNumber;
                }
            } else {
                //自定义连接，需要配置一个参数 baseurl
                shareUrl = String.format(roomForceShareUrl, ApiConfig.webUrl);
            }
        } else {
            // Other rooms keep a passed link and otherwise fall back to webUrl + "/live/" +
            // roomNumber.
            if (StringUtil.isEmptyOrNull(shareUrl)) {
                shareUrl = ApiConfig.webUrl + "/live/" + roomNumber;
            }
        }
    }

    /**
     * 签到分享
     */
    private void W() {
        // Title and description are always reset to the defaults.
        shareTitle = getResources().getString(R.string.default_share_title);
        shareDes = getResources().getString(R.string.default_share_des);
        if (StringUtil.isEmptyOrNull("")) {// 默认的方式
            shareUrl = ApiConfig.webUrl;
        } else {// 自定义链接
            shareUrl = "";
        }
    }

    /**
     * 任务分享
     */
    private void X() {
        // The cached user id goes into the registration link, e.g. user 42 gives webUrl +
        // "/iumobile/h5/reg.php?u=42&attr1=task". Title and description always take the defaults.
        UserCache cache = UserCache.getInstance().getCache();
        shareTitle = getResources().getString(R.string.default_share_title);
        shareDes = getResources().getString(R.string.default_share_des);
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiConfig.webUrl + "/iumobile/h5/reg.php?u=" + cache.userid + "&attr1=task";
        }
    }

    /**
     * 标题、描述、链接为空时使用默认值
     */
    private void Y() {
        // Same empty-field fallbacks as S().
        if (StringUtil.isEmptyOrNull(shareTitle)) {
            shareTitle = getResources().getString(R.string.default_share_title);
        }
        if (StringUtil.isEmptyOrNull(shareDes)) {
            shareDes = getResources().getString(R.string.default_share_des);
        }
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiConfig.webUrl;
        }
    }

    /**
     * 动态，图集分享
     */
    private void Z() {
        TxtCache cache = TxtCache.getCache(getApplication());
        // A passed title and description are kept. Only empty ones fall back to the cached room
        // texts and then to the defaults, before the same placeholder replacement as V().
        if (StringUtil.isEmptyOrNull(shareTitle)) {
            if (StringUtil.isEmptyOrNull(cache.room_share_title)) {
                shareTitle = getResources().getString(R.string.default_share_title);
            } else {
                shareTitle = cache.room_share_title;
            }
        }
        if (StringUtil.isEmptyOrNull(shareDes)) {
            if (StringUtil.isEmptyOrNull(cache.room_share_des)) {
                shareDes = getResources().getString(R.string.default_share_des);
            } else {
                shareDes = cache.room_share_des;
            }
        }

        shareTitle = shareTitle.replace("[nickname]", nickName);
        shareTitle = shareTitle.replace("[title]", showTitle);
        shareDes = shareDes.replace("[nickname]", nickName);
        shareDes = shareDes.replace("[title]", showTitle);

        // Without a passed link, the photo page gets the dynamic id and the current user id as its
        // from parameter.
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiConfig.webUrl + "/iumobile/h5/photo.php?id=" + dynamicId + "&from=" + UserCache.getInstance().getCache().userid;
        }
    }

    @Override
    public void onBackPressed() {
        // Back plays the slide-out instead of closing immediately.
        P();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentRL:
                P();
                break;
            case R.id.wxLL:
                // Each platform tap checks availability again and shows the not-configured toast
                // instead of sharing when the check fails.
                if (shareManager.isWeChatAvailable()) {
                    f(2);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.wxcircleLL:
                if (shareManager.isWeChatAvailable()) {
                    f(3);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.qqLL:
                if (shareManager.isQQAvailable()) {
                    f(0);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.qzoneLL:
                if (shareManager.isQQAvailable()) {
                    f(1);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.sinaLL:
                if (shareManager.isWeiboAvailable()) {
                    f(4);
                } else {
                    showToast(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.favLL:

                M();
                break;
            case R.id.reportLL:
                O();
                break;

            case R.id.tv_cancel:
                P();
                break;
            case R.id.tv_exitroom:// 这只能说明点击了结束这个UI出现，但并没真正退出房间
                exitRoomFlag = true;
                P();
                break;
        }
    }

    final void b(String shareType, String shareCmd) {
        if (shareTimesChecker == null) {
            shareTimesChecker = new UserActionHelper(getApplication());
        }
        shareTimesChecker.reportShareLog();
    }

    /**
     * 直接事件分发分享
     *
     * @param shareType 分享平台
     */
    private void f(int shareType) {
        // K() reports the share log first. Q() must then run before setShareInfo because it fills
        // the fields passed there.
        K();
        Q();
        shareManager.setIconRes(R.mipmap.ic_launcher);
        shareManager.setShareInfo(shareUrl, shareTitle, shareDes, sharePic);
        // Only platform 2 in mode 0 or 2 goes through shareWithRoom, which also receives the
        // current user id and roomNumber.
        if ((mode == 2 || mode == MODE_DEFAULT) && shareType == 2) {//微信分享带标记
            shareManager.shareWithRoom(shareType, UserCache.getInstance().getCache().userid, roomNumber);
        } else {
            shareManager.share(shareType);
        }
    }

    private void showReportReasonDialog(String type) {
        if (reportReasonDialog == null) {
            reportReasonDialog = new ReportReasonDialog(this);
            reportReasonDialog.setListener(new ReportReasonListener(this, type));
        }
        reportReasonDialog.show();
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // In direct mode the root stays invisible while initData shares without any choice from
        // the user.
        if (mode == MODE_DEFAULT) {
            parentLayout.setVisibility(View.INVISIBLE);
        }

        if (tv_exitroom != null) {
            if (shareActivityName == 1) {
                tv_exitroom.setVisibility(View.VISIBLE);
            } else {
                tv_exitroom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entry animation mirroring P(): the sheet starts pushed down by its height (500 px if not yet
     * measured) and slides up to 0 over animDuration.
     */
    private void ba() {
        if (contentLayout != null) {
            int height = contentLayout.getHeight();
            if (height <= 0) {
                height = 500;
            }
            contentLayout.setTranslationY(height);
            contentLayout.animate().translationY(0).setDuration(animDuration);
        }

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_choose);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        // parentRL is the area around the sheet, and tapping it closes through P(). Optional rows
        // get a listener only when the layout contains them.
        parentLayout.setOnClickListener(this);
        if (wxCircleLayout != null)
            wxCircleLayout.setOnClickListener(this);
        if (wxLayout != null)
            wxLayout.setOnClickListener(this);
        if (qqLayout != null)
            qqLayout.setOnClickListener(this);
        if (qzoneLayout != null)
            qzoneLayout.setOnClickListener(this);
        if (sinaLayout != null)
            sinaLayout.setOnClickListener(this);
        if (favLayout != null)
            favLayout.setOnClickListener(this);
        if (reportLayout != null)
            reportLayout.setOnClickListener(this);
        if (tv_cancel != null)
            tv_cancel.setOnClickListener(this);
        if (tv_exitroom != null) {
            tv_exitroom.setOnClickListener(this);
        }

    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Every result is also forwarded to ShareManager.
        shareManager.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is undone in onDestroy. The exit-room flag
        // starts false for each instance.
        EventBus.getDefault().register(this);
        exitRoomFlag = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The manager exists only after initData has run, hence the null check.
        if (shareManager != null) {
            shareManager.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData data) {
        // Status 0 shows the progress indicator. Statuses 1, 2 and 3 dismiss it and play the
        // slide-out, and only status 2 first calls aa() to report the share.
        if (data.status == 0) {
            showProgress();
        } else if (data.status == 3) {
            dismissProgress();
            P();
        } else if (data.status == 1) {
            dismissProgress();
            P();
        } else if (data.status == 2) {
            aa();
            dismissProgress();
            P();
        }
    }

    /**
     * 上报分享成功
     */
    private void aa() {
        // Room number and task id are sent only when they are non-empty.
        RequestParam params = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            params.add("roomnumber", roomNumber);
        }
        if (!StringUtil.isEmptyOrNull(taskId)) {
            params.add("id", taskId);
        }
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/share/success?", params, new SimpleCallback());
        // Posting these events does not depend on the request's result. Mode 5 posts
        // RedPackShareResult, mode 6 posts SignShareResult, and shareCallback 1 posts
        // ShareGetGameLife, each checked independently.
        if (mode == 5) {
            EventBus.getDefault().post(new RedPackShareResult());
        }
        if (mode == 6) {
            EventBus.getDefault().post(new SignShareResult());
        }
        if (shareCallback == 1) {
            EventBus.getDefault().post(new ShareGetGameLife());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(WorkCollectEvent event) {
        // Events from other instances carry a different hashCode and are ignored. After a collect
        // or uncollect the detail is reloaded so the icon follows the new state.
        if (event.hashCode != hashCode()) {
            return;
        }
        R();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also starts the slide-out, so the chooser finishes once the animation ends.
        P();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkDetailEvent(WorkDetailEvent event) {
        if (event.hashCode != hashCode()) {
            return;
        }
        WorkDetailData data = event.data;
        if (data != null) {
            // This selected state is what M() reads to choose between uncollecting and collecting.
            favIcon.setSelected(data.isCollect());
        }
    }
}
