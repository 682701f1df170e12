package com.bratetix.commonapp.module.city.db.table;

/**
 * A province row.
 */
public class ProvinceTable {
    public int id;
    public String name;
}
