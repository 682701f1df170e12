/*
 * Background task that writes the activity's current lesson progress into the signed-in user's
 * course database, keyed by the activity's room number. It loads the course row or creates one if
 * none exists, overwrites only lession_progress, and saves the row. It reads
 * activity.lessonProgress when it runs, not when it is constructed.
 */
package com.bratetix.commonapp.module.course.activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.course.db.CourseDao;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.course.db.CourseTable;

class SaveProgressTask implements java.lang.Runnable {
    final VideoPlayAvtivity activity;

    SaveProgressTask(VideoPlayAvtivity videoPlayAvtivity) {
        activity = videoPlayAvtivity;
    }

    @Override
    public void run() {
        CourseDao dao = CourseDatabase.getInstance(activity.getApplication())
                .forUser(UserCache.getInstance().getCache().userid)
                .courseDao();
        CourseTable courseTable = dao.findByCourseId(activity.roomNumber);
        if (courseTable == null) {
            courseTable = new CourseTable();
            courseTable.courseId = activity.roomNumber;
        }
        courseTable.lession_progress = activity.lessonProgress;
        dao.save(courseTable);
    }
}
