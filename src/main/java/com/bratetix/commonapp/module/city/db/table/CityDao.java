/*
 * Reads the whole city table into CityTable objects ordered by id. Each call returns a new list,
 * which is empty when the table has no rows.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the city table.
 */
public class CityDao {
    private final SQLiteDatabase db;

    public CityDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<CityTable> getAll() {
        ArrayList<CityTable> list = new ArrayList<>();
        // Column indexes 0 to 2 follow the SELECT order; the try closes the cursor even if reading
        // throws.
        try (Cursor cursor = db.rawQuery("SELECT id, name, province_id FROM city ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                CityTable row = new CityTable();
                row.id = cursor.getInt(0);
                row.name = cursor.getString(1);
                row.province_id = cursor.getInt(2);
                list.add(row);
            }
        }
        return list;
    }
}
