/*
 * Keeps one CourseDatabase per file name in a static map. getInstance opens the shared "course"
 * database with the application context. forUser opens a per-user database from the context stored
 * on an instance that open already created. onOpened is called by
 * CourseDatabaseOpenCallback.onOpen to record the connection and start invalidation tracking.
 */
package com.bratetix.commonapp.module.course.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;

/**
 * The lesson progress database. Each user has a file of their own (course_&lt;userid&gt;.db).
 */
@Database(entities = {CourseTable.class}, version = 5)
public abstract class CourseDatabase extends RoomDatabase {
    // Keyed by name without the .db suffix; open is synchronized, so two threads asking for the
    // same name get the same instance.
    private static final HashMap<String, CourseDatabase> databases = new HashMap<>();
    private Context context;

    public abstract CourseDao courseDao();

    public static CourseDatabase getInstance(Context context) {
        return open(context.getApplicationContext(), "course");
    }

    // Works only on an instance made by open, since open is where context is set; for example,
    // user id 42 opens course_42.db.
    public CourseDatabase forUser(String userid) {
        return open(context, "course_" + userid);
    }

    private static synchronized CourseDatabase open(Context context, String name) {
        CourseDatabase database = databases.get(name);
        if (database == null) {
            database = Room.databaseBuilder(context, CourseDatabase.class, name + ".db").build();
            // Stored so that forUser on this instance can open a sibling database with the same
            // context.
            database.context = context;
            databases.put(name, database);
        }
        return database;
    }

    void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
