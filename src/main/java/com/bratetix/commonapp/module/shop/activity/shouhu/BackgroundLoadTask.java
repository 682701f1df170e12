package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.R;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

/**
 * KaiShouHuHalfActivity's background load: its background bitmap (posted as soon as it is ready)
 * and the two item backgrounds, into the activity's bitmapData.
 */
class BackgroundLoadTask implements Runnable {
    final KaiShouHuHalfActivity activity;

    BackgroundLoadTask(KaiShouHuHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapData data = new BitmapData();
        activity.bitmapData = data;
        data.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.icon_kaishouhu_new2_bg);
        EventBus.getDefault().post(data);
        data.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.item_shouhu_on_new);
        data.bitmap3 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.item_shouhu_no_new);
    }
}
