/*
 * A LiveRowView whose list is the one-to-one anchor list, shown when a SimpleOtoStatus result
 * arrives.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.special.LiveRowView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A row of one-to-one anchors. A tap opens the live.
 */
public class SimpleOtoView extends LiveRowView {

    public SimpleOtoView(Context context) {
        super(context);
    }

    public SimpleOtoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void requestList(LiveListLoader loader) {
        loader.loadSimpleOtoList();
    }

    /**
     * Delivered on the main thread because showLives adds views. EventBus finds this method when
     * loadData registers the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(SimpleOtoStatus status) {
        showLives(status.hashCode, status.livelist);
    }
}
