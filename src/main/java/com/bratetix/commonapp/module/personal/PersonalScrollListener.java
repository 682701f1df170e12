/*
 * Shows the activity's top overlay view once the scroll position reaches headerOffset and hides it
 * otherwise. Visibility 0 is View.VISIBLE, and 4 is View.INVISIBLE, which keeps the view's layout
 * space.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.extra.PullableScrollView;

class PersonalScrollListener extends PullableScrollView.OnScrollListener {
    final PersonalActivity activity;

    PersonalScrollListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (y >= this.activity.headerOffset) {
            this.activity.topAlphaView.setVisibility(0);
        } else {
            this.activity.topAlphaView.setVisibility(4);
        }
    }
}
