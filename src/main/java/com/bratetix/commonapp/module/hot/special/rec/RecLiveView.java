/*
 * A LiveRowView that requests the toutiao special list and shows it when a SpecLiveStatus result
 * arrives.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.special.LiveRowView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A row of the recommended ("toutiao") lives. A tap opens the live.
 */
public class RecLiveView extends LiveRowView {

    public RecLiveView(Context context) {
        super(context);
    }

    public RecLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void requestList(LiveListLoader loader) {
        loader.loadSpecToutiaoList();
    }

    /**
     * Delivered on the main thread because showLives adds views. EventBus finds this method when
     * loadData registers the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(SpecLiveStatus status) {
        showLives(status.hashCode, status.livelist);
    }
}
