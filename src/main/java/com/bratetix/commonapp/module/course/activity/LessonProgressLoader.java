/*
 * Runnable that refreshes the activity's learnData from the per-user course table, then posts that
 * same object on the default EventBus so subscribers get the restored progress without needing a
 * reference to the activity.
 */
package com.bratetix.commonapp.module.course.activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.course.LessionLearnData;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.course.db.CourseTable;

import org.greenrobot.eventbus.EventBus;

/**
 * Copies the saved lesson progress for activity.roomNumber into activity.learnData, reading the
 * current user's database. Nothing happens when no row exists for that course.
 */
class LessonProgressLoader implements Runnable {
    final VideoPlayAvtivity activity;

    LessonProgressLoader(VideoPlayAvtivity avtivity) {
        activity = avtivity;
    }

    @Override
    public void run() {
        CourseTable courseTable = CourseDatabase.getInstance(activity.getApplication()).forUser(UserCache.getInstance().getCache().userid).courseDao().findByCourseId(activity.roomNumber);
        if (courseTable != null) {
            // learnData is created only when absent, so an existing object is updated in place
            // rather than replaced.
            if (activity.learnData == null) {
                activity.learnData = new LessionLearnData();
            }
            // Only progress and lesson id are overwritten; any other fields of an existing
            // learnData keep their values.
            activity.learnData.lessionprogress = courseTable.lession_progress;
            activity.learnData.lessionid = courseTable.lession_id;
            // The activity's own instance is posted, not a copy.
            EventBus.getDefault().post(activity.learnData);
        }
    }
}
