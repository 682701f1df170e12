/*
 * Displays one ad image that can rotate through a list of ads, and forwards taps to an AdvHelper
 * together with the host activity. setAdv(AdvResponse) stores the list and shows its first entry.
 * startTurning then posts turnTask, which advances every three seconds and reschedules itself
 * until stopTurning removes it or the list is empty.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.adv.AdvHelper;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

/**
 * An ad banner inside a list: the ad's picture at the given width (2:1); a tap goes to the ad
 * helper.
 */
public class HotBannerView extends FrameLayout {
    private final ImageView imageView;
    private Activity activity;
    private AdvHelper advHelper;
    private AdvItem adv;
    private static final long TURN_MS = 3000;
    private ArrayList<AdvItem> advs;
    /**
     * Index into advs of the ad on screen; reset to 0 whenever a new response is set.
     */
    private int turnIndex;

    public HotBannerView(Context context) {
        this(context, null);
    }

    public HotBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> {
            if (advHelper != null && adv != null) {
                advHelper.onAdvClick(activity, adv);
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdvHelper(AdvHelper advHelper) {
        this.advHelper = advHelper;
    }

    public void setBannerWidth(int width) {
        // Needs layout params to be attached already, from a parent or from inflation. A width of
        // 720 gives a height of 360.
        getLayoutParams().width = width;
        getLayoutParams().height = width / 2;
        requestLayout();
    }

    public void setAdv(AdvItem adv) {
        this.adv = adv;
        ImageLoader.loadImage(getContext(), imageView, ApiConfig.getImageUrl(adv.banner));
    }

    /**
     * The ads of a list's banner: the first is shown, startTurning moves through the others.
     */
    public void setAdv(AdvResponse response) {
        // A null or empty response clears advs but leaves the previous image and adv in place.
        advs = response == null ? null : response.data;
        turnIndex = 0;
        if (isAdvLoaded()) {
            setAdv(advs.get(0));
        }
    }

    public boolean isAdvLoaded() {
        return advs != null && !advs.isEmpty();
    }

    public void startTurning() {
        // Removing the pending task first stops repeated calls from stacking several timers that
        // would rotate faster.
        removeCallbacks(turnTask);
        postDelayed(turnTask, TURN_MS);
    }

    public void stopTurning() {
        removeCallbacks(turnTask);
    }

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (isAdvLoaded()) {
                // Wraps back to the start: with three ads, index 2 moves to 0.
                turnIndex = (turnIndex + 1) % advs.size();
                setAdv(advs.get(turnIndex));
                postDelayed(this, TURN_MS);
            }
        }
    };
}
