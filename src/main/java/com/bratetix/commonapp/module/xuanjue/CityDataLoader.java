/*
 * Runnable that reads every province and city row from the local CityDatabase and rebuilds the
 * activity's provinceList and cityMap from them. Each province is mapped to the cities whose
 * province_id equals its id. Every province gets a cityMap entry, even an empty one, but only
 * provinces with at least one city enter provinceList. When no provinces are stored, both activity
 * fields are left as they were.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;

class CityDataLoader implements Runnable {
    final PublishXuanJueActivity activity;

    CityDataLoader(PublishXuanJueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        ProvinceDao proDao = CityDatabase.getInstance(activity.getApplication()).getDatabase().provinceDao();
        CityDao cityDao = CityDatabase.getInstance(activity.getApplication()).getDatabase().cityDao();
        ArrayList<ProvinceTable> pt = (ArrayList<ProvinceTable>) proDao.getAll();
        ArrayList<CityTable> ct = (ArrayList<CityTable>) cityDao.getAll();

        if (pt != null && pt.size() != 0) {//有本地数据
            activity.provinceList = new ArrayList<>();
            activity.cityMap = new HashMap<>();
            for (ProvinceTable provinceTable : pt) {

                boolean exit = false;
                ArrayList<CityTable> cts = new ArrayList<>();
                for (CityTable cityTable : ct) {
                    try {
                        if (cityTable.province_id == provinceTable.id) {
                            exit = true;
                            cts.add(cityTable);
                        }
                    } catch (Exception e) {

                    }
                }
                activity.cityMap.put(provinceTable, cts);
                // Dropping matched cities shrinks ct, so each later province scans only rows not
                // yet claimed.
                ct.removeAll(cts);
                if (exit) {
                    activity.provinceList.add(provinceTable);
                }
            }
        }

    }
}
