/*
 * Worker task that upserts the user's progress for one course. It looks up the row by course
 * number, creates it when absent, and stores the activity's current lessonIndex and lessonId.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.course.db.CourseDao;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.course.db.CourseTable;

class LearnProgressSaver implements Runnable {
    final BoughtCourseDetailActivity activity;

    LearnProgressSaver(BoughtCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The database is opened for the cached user id, so each user keeps separate progress.
        String userId = UserCache.getInstance().getCache().userid;
        CourseDatabase db = CourseDatabase.getInstance(activity.getApplication());
        CourseDao courseDao = db.forUser(userId).courseDao();
        CourseTable course = courseDao.findByCourseId(activity.liveItem.anchor.haoma);
        // First save for this course: a new row keyed by the course number.
        if (course == null) {
            course = new CourseTable();
            course.courseId = activity.liveItem.anchor.haoma;
        }

        course.lession_index = activity.lessonIndex;
        course.lession_id = activity.lessonId;
        courseDao.save(course);
    }
}
