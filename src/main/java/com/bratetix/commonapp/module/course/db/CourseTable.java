package com.bratetix.commonapp.module.course.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per course: the last lesson opened and how far it was played.
 */
@Entity(tableName = "table_course")
public class CourseTable {
    @PrimaryKey
    @NonNull
    public String courseId = "";
    public int lession_index;
    public String lession_id;
    public int lession_progress;
}
