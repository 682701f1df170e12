/*
 * Shows a gift view during a three-second countdown inside a RelativeLayout. A ShowGiftPlusEvent
 * starts a single-thread timer that posts a shared TimeData every 100 ms, and this view's own
 * main-thread subscriber applies it: tag 0 shows the view, tag 2 sets the countdown text and tag 1
 * hides it. Routing these posts through EventBus moves the timer thread's updates onto the main
 * thread. bindActivity registers the view for events and clicks, release stops the timer and
 * unregisters, and a click posts a SendGiftPlusEvent.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomGiftPlusRL extends RelativeLayout implements View.OnClickListener {

    private TextView timeText;
    private View giftView;
    private ScheduledExecutorService timer;
    private long startTime;
    /**
     * A single TimeData instance is reused for every post, from both the main thread and the timer
     * thread.
     */
    private TimeData timeData = new TimeData();
    private boolean keepShowing = true;

    public RoomGiftPlusRL(Context context) {
        super(context);
        initView();
    }

    public RoomGiftPlusRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs, 0, 0);
        initView();
    }

    public RoomGiftPlusRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context, attrs, defStyleAttr, 0);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomGiftPlusRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyStyle(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The view is inflated without attaching, then added and kept INVISIBLE until a tag 0
        // event shows it.
        giftView = LayoutInflater.from(getContext()).inflate(R.layout.layout_roomgift_plus, this, false);
        addView(giftView);
        giftView.setVisibility(View.INVISIBLE);
        timeText = giftView.findViewById(R.id.tv_giftplus);
    }

    /**
     * Each call shows the view and resets startTime, so a repeated ShowGiftPlusEvent restarts the
     * three-second window; a timer is created only when none is running.
     */
    private synchronized void startTimer() {
        // tag 0: show the view
        timeData.tag = 0;

        EventBus.getDefault().post(timeData);

        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor();
            timer.scheduleAtFixedRate(new CountdownTask(), 100, 100, TimeUnit.MILLISECONDS);
        }

        startTime = DateUtil.getCurrentMS();
    }

    private synchronized void stopTimer() {
        if (timer != null) {
            timer.shutdown();
            timer.shutdownNow();
            // Clearing the field lets the next startTimer create a new executor.
            timer = null;
        }

        // tag 1: hide the view
        timeData.tag = 1;

        EventBus.getDefault().post(timeData);
    }


    @Override
    public void onClick(View v) {
        LogUtil.log("alex...SendGiftPlusEvent");
        EventBus.getDefault().post(new SendGiftPlusEvent());
    }


    /**
     * Runs on the timer thread. The remaining time is 3000 ms minus the time since startTime, read
     * under the view's lock so that it agrees with the startTime set by startTimer.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            long t;
            synchronized (RoomGiftPlusRL.this) {
                t = (3000 - (DateUtil.getCurrentMS() - startTime));
                // Once more than 3000 ms have passed, the task stops the timer, and stopTimer
                // posts tag 1 to hide the view.
                if (t < 0) {
                    stopTimer();
                    return;
                }
            }

            // remaining time in tenths of a second
            int tT = (int) (t / 100);

            timeData.time = String.valueOf(tT);
            // tag 2: update the countdown text
            timeData.tag = 2;

            EventBus.getDefault().post(timeData);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftPlusEvent(ShowGiftPlusEvent event) {
        startTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(TimeData data) {
        if (data.tag == 2) {
            timeText.setText(data.time);
        } else if (data.tag == 0) {
            giftView.setVisibility(View.VISIBLE);
        } else if (data.tag == 1) {
            giftView.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(OnSendGiftListener listener) {
        this.listener = listener;
    }

    private OnSendGiftListener listener;


    private void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The styled attributes are obtained and then recycled without any value being read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoomGiftRL, defStyleAttr, defStyleRes);

        a.recycle();
    }


    public void hideView() {
        giftView.setVisibility(INVISIBLE);
    }

    /**
     * Unlike stopTimer, this keeps the timer field and posts no hide event.
     */
    public void release() {
        if (timer != null) {
            timer.shutdown();
            timer.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A false keepShowing hides the view before the method returns; keepShowing starts as true.
     */
    public boolean isKeepShowing() {
        if (!keepShowing) {
            hideView();
        }
        return keepShowing;
    }

    public void bindActivity(BaseActivity baseActivity) {
        EventBus.getDefault().register(this);
        giftView.setOnClickListener(this);
    }

    public static class OnSendGiftListener {
        public void sendGift(String sequence, String giftid, String roomid, int currentnum, int totle, String giftprice, String toonetoall) {

        }
    }
}
