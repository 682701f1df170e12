/*
 * Shows one event identified by an act id from the launching intent, loads its detail through
 * XuanJueApi and takes the result from an EventBus event whose hashCode matches this page. The
 * detail fills the header, the follow state, an intro that can expand and collapse, and the role
 * list. It also sets the submit button's label and selected state from whether the viewer hosts
 * the event, whether they have applied, and the event status. The submit button applies, enters
 * the live room or opens the ranking, and applying first needs a video intro on the cached user.
 * Without one, a picked video goes through cover saving, an OSS upload and a user-info save, with
 * saveParams marking that flow as running.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.dialog.ReportReasonDialog;
import com.bratetix.commonapp.module.dynamic.activity.publish.BitmapData;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoOssData;
import com.bratetix.commonapp.module.editinfo.adapter.PhotoDataItem;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.xuanjue.XuanJueRankActivity;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.module.xuanjue.adapter.RoleAdapter;
import com.bratetix.commonapp.module.xuanjue.pojo.ApplyActivityEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.RoleItem;
import com.bratetix.commonapp.module.xuanjue.pojo.XuanJueDetailData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绚爵详情页
 */
public class XuanJueDetailActivity extends BaseTitleActivity {
    /**
     * parseIntent sets this, and initData closes the page when it is empty or null.
     */
    private String actId;//活动id
    /**
     * Stays null until the first matching detail event, and the click handlers return early while
     * it is null.
     */
    private XuanJueDetailData detailData;
    /**
     * Created lazily by requestDetail or applyActivity, and tagged with this page's hashCode so
     * that its result events can be matched to this page.
     */
    private XuanJueApi applyPresenter;
    private SubmitTipDialog chooseDialog;
    /**
     * Copied from detailData.act_id on each detail event; goReport ignores clicks while it is
     * empty.
     */
    private String reportActId;
    private ReportReasonDialog reportDialog;
    private UserActionHelper userActionHelper;
    /**
     * Built only when the intro runs past introMaxLines; toggleIntro swaps between this and
     * collapsedText.
     */
    private SpannableString expandedText;
    private SpannableString collapsedText;
    private RoleAdapter roleAdapter;
    private ArrayList<RoleItem> roleItems;
    private int introMaxLines = 2;//简介最大行数
    //views
    private TextView titleView;
    private ImageView coverView;
    private TextView introView;
    private TextView applyNumView;
    private TextView applyTimeView;
    private TextView fanNumView;
    private MyRecyclerView roleListView;
    private TextView submitView;
    private ImageView checkScriptView;//查看剧本
    private TextView certView;//认证
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView actNameView;
    private FollowView followView;

    /**
     * A non-empty extraMap JSON takes priority over the ACTID extra. For example, {"act_id":"12"}
     * gives "12", while malformed JSON or a missing key gives "", and initData then finishes the
     * page.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        String extraMap = intent.getStringExtra("extraMap");
        if (StringUtil.isEmptyOrNull(extraMap)) {
            actId = intent.getStringExtra("ACTID");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                actId = jsonObject.optString("act_id");
            } catch (JSONException e) {
                actId = "";
            }
        }
    }

    /**
     * Reuses the caller's intent and its extras, only pointing it at this class; a null intent is
     * replaced by a new, empty one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, XuanJueDetailActivity.class);
        } else {
            intent.setClass(context, XuanJueDetailActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xuanjue_detail);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Follow clicks go to onClick, which dispatches on the view id.
        followView.setOnClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        actNameView = (TextView) findViewById(R.id.tv_act_name);
        certView = (TextView) findViewById(R.id.tv_certification);
        checkScriptView = (ImageView) findViewById(R.id.iv_check_script);
        introView = (TextView) findViewById(R.id.tv_des);
        followView = (FollowView) findViewById(R.id.followView);
        applyNumView = (TextView) findViewById(R.id.tv_num);
        applyTimeView = (TextView) findViewById(R.id.tv_time);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_name);
        fanNumView = (TextView) findViewById(R.id.tv_fan);
        roleListView = (MyRecyclerView) findViewById(R.id.rv_list);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Returning before initRoleList and requestDetail means that no request is made for an
        // empty id.
        if (StringUtil.isEmptyOrNull(actId)) {
            finish();
            return;
        }
        initRoleList();
        requestDetail();
    }

    /**
     * The adapter holds this same list instance, so refreshRoles must refill it in place instead
     * of replacing it.
     */
    private void initRoleList() {
        roleItems = new ArrayList<>();
        roleAdapter = new RoleAdapter(this, roleItems);
        roleAdapter.setSource(98);
        roleListView.setLayoutManager(new LinearLayoutManager(this));
        roleListView.setAdapter(roleAdapter);
    }

    /**
     * The owner hash is set on every call, because onXuanJueDetailData drops events whose hashCode
     * differs from this page's.
     */
    private void requestDetail() {
        if (applyPresenter == null) {
            applyPresenter = new XuanJueApi(getApplication());
        }
        applyPresenter.setOwnerHash(hashCode());
        applyPresenter.loadDetail(this, actId);
    }

    private void onDataLoaded() {

    }

    /**
     * Fills every header view from detailData, picks the submit label and selected state, and
     * finally replaces the intro with its expandable form.
     */
    private void showDetail() {
        if (detailData == null) {
            return;
        }
        titleView.setText(detailData.title);
        ImageLoader.loadImage(this, coverView, detailData.cover);
        ImageLoader.loadImage(this, avatarView, detailData.avatar);
        actNameView.setText(detailData.title);
        if (detailData.isVerify()) {
            certView.setVisibility(View.VISIBLE);//认证
        } else {
            certView.setVisibility(View.INVISIBLE);//未认证
        }
        if (detailData.hasProject()) {
            checkScriptView.setVisibility(View.VISIBLE);//有剧本
        } else {
            checkScriptView.setVisibility(View.GONE);//无剧本
        }
        followView.setData(detailData.isFollow());
        introView.setText(detailData.intro);
        applyNumView.setText(detailData.apply_num);
        applyTimeView.setText(detailData.apply_time);
        nicknameView.setText(detailData.nickname);
        fanNumView.setText(detailData.fan_num);
        // The viewer hosts the event when the cached usernumber equals detailData.roomnumber. The
        // button starts unselected, so statuses 1 and 4 leave it unselected while 2, 3 and 5
        // select it; any other status keeps the previous text.
        if (UserCache.getInstance().getCache().usernumber.equals(detailData.roomnumber)) {
            //自己的
            submitView.setSelected(false);
            switch (detailData.status) {
                case 1:
                    //未开始
                    submitView.setText("活动未开始");
                    break;
                case 2:
                    //报名中
                    submitView.setText("报名阶段");
                    submitView.setSelected(true);
                    break;
                case 3:
                    //进行中
                    submitView.setText("进入房间");
                    submitView.setSelected(true);
                    break;
                case 4:
                    //报名结束
                    submitView.setText("报名已结束");
                    break;
                case 5:
                    //竞演结束
                    submitView.setText("查看竞演结果");
                    submitView.setSelected(true);
                    break;
            }
        } else {
            //不是自己的
            if (detailData.haveApply() && detailData.status != 5) {
                submitView.setSelected(true);
                //已报名
                if (detailData.status == 3) {
                    submitView.setText("进入房间");
                } else {
                    submitView.setText("已报名");
                    submitView.setSelected(false);
                }
            } else {
                submitView.setSelected(false);
                //未报名
                switch (detailData.status) {
                    case 1:
                        //未开始
                        submitView.setText("活动未开始");
                        break;
                    case 2:
                        //报名中
                        submitView.setText("报名");
                        submitView.setSelected(true);
                        break;
                    case 3:
                        //进行中
                        submitView.setText("活动进行中");
                        submitView.setSelected(true);
                        break;
                    case 4:
                        //报名结束，且未报名成功
                        submitView.setText("报名已结束");
                        break;
                    case 5:
                        //竞演结束
                        submitView.setText("查看竞演结果");
                        submitView.setSelected(true);
                        break;
                }
            }

        }
        // Runs last, so it replaces the plain intro text set above with the collapsed form when
        // the intro is long.
        setExpandableText(introView, introMaxLines, detailData.intro);
    }

    /**
     * Measures the text with the view's own paint at screen width minus 40dp. When it needs more
     * than maxLine lines, both spans are built, the collapsed one is shown, and the view is made
     * clickable and selected; selected means collapsed for toggleIntro. Otherwise the raw text is
     * shown and the click listener is removed, so short intros cannot toggle.
     */
    private void setExpandableText(TextView textView, int maxLine, String rawContent) {
        TextPaint paint = textView.getPaint();
        int width = getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(40.0F, this);
        StaticLayout layout = new StaticLayout(rawContent, paint,
                width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);

        if (layout.getLineCount() > maxLine) {
            String content = rawContent + "    \n收起";
            expandedText = new SpannableString(content);
            // The color span covers the last 2 characters, which is the collapse label appended
            // above.
            expandedText.setSpan(new ForegroundColorSpan(Color.parseColor("#B77BFF")), content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // getLineStart(maxLine) is the offset where the first hidden line begins. For example,
            // with maxLine 2 and the third line starting at offset 40, characters 0 to 38 are kept
            // before the ellipsis. The span below colors the last 4 characters, which is the
            // view-all label.
            content = rawContent.substring(0, layout.getLineStart(maxLine) - 1) + "...\n查看全部";
            collapsedText = new SpannableString(content);
            collapsedText.setSpan(new ForegroundColorSpan(Color.parseColor("#B77BFF")), content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(collapsedText);
            textView.setOnClickListener(this);
            textView.setSelected(true);
        } else {
            textView.setText(rawContent);
            textView.setOnClickListener(null);
        }
    }

    /**
     * 切换简介展开/关闭
     */
    private void toggleIntro(View view) {
        // A selected view is showing the collapsed text, so it expands and clears the flag;
        // otherwise it collapses and sets the flag again.
        if (view.isSelected()) {
            introView.setText(expandedText);
            introView.setSelected(false);
        } else {
            introView.setText(collapsedText);
            introView.setSelected(true);
        }
    }

    public void finishPage(View view) {
        finish();
    }

    /**
     * Opens the host's profile through the router by user id, and ignores clicks before the detail
     * has loaded.
     */
    public void goUserInfo(View view) {
        if (detailData == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", detailData.userid);
        ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
    }

    /**
     * Shares the loaded title and intro, and does nothing before the detail has loaded.
     */
    public void goShare(View view) {
        if (detailData == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("MODE", 3);//绚爵详情
        intent.putExtra("SHARETITLE", detailData.title);
        intent.putExtra("SHAREDES", detailData.intro);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }

    public void goReport(View view) {
        if (StringUtil.isEmptyOrNull(reportActId)) {
            return;
        }
        showReport(reportActId);
    }

    /**
     * The dialog and its callback are created on the first call only, so later calls reuse the
     * callback built with the act id passed that first time.
     */
    private void showReport(String reportActId) {
        if (reportDialog == null) {
            reportDialog = new ReportReasonDialog(this);
            reportDialog.setListener(new XuanJueDetailCallback(this, reportActId));
        }
        reportDialog.show();
    }

    /**
     * Opens the project preview only when the detail reports a linked project.
     */
    public void checkScript(View view) {
        if (detailData == null) {
            return;
        }
        if (detailData.hasProject()) {
            FlutterNavigator.startPreviewPageWithId(this, "project_detail", detailData.project_id);
        }
    }

    /**
     * Statuses 1 and 4 do nothing. Status 2 blocks the host with a toast, leaves existing
     * applicants alone, and lets others apply or first add a video intro. Status 3 enters the live
     * room, and status 5 opens the ranking.
     */
    public void clickSubmit(View view) {
        if (detailData == null) {
            return;
        }
        switch (detailData.status) {
            case 1:
                //未开始

                break;
            case 2:
                //报名中
                if (UserCache.getInstance().getCache().usernumber.equals(detailData.roomnumber)) {
                    showToast("您无法报名自己主持的活动");
                    return;
                } else {
                    if (!detailData.haveApply()) {
                        //未报名
                        if (!StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().video_intro)) {
                            applyActivity();
                        } else {
                            showVideoDialog();
                        }
                    }

                }
                break;
            case 3:
                //进行中
                openLive(detailData.roomnumber);
                break;
            case 4:
                //报名结束

                break;
            case 5:
                //竞演结束
                openRank(detailData.act_id);
                break;
        }
    }

    private void openRank(String act_id) {
        Intent intent = new Intent();
        intent.setClass(this, XuanJueRankActivity.class);
        intent.putExtra("ACTID", act_id);
        startActivity(intent);
    }

    /**
     * The host goes to PlayLiveActivity and anyone else to WatchLiveActivity, both with ACTMODE 1.
     * It reads detailData.title, so it relies on clickSubmit's null check having passed.
     */
    private void openLive(String roomnumber) {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomnumber);
        intent.putExtra("ACTMODE", 1);//进入绚爵
        intent.putExtra("ACTID", actId);//进入绚爵id
        intent.putExtra("TITLE", detailData.title);//进入绚爵标题
        if (UserCache.getInstance().getCache().usernumber.equals(roomnumber)) {
            PlayLiveActivity.start(this, intent);
        } else {
            WatchLiveActivity.start(this, intent);
        }
    }

    /**
     * Lazily builds the tip dialog once and reuses it, with its callback, on later calls.
     */
    private void showVideoDialog() {
        if (chooseDialog == null) {
            chooseDialog = new SubmitTipDialog(this);
            chooseDialog.setListener(new DetailDialogCallback(this));
        }
        chooseDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first, then handles only the intro view and the follow view.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_des) {
            //简介展开/关闭
            toggleIntro(v);
        } else if (id == R.id.followView) {
            //关注/取关
            toggleFollow();
        }
    }

    /**
     * Decides from the follow view's current state; the server result comes back through
     * onFollowUserResult.
     */
    private void toggleFollow() {
        if (detailData == null) {
            return;
        }
        if (followView.getIsFollow()) {
            unfollowUser();
        } else {
            followUser();
        }
    }

    private void unfollowUser() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        userActionHelper.unfollowUser(XuanJueDetailActivity.this, detailData.userid);
    }

    private void followUser() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        userActionHelper.followUserWithSource(XuanJueDetailActivity.this, detailData.userid, "3");//3:绚爵页面
    }


    /**
     * The owner hash is set here only when this method creates the presenter; if requestDetail
     * created it, the hash was already set there. The result comes back as onApplyActivityEvent.
     */
    private void applyActivity() {
        if (applyPresenter == null) {
            applyPresenter = new XuanJueApi(getApplication());
            applyPresenter.setOwnerHash(hashCode());
        }
        applyPresenter.apply(this, actId);
    }


    /**
     * 获取详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXuanJueDetailData(XuanJueDetailData data) {
        // Events for other pages carry a different hashCode and are ignored. detailData must be
        // stored before showDetail and refreshRoles, because both read it.
        if (data.hashCode != hashCode()) {
            return;
        }
        detailData = data;
        reportActId = detailData.act_id;
        showDetail();
        refreshRoles();
        onDataLoaded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyActivityEvent(ApplyActivityEvent event) {
        // Reloads the detail after a matching apply, so the button switches to the applied state.
        if (hashCode() != event.hashCode) {
            return;
        }
        showToast("报名成功");
        requestDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserResult(FollowUserData data) {
        // Matches on user id only and not on hashCode, so a follow change made for the same user
        // elsewhere also updates this page.
        if (detailData != null && data.userid.equals(detailData.userid)) {
            detailData.is_follow = data.isfollow;
            if (followView != null) {
                followView.setData(detailData.isFollow());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so this page already receives events for
        // anything the base setup starts.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the page goes away keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Refills the adapter's list in place. An empty or null role_info becomes a single item
     * flagged isNullData, so the list is never left empty after a load.
     */
    private void refreshRoles() {
        if (detailData == null) {
            return;
        }
        roleItems.clear();
        if (ListUtil.isEmptyOrNull(detailData.role_info)) {
            RoleItem nullItem = new RoleItem();
            nullItem.isNullData = true;
            roleItems.add(nullItem);
        } else {
            roleItems.addAll(detailData.role_info);
        }
        roleAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 17 comes from pickVideos. Only the first returned path is used, and an empty
            // or missing list stops here without starting an upload.
            case 17:
                ArrayList<String> path1Array = data.getStringArrayListExtra("VIDEOS");
                if (path1Array == null || path1Array.size() == 0) {
                    return;
                }
                String path1 = path1Array.get(0);
                selectedVideoPath = path1;
                uploadVideo();
                break;
        }
    }

    //----upload video start------
    String selectedVideoPath;
    String coverPath;
    /**
     * Non-null while a video upload is running: uploadVideo creates it and saveUserParams clears
     * it, and the upload events are ignored while it is null.
     */
    UserSaveParams saveParams;
    /**
     * Starts a fresh flow by replacing saveParams, and runs CoverImageSaver on a lazily created
     * cached thread pool so the work stays off the main thread.
     */
    private void uploadVideo() {
        saveParams = new UserSaveParams();
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CoverImageSaver(this));
    }

    private FileUploader ossUploader;
    private OssCache ossCache;
    private String uploadDir = OssCache.upload_file_aliyun_play;  // 上传目录。
    /**
     * The OSS cache is fetched once and its upload folder is set to uploadDir; later uploads reuse
     * both the cache and the uploader.
     */
    private void uploadVideoFile() {

        if (ossUploader == null) {
            ossUploader = new FileUploader(getApplication());
        }

        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = uploadDir;
        }
        ossUploader.uploadVideo(this, selectedVideoPath, coverPath, ossCache);
    }


    /**
     * Returns the retriever's frame for the video at the path, or null when the path cannot be
     * read or decoded; the retriever is released in every case, and errors from releasing are
     * ignored.
     */
    final Bitmap extractFrame(String mVideoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ignored) {
            }
        }
    }

    private ExecutorService executor;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData result) {
        // A null result, or no upload started on this page, stops the flow, so no upload starts.
        if (result == null || saveParams == null) {
            return;
        }
        uploadVideoFile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadAliOssResult(UpLoadVideoOssData result) {
        if (saveParams == null) {
            return;
        }
        dismissProgress();
        // The stored path is a slash, then the upload folder, then the uploaded name; for a folder
        // "video/" and a name "a.mp4" it is "/video/a.mp4".
        saveParams.video_intro = "/" + OssCache.upload_file_aliyun_filedir + result.tempname;
        saveUserParams();
    }

    /**
     * Hands saveParams to the helper and then clears the field, which ends the flow so that later
     * upload events are ignored.
     */
    private void saveUserParams() {
        if (userActionHelper == null) {
            userActionHelper = new UserActionHelper(getApplication());
        }
        userActionHelper.saveUserInfo(this, saveParams);
        saveParams = null;
    }

    //----upload video end------

    private PublishManager videoHelper;
    private ArrayList<PhotoDataItem> selectedPhotos;
    /**
     * Limits the picker to one video, which matches onActivityResult using only the first path.
     */
    private int pickCount = 1;

    //选择视频
    final void pickVideos() {
        // Files from selectedPhotos with isPhoto set are passed as the picker's initial selection;
        // request code 17 is the one onActivityResult handles.
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", pickCount);
        ArrayList initFile = new ArrayList<>();
        if (selectedPhotos != null) {
            for (PhotoDataItem photoDataItem : selectedPhotos) {
                if (photoDataItem.isPhoto) {
                    initFile.add(photoDataItem.file);
                }
            }
        }
        intent.putExtra("VIDEOS", initFile);
        startActivityForResult(intent, 17);
    }

    final void initVideoHelper(String liveuid, String liveuuid) {
        // Creates the PublishManager lazily, once, and reuses it on later reports.
        if (videoHelper == null) {
            videoHelper = new PublishManager(getApplication());
        }
        // the audition (act id) reported with the reason picked; no other report in the app uses type "5"
        videoHelper.reportWithReason(this, "5", liveuid, liveuuid);
    }

}
