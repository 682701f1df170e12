/*
 * Full-screen pager of pictures passed in by intent, with a save button and a one-time timed
 * review mode. parseIntent builds the list and the review count, and initData fills a
 * ConvenientBanner with one PicFragment per picture. A positive review count swaps the save button
 * for a press-to-view layout. Pressing it starts a single-thread ticker that adds 250 ms per tick
 * to elapsedTime and posts ProgressData on EventBus. The main-thread subscriber advances the ring
 * and closes the screen once 5000 ms have passed; releasing the press also stops the countdown and
 * closes the screen.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.message.chat.PicReviewCountItem;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargePicActivity extends BaseRouterActivity {

    /**
     * Holds no nulls after parseIntent; when LIST is absent or empty, the single PICPATH item is
     * wrapped into it.
     */
    private ArrayList<PicItem> picItems;
    private PicItem picItem;
    private ConvenientBanner banner;
    private int startPosition;
    private RelativeLayout downloadLayout;
    /**
     * Reviews left, taken from the intent; above zero shows the review layout instead of download.
     */
    private int reviewCount;
    PicReviewCountItem reviewCountItem;
    RelativeLayout reviewOnceLayout;
    RelativeLayout backLayout;
    CircleProgressBar countProgress;
    private CountDownTimer countDownTimer;
    /**
     * Copied into the reported item as isScreenShot each time a review starts.
     */
    private boolean screenShot = false;
    /**
     * Cleared on the first press, so a review can start only once per screen.
     */
    boolean canStartReview = true;
    /**
     * Review length in ms; also used as the max of the progress ring.
     */
    private int totalTime = 5000;
    private int elapsedTime = 0;
    /**
     * Ticks fire at 0, 250, ... ms, and the 21st, at 5000 ms, brings elapsedTime to 5250, which
     * exceeds totalTime and closes the screen.
     */
    private int tickInterval = 250;
    /**
     * One instance is posted on every tick; it carries no data and only wakes the subscriber.
     */
    private ProgressData progressData = new ProgressData();
    /**
     * Created lazily in startCountdown and shut down by stopCountdown and onDestroy.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Saves the current picture's large path to a timestamped JPEG in the download folder of
     * external storage. A URL is downloaded through HttpUtil; any other path is handed on a new
     * thread to PicSaveRunnable.
     */
    private void downloadImage() {
        if (picItems == null) {
            return;
        }
        int selectIndex = 0;
        // With one picture the banner doesn't loop, so index 0 is used directly instead of asking
        // the banner.
        if (picItems.size() == 1) {
            selectIndex = 0;
        } else {
            selectIndex = banner.getCurrentItem();
        }
        String path = picItems.get(selectIndex).large;
        if (!StringUtil.isEmptyOrNull(path)) {
            String savePath = Environment.getExternalStorageDirectory().getPath() + "/download/" + DateUtil.getCurrentMS() + ".jpg";
            if (StringUtil.isURL(path)) {
                HttpUtil.getInstance(getApplication()).download(path, savePath, new DownloadCallback(this));
            } else {
                new Thread(new PicSaveRunnable(this, path, savePath)).start();
            }

        }
    }

    /**
     * Package-private so DownloadCallback can call it; asks the media scanner to index the saved
     * file, then toasts its path.
     */
    final void notifyImageSaved(String filePath) {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        showToast(getString(R.string.largepic_saved, filePath));
    }

    /**
     * A positive count shows the review layout and makes download INVISIBLE, which keeps its
     * space. Zero or less removes the review layout entirely (GONE) and shows download.
     */
    private void updateReviewVisibility(int num) {
        if (num > 0) {
            reviewOnceLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.INVISIBLE);
        } else {
            reviewOnceLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        startPosition = intent.getIntExtra("POSITION", 0);
        picItems = (ArrayList<PicItem>) intent.getSerializableExtra("LIST");
        picItem = (PicItem) intent.getSerializableExtra("PICPATH");
        // Optional; without it reviewCount stays 0 and the normal download layout is shown.
        reviewCountItem = (PicReviewCountItem) intent.getSerializableExtra("reviewcount");
        if (reviewCountItem != null) {
            reviewCount = reviewCountItem.reviewCount;
        }
        if (picItems == null || picItems.size() == 0) {
            if (picItem != null) {
                picItems = new ArrayList<>();
                picItems.add(picItem);
            }
        }
        // Nulls are collected first and removed after the loop, because removing from the list
        // while iterating it would throw ConcurrentModificationException.
        List<PicItem> removeList = new ArrayList<>();
        for (PicItem item : picItems) {
            if (item == null) {
                removeList.add(item);
            }
        }
        picItems.removeAll(removeList);
    }

    /**
     * Decrements the item's review count in place and posts the item on EventBus, so subscribers
     * see one review used; a null item does nothing.
     */
    private void reportReview(PicReviewCountItem item) {
        if (item == null) {
            return;
        }
        item.reviewCount--;
        item.isScreenShot = screenShot;
        EventBus.getDefault().post(item);//EventBus 发送signal

    }

    /**
     * Builds one PicFragment per list entry, by position.
     */
    private class PicPagerAdapter extends BaseFragmentPagerAdapter<PicFragment, PicItem> {

        public PicPagerAdapter(Context context, FragmentManager fm, ArrayList<PicItem> datas) {
            super(context, fm, datas);
        }

        @Override
        public PicFragment createFragment(int position) {
            return new PicFragment((PicItem) getDataAt(position));
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backLayout = (RelativeLayout) findViewById(R.id.backRL);
        downloadLayout = (RelativeLayout) findViewById(R.id.downloadRL);
        banner = (ConvenientBanner) findViewById(R.id.cb_photo);
        reviewOnceLayout = (RelativeLayout) findViewById(R.id.rl_review_once);
        countProgress = (CircleProgressBar) findViewById(R.id.cpb_count_time);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_largepic);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        reviewOnceLayout.setOnTouchListener(new ReviewTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.downloadRL:
                downloadImage();
                break;
            case R.id.backRL:
                finish();
                break;
            default:
                break;
        }
    }

    private class ProgressData implements Serializable {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so ProgressData posts are received from the start;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow stops the ticker, so no more ProgressData is posted after the activity is
        // gone.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because the ticker posts from its scheduler thread, and the progress
     * view may only be touched on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // Strictly greater, so the step that reaches exactly 5000 still draws a full ring and the
        // next tick closes the screen.
        if (elapsedTime > totalTime) {
            stopCountdown();
            finish();
        } else {
            countProgress.setProgress(elapsedTime);
        }
    }


    /**
     * Called on the first press; the first tick has delay 0. Each start reports the review and
     * resets the ring, whose max is totalTime.
     */
    final void startCountdown() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        scheduler.scheduleAtFixedRate(new ProgressTicker(), 0, tickInterval, TimeUnit.MILLISECONDS);
        reportReview(reviewCountItem);
        elapsedTime = 0;
        countProgress.setProgress(elapsedTime);
        countProgress.setMax(totalTime);

    }

    /**
     * shutdownNow interrupts the ticker so it stops posting; elapsedTime and the ring both go back
     * to 0.
     */
    final void stopCountdown() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        elapsedTime = 0;
        countProgress.setProgress(elapsedTime);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pages come from picItems, so parseIntent must already have produced a non-null list.
        PicPagerAdapter adapter = new PicPagerAdapter(this, getSupportFragmentManager(), picItems);
        banner.setAdapter(adapter);
        // A single picture gets no indicator dots and no looping; several pictures get dots
        // centred at the bottom and looping.
        if (picItems.size() == 1) {
            banner.setPointViewVisible(false);
            banner.setCanLoop(false);
        } else {
            banner.setPointViewVisible(true);
            banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, picItems.size());
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.setIndicatorBackground(R.drawable.shape_largepic_indecator_bg);
            banner.setCanLoop(true);
        }
        // The POSITION extra picks the opening page, 0 by default.
        banner.setCurrentItem(startPosition);
        updateReviewVisibility(reviewCount);
    }

    /**
     * Runs on the scheduler thread and only advances the counter and posts, leaving all view work
     * to onProgressChange.
     */
    private class ProgressTicker implements Runnable {
        @Override
        public void run() {
            elapsedTime += tickInterval;
            EventBus.getDefault().post(progressData);
        }
    }

}
