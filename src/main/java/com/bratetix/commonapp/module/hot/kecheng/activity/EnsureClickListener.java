/*
 * Handles the evaluation popup's confirm button by sending the course number, star count and typed
 * text through the activity's CoursePresenter.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.view.View;

import com.bratetix.commonapp.R;

class EnsureClickListener implements View.OnClickListener {
    final BoughtCourseDetailActivity activity;

    EnsureClickListener(BoughtCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ensure://确认
                // The star count goes out as a decimal string, e.g. 4 becomes "4"; clicks on other
                // ids are ignored.
                activity.attentionManager.addEvaluation(activity.liveItem.anchor.haoma, "" + activity.commentPopup.getStarCount(), activity.commentPopup.getEvaluation());
                break;
        }
    }
}
