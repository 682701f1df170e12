/*
 * Plays gift video animations through alpha_player's PlayerController, one at a time. showGift and
 * playGiftLux hand a GiftPlayTask to a single-thread executor, and queueGift appends the matching
 * gift to giftQueue, starting it only if nothing is playing. playGift hops to the main thread to
 * start the player, and onPlayEnd sends the next queue step back to the executor. init must run
 * before any gift is queued and setLifecycleOwner before one plays; release ends both.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import com.bratetix.live.entity.SGGInfo;
import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.ss.ugc.android.alpha_player.controller.PlayerController;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

/**
 * Plays luxury gift animations one after another. The queue is only touched on the view's own
 * worker thread; the player is started on the main thread.
 */
public class LuxGiftView extends FrameLayout {
    ArrayList<LuxGift> giftQueue = new ArrayList<>();
    volatile boolean playing;
    /**
     * One flag covers the whole queue, and the latest queued gift overwrites it: queueing A with
     * true and then B with false sends every later onPlayEnd down the advance path.
     */
    private boolean rotate;
    /**
     * Null until init, so a showGift or playGiftLux call made earlier throws NullPointerException.
     */
    private ExecutorService executor;
    /**
     * Null until setLifecycleOwner. playGift reads it without a check, so it must be set before
     * the first gift plays.
     */
    private PlayerController playerController;
    private boolean animEnabled = true;
    private boolean effectEnabled = true;

    public LuxGiftView(Context context) {
        super(context);
    }

    public LuxGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        playerController = new PlayerController(getContext(), owner);
        playerController.setPlayerAction(new LuxPlayerListener(this));
        playerController.setMonitor(new LuxVideoListener(this));
        playerController.attachAlphaView(this);
    }

    /**
     * Queues the animation of the gift with this id; gifts without one are ignored.
     */
    public void showGift(String giftId) {
        if (!animEnabled) {
            return;
        }
        // The lookup runs on the executor thread. A gift shown this way carries an empty name and
        // passes rotate off.
        executor.execute(new GiftPlayTask(this, "", giftId, false, GiftCache.getGiftCache((Application) getContext().getApplicationContext())));
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    public boolean isAnimEnabled() {
        return animEnabled;
    }

    public void setEffectEnabled(boolean effectEnabled) {
        this.effectEnabled = effectEnabled;
    }

    public boolean isEffectEnabled() {
        return effectEnabled;
    }

    void queueGift(String name, String giftId, boolean rotate, ArrayList<Gift> gifts) {
        for (Gift gift : gifts) {
            // Ids are compared as text, so giftid 12 matches "12" but not "012". A match with no
            // video is passed over and the search goes on; no match queues nothing.
            if (String.valueOf(gift.giftid).equals(giftId) && !StringUtil.isEmptyOrNull(gift.giftvideo)) {
                LuxGift luxGift = new LuxGift();
                luxGift.name = name;
                luxGift.giftId = giftId;
                luxGift.video = gift.giftvideo;
                this.rotate = rotate;
                giftQueue.add(luxGift);
                // The gift that finds the player idle starts at once; later ones wait in
                // giftQueue.
                if (!playing) {
                    playing = true;
                    playGift(luxGift);
                }
                return;
            }
        }
    }

    void playGift(final LuxGift gift) {
        post(new Runnable() {
            @Override
            public void run() {
                playerController.start(gift.video);
            }
        });
    }

    /**
     * The finished head leaves the queue, or in rotate mode goes to its end.
     */
    void onPlayEnd() {
        // Queue steps run on the same single-thread executor as queueGift, so they happen in call
        // order.
        executor.execute(rotate ? new LuxQueueRotateTask(this) : new LuxQueueAdvanceTask(this));
    }

    public void pause() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    public void resume() {
        if (playerController != null) {
            playerController.resume();
        }
    }

    public void release() {
        if (playerController != null) {
            playerController.detachAlphaView(this);
            playerController.release();
        }
        if (executor != null) {
            // shutdownNow drops waiting tasks. A later showGift or playGiftLux then meets a
            // shut-down executor and throws RejectedExecutionException unless init runs again.
            executor.shutdownNow();
        }
    }
    public String isSoundEnabled() {
        return null;
    }
    public void startShow() {
    }
    public void playCarLux(String p0, boolean p1) {
    }
    /**
     * Queues a luxury gift given in the room, under the giver's name.
     */
    public void playGiftLux(SGGInfo info) {
        if (!animEnabled) {
            return;
        }
        executor.execute(new GiftPlayTask(this, info.getFromname(), info.getGiftid(), false, GiftCache.getGiftCache((Application) getContext().getApplicationContext())));
    }
}
