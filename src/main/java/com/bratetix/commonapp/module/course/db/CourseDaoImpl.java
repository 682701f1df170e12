/*
 * Runs CourseDao's two operations on the given RoomDatabase. findByCourseId binds the id into a
 * pooled query, maps the first row of the cursor into a new CourseTable, and returns null when
 * there is no row. save writes through one insertion adapter, which is built in the constructor
 * and reused inside a transaction.
 */
package com.bratetix.commonapp.module.course.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CourseDaoImpl implements CourseDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CourseTable> __insertionAdapterOfCourseTable;

    public CourseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Built once and reused for every save; INSERT OR REPLACE makes a second save of the same
        // courseId overwrite the earlier row.
        this.__insertionAdapterOfCourseTable = new EntityInsertionAdapter<CourseTable>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `table_course` (`courseId`,`lession_index`,`lession_id`,`lession_progress`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CourseTable value) {
                // courseId is bound directly because the column is a NOT NULL primary key;
                // lession_id is the only column allowed to be NULL.
                stmt.bindString(1, value.courseId);
                stmt.bindLong(2, value.lession_index);
                if (value.lession_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.lession_id);
                }
                stmt.bindLong(4, value.lession_progress);
            }
        };
    }

    @Override
    public CourseTable findByCourseId(String courseId) {
        // Taken from Room's statement pool with one argument slot; it is handed back by release in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_course WHERE courseId = ?", 1);
        // A null id binds NULL, and courseId = NULL matches no row, so the method returns null.
        if (courseId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, courseId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            CourseTable _result = null;
            // Only the first row is read; courseId is the primary key, so at most one row can
            // match.
            if (_cursor.moveToFirst()) {
                _result = new CourseTable();
                _result.courseId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "courseId"));
                _result.lession_index = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "lession_index"));
                int _idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lession_id");
                _result.lession_id = _cursor.isNull(_idIndex) ? null : _cursor.getString(_idIndex);
                _result.lession_progress = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "lession_progress"));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void save(CourseTable course) {
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only after the insert succeeds; if the insert
        // throws, endTransaction rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCourseTable.insert(course);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
