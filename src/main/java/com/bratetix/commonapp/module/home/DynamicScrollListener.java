/*
 * Scroll listener that reports the dynamic list's scroll state over EventBus. It keeps one
 * DyListScrollStatusData object on the fragment, creating it on first use. On each change to idle
 * or dragging it sets that object's status and posts the same object. Any other state, such as
 * settling, posts nothing.
 */
package com.bratetix.commonapp.module.home;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;

import org.greenrobot.eventbus.EventBus;

class DynamicScrollListener extends RecyclerView.OnScrollListener {
    final DynamicListFragment dynamicListFragment;

    DynamicScrollListener(DynamicListFragment dynamicListFragment) {
        this.dynamicListFragment = dynamicListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (dynamicListFragment.scrollStatus == null) {
            dynamicListFragment.scrollStatus = new DyListScrollStatusData();
        }
        if (newState == recyclerView.SCROLL_STATE_IDLE) {//空闲状态
            dynamicListFragment.scrollStatus.status = recyclerView.SCROLL_STATE_IDLE;
            EventBus.getDefault().post(dynamicListFragment.scrollStatus);
        } else if (newState == recyclerView.SCROLL_STATE_DRAGGING) {//滑动中
            dynamicListFragment.scrollStatus.status = recyclerView.SCROLL_STATE_DRAGGING;
            EventBus.getDefault().post(dynamicListFragment.scrollStatus);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
