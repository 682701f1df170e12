/*
 * Worker task that reads the saved progress row for this course and user. Only when one exists
 * does it post the row inside the activity's reused CourseLearnStatusData, for applyLearnStatus to
 * restore on the main thread.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.course.CourseLearnStatusData;
import com.bratetix.commonapp.module.course.db.CourseDao;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.course.db.CourseTable;

import org.greenrobot.eventbus.EventBus;

class LearnStatusLoader implements Runnable {
    final BoughtCourseDetailActivity activity;

    LearnStatusLoader(BoughtCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String userId = UserCache.getInstance().getCache().userid;
        CourseDatabase db = CourseDatabase.getInstance(activity.getApplication());
        // Same per-user database and lookup key as LearnProgressSaver, so it reads back exactly
        // what that task saved.
        CourseDao courseDao = db.forUser(userId).courseDao();

        CourseTable courseTable = courseDao.findByCourseId(activity.liveItem.anchor.haoma);
        // With no saved row nothing is posted, so the header keeps the course detail's title and
        // cover and lessonIndex stays 0.
        if (courseTable != null) {
            if (activity.learnStatus == null) {
                activity.learnStatus = new CourseLearnStatusData();
            }
            activity.learnStatus.courseTable = courseTable;
            EventBus.getDefault().post(activity.learnStatus);
        }
    }
}
