/*
 * Makes sure the signed-in user's course database holds a row for sessionId. It looks the id up
 * and saves a new row holding only that id when none is found.
 */
package com.bratetix.commonapp.module.course;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.course.db.CourseDatabase;
import com.bratetix.commonapp.module.course.db.CourseTable;

class CourseSaveTask implements Runnable {
    final CourseDetailActivity activity;
    final String sessionId;

    CourseSaveTask(CourseDetailActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        UserCache user = UserCache.getInstance().getCache();
        CourseTable course = CourseDatabase.getInstance(activity.getApplication()).forUser(user.userid).courseDao().findByCourseId(sessionId);
        // An existing row is left untouched, so progress saved earlier is not reset here.
        if (course == null) {
            CourseTable toSave = new CourseTable();
            toSave.courseId = sessionId;
            CourseDatabase.getInstance(activity.getApplication()).forUser(user.userid).courseDao().save(toSave);
        }
    }
}
