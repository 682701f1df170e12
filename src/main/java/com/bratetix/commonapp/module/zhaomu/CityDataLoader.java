/*
 * Reads every province and city row from the city database and groups them on the publish
 * activity. cities maps each province to its city list, and provinces keeps only the provinces
 * that matched at least one city. As a Runnable it does no threading of its own, so the caller
 * decides which thread runs the database reads. When the province table is null or empty, neither
 * field is assigned.
 */
package com.bratetix.commonapp.module.zhaomu;

import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;

class CityDataLoader implements Runnable {

    final PublishZhaoMuActivity activity;

    CityDataLoader(PublishZhaoMuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProvinceDao provinceDao = CityDatabase.getInstance(activity.getApplication()).getDatabase().provinceDao();
        CityDao cityDao = CityDatabase.getInstance(activity.getApplication()).getDatabase().cityDao();
        // The casts require the DAOs to return ArrayList instances, and removeAll below needs the
        // city list to be mutable.
        ArrayList<ProvinceTable> provinceTables = (ArrayList<ProvinceTable>) provinceDao.getAll();
        ArrayList<CityTable> cityTables = (ArrayList<CityTable>) cityDao.getAll();
        if (provinceTables != null && provinceTables.size() != 0) {
            activity.provinces = new ArrayList<>();
            activity.cities = new HashMap<>();
            for (ProvinceTable province : provinceTables) {
                boolean join = false;
                ArrayList<CityTable> cities = new ArrayList<>();
                for (CityTable city : cityTables) {
                    try {
                        if (city.province_id == province.id) {
                            cities.add(city);
                            join = true;
                        }
                    } catch (Exception e) {

                    }
                }
                // Every province gets a map entry, even one with an empty city list.
                activity.cities.put(province, cities);
                // Dropping matched cities shortens the inner scan for later provinces. For
                // example, with 3 provinces of 10 cities each, the third pass checks 10 cities
                // instead of 30.
                cityTables.removeAll(cities);
                if (join) {
                    activity.provinces.add(province);
                }
            }
        }
    }
}
