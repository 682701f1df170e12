/*
 * Builds the activity's provinces list and cityMap by matching each city's province_id to a
 * province id. A province with no cities still gets an empty entry in cityMap but is left out of
 * provinces.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the provinces and their cities from the city database for the address pickers.
 */
class LoadCityTask implements Runnable {
    final EditInfoActivity activity;

    LoadCityTask(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<ProvinceTable> provinceList = (ArrayList) CityDatabase.getInstance(activity.getApplication()).getDatabase().provinceDao().getAll();
        ArrayList<CityTable> cityList = (ArrayList) CityDatabase.getInstance(activity.getApplication()).getDatabase().cityDao().getAll();
        // With no provinces, the activity's existing provinces and cityMap are left exactly as
        // they were.
        if (provinceList == null || provinceList.size() == 0) {
            return;
        }
        activity.provinces = new ArrayList<>();
        activity.cityMap = new HashMap<>();
        for (ProvinceTable province : provinceList) {
            ArrayList<CityTable> cities = new ArrayList<>();
            // Each province scans the whole city list, so the work grows as provinces times
            // cities.
            for (CityTable city : cityList) {
                if (city.province_id == province.id) {
                    cities.add(city);
                }
            }
            activity.cityMap.put(province, cities);
            // Example: a province matching 0 cities is mapped to an empty list, but the pickers
            // never offer it.
            if (cities.size() != 0) {
                activity.provinces.add(province);
            }
        }
    }
}
