package com.bratetix.commonapp.module.login.login;

import android.graphics.BitmapFactory;

import com.bratetix.commonapp.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the login background on the activity's executor and hands it to onLoadBitmap.
 */
class LoadBgRunnable implements Runnable {

    final LoginActivity activity;

    LoadBgRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapData data = new BitmapData();
        data.bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.login_bg);
        activity.bitmapData = data;
        EventBus.getDefault().post(data);
    }
}
