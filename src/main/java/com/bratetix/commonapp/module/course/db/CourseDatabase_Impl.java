/*
 * Room database implementation for the course store, which has one table, table_course. It hands
 * out a single lazily created CourseDaoImpl, builds the SQLite open helper around
 * CourseDatabaseOpenCallback at schema version 5, and registers table_course with the invalidation
 * tracker so observers learn of changes.
 */
package com.bratetix.commonapp.module.course.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class CourseDatabase_Impl extends CourseDatabase {
    /**
     * volatile so the double-checked creation in courseDao publishes a fully built DAO to other
     * threads.
     */
    private volatile CourseDao _courseDao;

    @Override
    public CourseDao courseDao() {
        if (_courseDao != null) {
            return _courseDao;
        } else {
            synchronized (this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and entering the block.
                if (_courseDao == null) {
                    _courseDao = new CourseDaoImpl(this);
                }
                return _courseDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Deleting all rows is a blocking write, so calls from the main thread are rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_course`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint is run, then VACUUM, which SQLite
            // refuses inside an open transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "table_course");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper gets the open callback with version 5 and two identity hash strings it
        // checks against the stored schema when the database opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new CourseDatabaseOpenCallback(this, 5), "c3df9c0ddb29f3168721819c571cee79", "f83f708091deae6462bbcbce76cf056f");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
        return _helper;
    }
}
