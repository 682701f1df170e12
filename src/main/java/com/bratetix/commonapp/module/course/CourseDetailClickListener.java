/*
 * A CommonClickListener holding a CourseDetailActivity; its onClick changes no view and no
 * activity state.
 */
package com.bratetix.commonapp.module.course;

import android.view.View;

import com.bratetix.commonapp.module.common.adapter.CommonClickListener;

class CourseDetailClickListener extends CommonClickListener {
    final CourseDetailActivity activity;

    CourseDetailClickListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
