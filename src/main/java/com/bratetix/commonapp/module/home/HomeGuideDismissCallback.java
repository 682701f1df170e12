/*
 * Guide callback that, on dismissal, removes the guide view from the home activity's container; a
 * null container is skipped.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.module.livelist.hot.guide.HotGuideView;

class HomeGuideDismissCallback extends HotGuideView.HotGuideCallback {
    final HomeActivity activity;

    HomeGuideDismissCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (activity.guideContainer != null){
            activity.guideContainer.removeView(activity.guideView);
        }
    }
}
