/*
 * Stores the current lesson position for the course activity.hostUser.haoma in the signed-in
 * user's course database. It reuses the stored row or creates one, copies lessonIndex and lessonId
 * into lession_index and lession_id, and saves the row.
 */
package com.bratetix.commonapp.module.course;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.course.db.CourseDao;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.course.db.CourseTable;

class CourseProgressTask implements Runnable {
    final CourseDetailActivity activity;

    CourseProgressTask(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserCache user = UserCache.getInstance().getCache();
        CourseDao dao = CourseDatabase.getInstance(activity.getApplication()).forUser(user.userid).courseDao();
        CourseTable course = dao.findByCourseId(activity.hostUser.haoma);
        // A new row holds only the course id apart from the progress fields set below.
        if (course == null) {
            course = new CourseTable();
            course.courseId = activity.hostUser.haoma;
        }
        course.lession_index = activity.lessonIndex;
        course.lession_id = activity.lessonId;
        dao.save(course);
    }
}
