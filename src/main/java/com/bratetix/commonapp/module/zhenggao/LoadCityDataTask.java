/*
 * Reads every province and city from the city database and builds the activity's provinces list
 * and cityMap, writing both fields directly on the activity. Each province is matched to its
 * cities by province_id, and matched cities are removed from the working list so later provinces
 * scan fewer entries. When the province query returns null or nothing, neither field is replaced
 * and any earlier values remain.
 */
package com.bratetix.commonapp.module.zhenggao;

import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;

class LoadCityDataTask implements Runnable {
    final PublishZhengGaoActivity activity;

    LoadCityDataTask(PublishZhengGaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProvinceDao provinceDao = CityDatabase.getInstance(activity.getApplication()).getDatabase().provinceDao();
        CityDao cityDao = CityDatabase.getInstance(activity.getApplication()).getDatabase().cityDao();
        ArrayList<ProvinceTable> provinceTables = (ArrayList<ProvinceTable>) provinceDao.getAll();
        ArrayList<CityTable> cityTables = (ArrayList<CityTable>) cityDao.getAll();

        if (provinceTables != null && provinceTables.size() != 0) {
            activity.provinces = new ArrayList<>();
            // Both fields are replaced with new objects, so results from an earlier run are
            // dropped rather than merged.
            activity.cityMap = new HashMap<>();
            // Group the cities by province; provinces without cities are left out of the list
            for (ProvinceTable province : provinceTables) {
                ArrayList<CityTable> cities = new ArrayList<>();
                boolean hasCity = false;
                for (CityTable city : cityTables) {
                    try {
                        int province_id = city.province_id;
                        if (province_id == province.id) {
                            cities.add(city);
                            hasCity = true;
                        }
                    } catch (Exception e) {
                    }
                }
                // cityMap gets an entry even for an empty list; e.g. provinces 1 and 2 with cities
                // x(1), y(1), z(3) map 1 to [x, y] and 2 to [], list only province 1, and leave z
                // in no list.
                activity.cityMap.put(province, cities);
                cityTables.removeAll(cities);
                if (hasCity) {
                    activity.provinces.add(province);
                }
            }
        }
    }
}
