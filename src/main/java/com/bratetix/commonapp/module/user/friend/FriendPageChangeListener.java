/*
 * Keeps FriendListActivity's top item view in step with its banner: each selected page calls
 * topView.selectItem with the same position, and the scroll callbacks do nothing.
 */
package com.bratetix.commonapp.module.user.friend;

import androidx.viewpager.widget.ViewPager;

class FriendPageChangeListener implements ViewPager.OnPageChangeListener {

    final FriendListActivity activity;

    FriendPageChangeListener(FriendListActivity friendListActivity) {
        activity = friendListActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.topView.selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
