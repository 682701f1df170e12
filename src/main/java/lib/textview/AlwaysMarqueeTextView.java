/*
 * Two scrolling modes share the view. One is the built-in TextView marquee, switched on in init
 * and kept alive by the selected state. The other is a TranslateAnimation run started by
 * startMarquee(text, times) through run. pause and startMarquee() toggle selection and use the
 * running and paused flags to stop a run and later restart it. release stops the run and drops the
 * listener. The inner listener in run clears running when the animation ends and relays each event
 * to the AnimListener.
 */
package lib.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A single-line text that keeps scrolling (marquee) while it is longer than the view, without
 * needing focus. startMarquee(text, times) instead runs the text across the view from the right
 * edge to the left the given number of times and tells its listener when the run starts and ends.
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    public interface AnimListener extends Animation.AnimationListener {
    }

    public static class MarqueeListener implements AnimListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Speed of a run, in dp per second.
     */
    private static final float SPEED_DP = 60;

    private AnimListener animListener;
    private int times = 1;
    /**
     * True from the start of a run until it ends or is stopped.
     */
    private boolean running;
    /**
     * Set only when pause stopped a live run, so startMarquee() restarts only what pause
     * interrupted.
     */
    private boolean paused;

    public AlwaysMarqueeTextView(Context context) {
        super(context);
        init();
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the built-in marquee forever.
        setMarqueeRepeatLimit(-1);
        // Selection stands in for focus, which the built-in marquee otherwise needs in order to
        // scroll.
        setSelected(true);
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Shows the text and scrolls it across the given number of times.
     */
    public void startMarquee(String text, int times) {
        setText(text);
        this.times = times;
        paused = false;
        run();
    }

    /**
     * Resumes scrolling after pause.
     */
    public void startMarquee() {
        setSelected(true);
        if (paused) {
            paused = false;
            // A paused run restarts from the right edge with the full count of times, not from
            // where it stopped.
            run();
        }
    }

    public void pause() {
        setSelected(false);
        if (running) {
            paused = true;
            stop();
        }
    }

    public void release() {
        paused = false;
        stop();
        animListener = null;
    }

    public boolean isMarqueeRunning() {
        return running;
    }

    private void stop() {
        running = false;
        Animation animation = getAnimation();
        if (animation != null) {
            // The listener is detached before clearing, so clearing the animation reports no end
            // to the caller's listener.
            animation.setAnimationListener(null);
            clearAnimation();
        }
    }

    private void run() {
        float textWidth = getPaint().measureText(getText().toString());
        // Starts at the view's right edge. Before layout, when the width is 0, the screen width is
        // used instead.
        float from = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        TranslateAnimation animation = new TranslateAnimation(from, -textWidth, 0, 0);
        float speed = SPEED_DP * getResources().getDisplayMetrics().density;
        // The duration covers from plus the text width at SPEED_DP. For example, a 300 px view and
        // 300 px of text at density 2 (120 px/s) take 5000 ms.
        animation.setDuration((long) ((from + textWidth) / speed * 1000));
        animation.setInterpolator(new LinearInterpolator());
        // A times value of 0 or less still runs once; times 3 gives 2 repeats.
        animation.setRepeatCount(Math.max(times, 1) - 1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (animListener != null) {
                    animListener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Fires after the last repeat, so isMarqueeRunning turns false only when the whole
                // run is done.
                running = false;
                if (animListener != null) {
                    animListener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (animListener != null) {
                    animListener.onAnimationRepeat(a);
                }
            }
        });
        running = true;
        startAnimation(animation);
    }
}
