/*
 * Carries a name, gift id, rotate flag and gift list into a Runnable. When run, it lowers the
 * current thread to background priority (10) and passes those values unchanged to
 * LuxGiftView.queueGift.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.os.Process;

import java.util.ArrayList;

class GiftPlayTask implements Runnable {
    final LuxGiftView view;
    final String mNameView;
    final String mGiftId;
    final boolean mRotate;
    final ArrayList mGiftPlays;

    GiftPlayTask(LuxGiftView luxGiftView, String name, String gift, boolean rotate2, ArrayList gifts) {
        this.view = luxGiftView;
        this.mNameView = name;
        this.mGiftId = gift;
        this.mRotate = rotate2;
        this.mGiftPlays = gifts;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        this.view.queueGift(this.mNameView, this.mGiftId, this.mRotate, this.mGiftPlays);
    }
}
