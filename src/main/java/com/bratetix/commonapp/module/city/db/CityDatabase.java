/*
 * Opens the app's city SQLite file through one process-wide helper and fills it from a
 * string-array resource when the file is first created. provinceDao and cityDao each return a
 * reader over one table. Their getReadableDatabase call is what triggers onCreate the first time.
 */
package com.bratetix.commonapp.module.city.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;

/**
 * The provinces and cities the forms' address pickers offer, kept in the app's "city.db".
 */
public class CityDatabase extends SQLiteOpenHelper {
    /**
     * Built by the first getInstance call and kept for the process; later Application arguments
     * are ignored.
     */
    private static CityDatabase instance;
    private final Application application;

    private CityDatabase(Application application) {
        super(application, "city.db", null, 1);
        this.application = application;
    }

    public static synchronized CityDatabase getInstance(Application application) {
        if (instance == null) {
            instance = new CityDatabase(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE province (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY, name TEXT, province_id INTEGER)");
        // The shipped rows (R.array.city_rows, "province: city, city"), numbered in their order.
        String[] rows = application.getResources().getStringArray(com.bratetix.commonapp.R.array.city_rows);
        for (int province = 0; province < rows.length; province++) {
            // A row without ':' throws at parts[1] and makes creation fail; any text after a
            // second ':' is dropped.
            String[] parts = rows[province].split(":");
            // Province ids are the row position plus one: a first row "A: B, C" adds province 1
            // named A, and cities B and C with province_id 1, whose own ids SQLite assigns.
            db.execSQL("INSERT INTO province (id, name) VALUES (?, ?)", new Object[]{province + 1, parts[0].trim()});
            for (String city : parts[1].split(",")) {
                db.execSQL("INSERT INTO city (name, province_id) VALUES (?, ?)", new Object[]{city.trim(), province + 1});
            }
        }
    }

    /**
     * Empty, and the version passed to the constructor stays 1, so the tables are built only by
     * onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public CityDatabase getDatabase() {
        return this;
    }

    public ProvinceDao provinceDao() {
        return new ProvinceDao(getReadableDatabase());
    }

    public CityDao cityDao() {
        return new CityDao(getReadableDatabase());
    }
}
