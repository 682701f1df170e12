/*
 * Reads the whole province table into ProvinceTable objects ordered by id. Each call returns a new
 * list, which is empty when the table has no rows.
 */
package com.bratetix.commonapp.module.city.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the province table.
 */
public class ProvinceDao {
    private final SQLiteDatabase db;

    public ProvinceDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<ProvinceTable> getAll() {
        ArrayList<ProvinceTable> list = new ArrayList<>();
        // Indexes 0 and 1 follow the SELECT order; the try closes the cursor even when reading
        // throws.
        try (Cursor cursor = db.rawQuery("SELECT id, name FROM province ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                ProvinceTable row = new ProvinceTable();
                row.id = cursor.getInt(0);
                row.name = cursor.getString(1);
                list.add(row);
            }
        }
        return list;
    }
}
