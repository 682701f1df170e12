/*
 * City picker callback that writes the chosen province name, one space and the city name into the
 * activity's cityText, e.g. province P and city C show as P C; the picked tables themselves are
 * not kept.
 */
package com.bratetix.commonapp.module.zhenggao;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;

class CitySelectListener implements CityPickerDialog.CityPickCallback {
    final PublishZhengGaoActivity activity;

    CitySelectListener(PublishZhengGaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city) {
        activity.cityText.setText(province.name + " " + city.name);
    }
}
