/*
 * Handles the open-helper steps for the lesson progress database. It creates table_course and
 * Room's master row on first creation and drops the table when Room recreates the schema. It hands
 * each opened connection to CourseDatabase.onOpened and checks on open that the live table still
 * matches CourseTable.
 */
package com.bratetix.commonapp.module.course.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and checks the schema of table_course for CourseDataBase_Impl.
 */
class CourseDatabaseOpenCallback extends RoomOpenHelper.Delegate {
    private final CourseDatabase database;

    CourseDatabaseOpenCallback(CourseDatabase database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Column rules mirror CourseTable: courseId is a NOT NULL primary key, the two ints are
        // NOT NULL, and lession_id is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_course` (`courseId` TEXT NOT NULL, `lession_index` INTEGER NOT NULL, `lession_id` TEXT, `lession_progress` INTEGER NOT NULL, PRIMARY KEY(`courseId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored identity hash on later opens to detect a schema that differs
        // from the one built in.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3df9c0ddb29f3168721819c571cee79')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `table_course`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Gives the connection to the database object, which keeps it and starts its invalidation
        // tracker.
        database.onOpened(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears any full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>();
        // The arguments are name, type, not-null, primary key position and default; courseId is
        // key position 1 and the others are 0.
        columns.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("lession_index", new TableInfo.Column("lession_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("lession_id", new TableInfo.Column("lession_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("lession_progress", new TableInfo.Column("lession_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo("table_course", columns, new HashSet<TableInfo.ForeignKey>(), new HashSet<TableInfo.Index>());
        TableInfo existing = TableInfo.read(db, "table_course");
        // Any difference in columns, keys or indices fails the open, with both table descriptions
        // in the message.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "table_course(CourseTable).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
