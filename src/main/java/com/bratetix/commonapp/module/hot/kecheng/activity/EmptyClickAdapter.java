/*
 * Click listener that ignores every click; the course page installs it as the lesson list's
 * long-click handler.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.view.View;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;

class EmptyClickAdapter extends CommonClickListener {
    final BoughtCourseDetailActivity activity;

    EmptyClickAdapter(BoughtCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
