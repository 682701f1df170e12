package com.bratetix.commonapp.module.city.db.table;

/**
 * A city row and the province it belongs to.
 */
public class CityTable {
    public int id;
    public String name;
    public int province_id;
}
