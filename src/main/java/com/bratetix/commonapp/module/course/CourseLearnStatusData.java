package com.bratetix.commonapp.module.course;

import com.bratetix.commonapp.module.course.db.CourseTable;

/**
 * The saved progress row of a course, posted after it is read from the database.
 */
public class CourseLearnStatusData {
    public CourseTable courseTable;
}
