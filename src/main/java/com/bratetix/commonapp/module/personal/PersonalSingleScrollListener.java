/*
 * Shows the single activity's top overlay view once the scroll position reaches headerOffset and
 * hides it otherwise. Visibility 0 is View.VISIBLE, and 4 is View.INVISIBLE, which keeps the
 * view's space.
 */
package com.bratetix.commonapp.module.personal;

import lib.pulllayout.extra.PullableScrollView;

class PersonalSingleScrollListener extends PullableScrollView.OnScrollListener {
    final PersonalSingleActivity activity;

    PersonalSingleScrollListener(PersonalSingleActivity activity) {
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
