/*
 * Room access to table_course: finds one course's progress row by its courseId and saves a row,
 * overwriting any row that has the same courseId.
 */
package com.bratetix.commonapp.module.course.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface CourseDao {
    @Query("SELECT * FROM table_course WHERE courseId = :courseId")
    CourseTable findByCourseId(String courseId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(CourseTable course);
}
