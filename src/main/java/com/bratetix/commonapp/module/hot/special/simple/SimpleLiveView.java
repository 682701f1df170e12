/*
 * A LiveRowView that requests the simple live list and shows it when a SimpleLiveStatus result
 * arrives.
 */
package com.bratetix.commonapp.module.hot.special.simple;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.special.LiveRowView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A row of lives. A tap opens the live.
 */
public class SimpleLiveView extends LiveRowView {

    public SimpleLiveView(Context context) {
        super(context);
    }

    public SimpleLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void requestList(LiveListLoader loader) {
        loader.loadSimpleLiveList();
    }

    /**
     * Delivered on the main thread because showLives adds views. EventBus finds this method when
     * loadData registers the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(SimpleLiveStatus status) {
        showLives(status.hashCode, status.livelist);
    }
}
