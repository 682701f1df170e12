/*
 * Builds the province and city data that PublishProjectActivity reads, loading both tables from
 * CityDatabase on whatever thread runs it. The activity's provinces and provinceCities are
 * replaced only when the province table has rows, so an empty or null result leaves the earlier
 * values in place.
 */
package com.bratetix.commonapp.module.xiangmu;

import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class CityListLoader implements Runnable {
    final PublishProjectActivity activity;

    CityListLoader(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    // Groups the cities by province; only provinces that have cities are listed.
    @Override
    public void run() {
        ProvinceDao provinceDao = CityDatabase.getInstance(this.activity.getApplication()).getDatabase().provinceDao();
        CityDao cityDao = CityDatabase.getInstance(this.activity.getApplication()).getDatabase().cityDao();
        ArrayList<ProvinceTable> provinceList = (ArrayList) provinceDao.getAll();
        ArrayList<CityTable> cityList = (ArrayList) cityDao.getAll();
        if (provinceList != null && provinceList.size() != 0) {
            this.activity.provinces = new ArrayList<>();
            this.activity.provinceCities = new HashMap<>();
            Iterator<ProvinceTable> it = provinceList.iterator();
            while (it.hasNext()) {
                ProvinceTable provinceTable = it.next();
                ArrayList arrayList = new ArrayList();
                boolean found = false;
                for (CityTable cityTable : cityList) {
                    try {
                        // Any exception while comparing a city is swallowed, and that city then
                        // stays unmatched for this province.
                        if (cityTable.province_id == provinceTable.id) {
                            arrayList.add(cityTable);
                            found = true;
                        }
                    } catch (Exception e) {
                    }
                }
                // The map gets an entry for every province, including those whose city list is
                // empty.
                this.activity.provinceCities.put(provinceTable, arrayList);
                // Removing the matched cities shrinks cityList, so later provinces scan fewer
                // rows, and each city is assigned to the first province whose id matches.
                cityList.removeAll(arrayList);
                if (found) {
                    this.activity.provinces.add(provinceTable);
                }
            }
        }
    }
}
