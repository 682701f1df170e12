/*
 * Shows the detail page of a purchased course and lets the user resume learning, rate the course
 * and open the video player. initData registers for EventBus and asks CoursePresenter for the
 * course detail, keyed by the intent's liveItem.anchor.haoma. Main-thread event subscribers then
 * fill the header views and the lesson list. Learning progress (row index and lesson id) is kept
 * per user and course in a local database. Worker tasks on a lazily created thread pool read and
 * write it, using this activity's fields directly. Continue-study picks a lesson, requests its
 * play auth and saves progress, and a VideoPathStatus event opens the player route.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.course.CourseDetailActivity;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.attention.BitmapData;
import com.bratetix.commonapp.module.attention.CourseDetailData;
import com.bratetix.commonapp.module.attention.CoursePresenter;
import com.bratetix.commonapp.module.attention.LessonListView;
import com.bratetix.commonapp.module.attention.VideoPathStatus;
import com.bratetix.commonapp.module.common.adapter.CommonClickListener;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.course.AddEvaluationResult;
import com.bratetix.commonapp.module.course.CourseGradeActivity;
import com.bratetix.commonapp.module.course.CourseLearnStatusData;
import com.bratetix.commonapp.module.course.LessionClickData;
import com.bratetix.commonapp.module.course.db.CourseTable;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.course.CourseItem;
import com.bratetix.commonapp.pojo.course.LessonItem;
import com.bratetix.commonapp.pojo.course.VideoItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.course.AliyunScreenMode;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoughtCourseDetailActivity extends BaseRouterActivity {
    /**
     * Created on the first loadLessons and cleared in onDestroy; refreshLessons does nothing while
     * it is null, and EnsureClickListener calls it through this field.
     */
    CoursePresenter attentionManager;
    /**
     * Read from the COURSEDETAIL intent extra; its anchor.haoma is the course number used for
     * server requests, the progress row, the grade screen and the player screen.
     */
    LiveItem liveItem;
    private AliyunMediaInfo mediaInfo;
    private String playAuth;//认证信息
    /**
     * Flattened rows shown by the list, created empty in initLessonPopup and handed to the list
     * view; a row with a non-null class_list is a chapter holding its own lessons.
     */
    private ArrayList<LessonItem> lessonItems; //课程集数
    private String anchorId;
    private String videoId;
    private long lastPlayTime;
    private String videoPosition;
    private int playCount;
    private TextView courseNameView; //课程名称
    private TextView hasStudyView; //已完成课程（x/x）
    private TextView courseNumView; //课程数量
    private TextView studentNumView; //学生数目
    private TextView teacherView; //老师
    private TextView continueStudyButton; //继续学习按钮
    private LinearLayout mainLayout;//主布局
    private Bitmap bitmap; //listview的背景
    private LessonListView lessonPopup; //课程列表弹窗
    private CommonClickListener itemClickListener;
    private LoadMoreListener loadListener;
    private MyRecyclerView lessonList; //课程列表
    private TextView totalCourseView;
    private TextView courseNameLabel; //下面的课程名称
    private TextView evaluationButton; //评价按钮

    private CourseItem courseItem; //课程详情信息
    private ImageView coverView; //封面
    private ImageView backButton; //返回
    /**
     * Shared holder that CoverBitmapLoader fills on a worker thread; loadCoverBitmap skips the
     * load while it exists.
     */
    BitmapData bitmapData;
    /**
     * Single instance reused for every progress event that LearnStatusLoader posts.
     */
    CourseLearnStatusData learnStatus;
    /**
     * Created by whichever of loadLearnStatus, loadCoverBitmap or saveLearnProgress runs first,
     * then shared by all three; shut down in onDestroy.
     */
    private ExecutorService executor;
    private int screenWidth; //屏幕宽度
    private int screenHeight; //屏幕高度
    private final int startIndex = 0; //请求的第一个索引
    private final int pageSize = 100;//页大小
    private int pageIndex = 0; //当前页
    /**
     * Row in lessonItems the user last studied, counting chapter rows; LearnProgressSaver stores
     * it with lessonId.
     */
    int lessonIndex = 0;
    String lessonId;
    /**
     * Set by showCommentPopup and cleared after a successful evaluation; EnsureClickListener and
     * PopupDismissListener read it through the activity.
     */
    EvaluationPopupWindow commentPopup;

    /**
     * Defers onStop: a what=0 message arms the flag, and a later what=1 message calls onStop once
     * and disarms it, so a what=1 with nothing armed does nothing. The weak reference lets the
     * activity be collected while messages are still queued.
     */
    private static class StopHandler extends Handler {
        private boolean stopPending;
        private WeakReference<BoughtCourseDetailActivity> activityRef;

        public StopHandler(BoughtCourseDetailActivity activity) {
            activityRef = new WeakReference<BoughtCourseDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                stopPending = true;
            }

            if (msg.what == 1) {
                BoughtCourseDetailActivity activity = activityRef.get();
                if (activity != null && stopPending) {
                    activity.onStop();
                    stopPending = false;
                }
            }
        }
    }

    private void onHandlerMessage(Message msg) {
        scheduleTimer();
    }

    /**
     * Holds the activity weakly and forwards each message to onHandlerMessage, which reschedules
     * the timer, so once a tick arrives it repeats every second until cancelTimer removes the
     * pending message.
     */
    private static class TimerHandler extends Handler {
        private WeakReference<BoughtCourseDetailActivity> activityRef;

        TimerHandler(BoughtCourseDetailActivity activity) {
            activityRef = new WeakReference<BoughtCourseDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BoughtCourseDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandlerMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    private TimerHandler timerHandler = new TimerHandler(this);

    AliyunVodPlayer vodPlayer;
    AliyunScreenMode screenMode = AliyunScreenMode.Small;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        lessonList = findViewById(R.id.rv_list);
        backButton = findViewById(R.id.iv_back);
        evaluationButton = findViewById(R.id.evaluation);
        courseNameView = findViewById(R.id.course_name);
        courseNameLabel = findViewById(R.id.course_name_);
        hasStudyView = findViewById(R.id.has_study);
        courseNumView = findViewById(R.id.course_num_);
        studentNumView = findViewById(R.id.student_num);
        teacherView = findViewById(R.id.teacher);
        totalCourseView = findViewById(R.id.tv_total_course);
        continueStudyButton = findViewById(R.id.continue_study);
        mainLayout = findViewById(R.id.main_ll);
        coverView = findViewById(R.id.iv_cover);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        calculateRealScreenSize();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bought_course_detail);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // All three buttons go to onClick, which dispatches by view id.
        backButton.setOnClickListener(this);
        evaluationButton.setOnClickListener(this);
        continueStudyButton.setOnClickListener(this);
    }

    /**
     * A successful evaluation re-requests the course detail from page zero;
     * onLoadBitmap(AddEvaluationResult) receives the same event and closes the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvaluationResult(AddEvaluationResult result) {
        if (result.success) {
            resetAndLoad();
        }
    }


    /**
     * Stores the clicked row's index and lesson id and persists them at once, so continue-study
     * resumes from that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseLearnStatusResult(LessionClickData data) {
        lessonIndex = data.lessionindex;
        lessonId = data.lessionid;
        saveLearnProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseLearnStatusResult(CourseLearnStatusData data) {
        applyLearnStatus(data.courseTable);
    }

    /**
     * Restores the saved row and shows its title and cover. lessonIndex and lessonId are set
     * before the lookup, and any exception is swallowed. Example: with 5 rows and a saved index of
     * 7, get throws, the title and cover keep the course values, and onClick later resets the
     * index to 0.
     */
    private void applyLearnStatus(CourseTable courseTable) {
        try {
            lessonIndex = courseTable.lession_index;
            lessonId = courseTable.lession_id;

            // Set before the row lookup, so the button shows the continue image even when the
            // lookup fails.
            continueStudyButton.setBackgroundResource(R.drawable.continue_study);
            LessonItem item = lessonItems.get(lessonIndex);
            courseNameView.setText(item.showtitle);
            ImageLoader.loadImage(this, coverView, ApiConfig.getImageUrl(item.videocover));
        } catch (Exception e) {
        }
    }

    /**
     * Fills the header from the server's course item, starts the saved-progress lookup, then
     * appends the flattened lesson list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetailResult(CourseDetailData courseDetailResult) {
        //获取课程详情数据成功
        courseItem = courseDetailResult.courseItem;
        courseNameView.setText(courseItem.class_name);
        courseNameLabel.setText(courseDetailResult.courseItem.class_name);
        totalCourseView.setText(courseDetailResult.courseItem.count_num);
        hasStudyView.setText(courseDetailResult.courseItem.learn_num);
        courseNumView.setText(courseDetailResult.courseItem.count_num + getResources().getString(R.string.course));
        studentNumView.setText(courseDetailResult.courseItem.user_number + getResources().getString(R.string.student_num));
        teacherView.setText(courseDetailResult.courseItem.teacher_name);
        // The cover comes from the intent's anchor banner, not the course item; applyLearnStatus
        // replaces it with the saved lesson's cover when progress exists.
        ImageLoader.loadImage(this, coverView, ApiConfig.getImageUrl(liveItem.anchor.live_banner));

        //设置评价按钮
        String iseva = courseDetailResult.courseItem.iseva;
        // A null iseva leaves the button as laid out; "1" hides it, and any other value relabels
        // it.
        if (iseva != null) {
            //0未评价1已评价
            if (iseva.equals("1")) {
                evaluationButton.setVisibility(View.GONE);
            } else {
                evaluationButton.setText(getResources().getString(R.string.user_profile_yinxiang));
            }
        }


        // Submitted before the list is appended, but the status event is posted from a worker
        // thread and delivered on the main thread only after this handler returns, so
        // applyLearnStatus always runs after the appendPage call below.
        loadLearnStatus();

        //刷新课程列表
        lessonPopup.appendPage(null, lessonItems, pageIndex, pageSize, startIndex, CourseDetailActivity.flattenLessons(courseDetailResult.courseItem.lesson_list));
    }

    /**
     * Reads saved progress off the main thread, creating the shared pool on first use.
     */
    private void loadLearnStatus() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LearnStatusLoader(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (attentionManager != null) {
            attentionManager = null;
        }
        if (lessonPopup != null) {
            // The popup drops its background before recycleBitmap frees the bitmap, so it never
            // keeps a recycled one.
            lessonPopup.setBackground((Bitmap) null);
            lessonPopup = null;
        }
        recycleBitmap();
        // After this, events posted by still-running workers no longer reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // shutdown refuses new tasks; shutdownNow then interrupts running loaders and drops
            // queued ones.
            executor.shutdown();
            executor.shutdownNow();
        }
    }


    @Override
    public void onClick(View v) {
        //点击事件
        super.onClick(v);
        switch (v.getId()) {
            case R.id.continue_study: //继续学习
                // Needs loaded course detail and at least one row; otherwise the click is ignored.
                if (courseItem != null && !lessonItems.isEmpty()) {
                    // An out-of-range or null saved row falls back to the first row, e.g. index 9
                    // with 4 rows becomes 0.
                    if (lessonIndex >= lessonItems.size() || lessonItems.get(lessonIndex) == null) {
                        lessonIndex = 0;
                    }
                    // lessonIndex counts the shown rows (chapters included); a chapter plays its first lesson.
                    LessonItem lesson = lessonItems.get(lessonIndex);
                    // Example: lessonIndex 0 on a chapter row plays class_list[0] and moves
                    // lessonIndex to 1, the row after the chapter, which is the index then saved.
                    if (lesson.class_list != null) {
                        lesson = lesson.class_list.get(0);
                        lessonIndex++;
                    }
                    lessonId = lesson.showid;
                    attentionManager.loadPlayAuth(lesson.showid, lesson.showtitle);
                    // Persists the row and lesson just chosen so the next visit resumes there.
                    saveLearnProgress();
                }
                break;
            case R.id.evaluation: //评价课程
                openGradePage();
                break;
            case R.id.iv_back: //返回
                finish();
                break;
        }
    }

    /**
     * Passes the course number as class_number to the rating screen.
     */
    private void openGradePage() {
        Intent intent = new Intent(this, CourseGradeActivity.class);
        intent.putExtra("class_number", liveItem.anchor.haoma);
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before the first request so no result event is missed; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        resetAndLoad();
    }

    //初始化弹窗
    private void initLessonPopup() {
        // Builds the row list and list view only once; later reloads reuse both.
        if (lessonItems == null) {
            lessonItems = new ArrayList<>();
        }
        if (lessonPopup == null) {
            lessonPopup = new LessonListView(this);
            lessonPopup.setMode(71);
            lessonPopup.setLessons(lessonItems);
            lessonPopup.setRecyclerView(lessonList);
            lessonPopup.setBackground(bitmap);
            lessonPopup.setFooterShown(true);
            // Item clicks go to the load-more listener, which calls refreshLessons, and long
            // clicks go to a listener that ignores them.
            lessonPopup.setItemClickListener(getLoadListener());
            lessonPopup.setItemLongClickListener(getItemClickListener());
            lessonPopup.initLayout();
        }
    }

    /**
     * The pool is created even when the early return follows; the load is skipped while bitmapData
     * exists, and recycleBitmap clears it.
     */
    private void loadCoverBitmap() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        executor.submit(new CoverBitmapLoader(this));
    }

    /**
     * Called on load-more: recalculates pageIndex from the current row count and re-requests the
     * full course detail. Skipped until loadLessons has created the presenter.
     */
    final void refreshLessons() {
        if (attentionManager == null) {
            return;
        }
        //刷新当前页
        pageIndex = CoursePresenter.countPages(lessonItems, pageSize);
        loadLessons();
    }

    /**
     * Lazily built and cached so the list always gets the same instance; getLoadListener below
     * works the same way.
     */
    private CommonClickListener getItemClickListener() {
        if (itemClickListener == null) {
            itemClickListener = new EmptyClickAdapter(this);
        }
        return itemClickListener;
    }

    private LoadMoreListener getLoadListener() {
        if (loadListener == null) {
            loadListener = new LessonRefreshAdapter(this);
        }
        return loadListener;
    }


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Precondition: the COURSEDETAIL extra must hold a LiveItem with a non-null anchor, since
        // anchor.id is read at once.
        liveItem = (LiveItem) getIntent().getSerializableExtra("COURSEDETAIL");
        anchorId = liveItem.anchor.id;
    }



    /**
     * Makes sure the list and presenter exist, then requests the whole course detail for the
     * course number.
     */
    private void loadLessons() {
        initLessonPopup();
        if (attentionManager == null) {
            attentionManager = new CoursePresenter(getApplication());
        }
        attentionManager.requestCourseDetail(liveItem.anchor.haoma);
    }


    /**
     * Applies the loaded background only while it is still usable; a recycled bitmap is stored but
     * not applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        bitmap = bitmapData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (lessonPopup != null) {
                lessonPopup.setBackground(bitmap);
            }
        }
    }

    /**
     * Starts again from the first page; used on first load and after a successful evaluation.
     */
    private void resetAndLoad() {
        pageIndex = 0;
        loadLessons();
    }


    /**
     * Acts only while commentPopup is held, and clears it only after dismiss, because
     * PopupDismissListener reads commentPopup when the popup closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(AddEvaluationResult result) {
        if (result.success) {
            if (commentPopup != null) {
                commentPopup.dismiss();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                commentPopup = null;
                Toast.makeText(this, "评价成功", Toast.LENGTH_LONG).show();
                evaluationButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Keeps the play auth, video id and position, stamps the current lessonId onto the video item,
     * then opens the player route with the video, the course item and the course number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetailResult(VideoPathStatus videoPathStatus) {
        VideoItem videoData = videoPathStatus.data;
        playAuth = videoData.playauth;
        videoId = videoData.videoid;
        videoPosition = videoData.position;
        videoData.lessionid = this.lessonId;
        Intent intent = new Intent();
        intent.putExtra("video_path", videoPathStatus.data);
        intent.putExtra("course_detail", courseItem);
        intent.putExtra("course_number", liveItem.anchor.haoma);
        ActivityRouter.of("VIDEOPLAYAVTIVITY").start(this, intent);
    }

    /**
     * 保存学习进度
     */
    private void saveLearnProgress() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // The saver reads lessonIndex and lessonId when it runs, not when it is submitted.
        executor.submit(new LearnProgressSaver(this));
    }


    /**
     * 获得屏幕宽高
     */
    private void calculateRealScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize exists only from API 17 and covers the whole display including system bars;
        // older devices fall back to getSize, which reports the app area.
        if (Build.VERSION.SDK_INT < 17) {
            defaultDisplay.getSize(outPoint);
        } else {
            defaultDisplay.getRealSize(outPoint);
        }
        screenWidth = outPoint.x;
        screenHeight = outPoint.y;
    }

    @SuppressLint("WrongConstant")
    private void showCommentPopup() {
        // Confirm clicks inside the popup go to EnsureClickListener.
        commentPopup = new EvaluationPopupWindow(this, clickListener);
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // When the popup closes, this listener restores the window alpha to 1.
        commentPopup.setOnDismissListener(new PopupDismissListener(this));
    }


    private View.OnClickListener clickListener = new EnsureClickListener(this);


    /**
     * Builds an Aliyun play-auth source from videoId and playAuth with fixed quality "LD" and
     * prepares vodPlayer asynchronously; both fields are set by the VideoPathStatus subscriber.
     */
    private void startVideoPlay() {
        String vid = videoId;
        String playAuth = this.playAuth;
        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setVid(vid);
        aliyunPlayAuthBuilder.setPlayAuth(playAuth);
        aliyunPlayAuthBuilder.setQuality("LD");
        AliyunPlayAuth aliyunPlayAuth = aliyunPlayAuthBuilder.build();
        vodPlayer.prepareAsync(aliyunPlayAuth);
    }


    /**
     * Removing first keeps at most one pending tick; the next one fires after 1000 ms.
     */
    private void scheduleTimer() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessageDelayed(0, 1 * 1000);
        }
    }

    private void cancelTimer() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
        }
    }

    /**
     * Does nothing unless bitmapData was created; then it recycles a still-live bitmap and clears
     * both fields, so loadCoverBitmap can load again.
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
}
