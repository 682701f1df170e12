/*
 * City-picker callback that shows the chosen province and city names joined by one space in the
 * address text, e.g. "A" and "B" give "A B". Nothing is written to saveParams.
 */
package com.bratetix.commonapp.module.xuanjue;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;

class CityPickListener implements CityPickerDialog.CityPickCallback {
    final PublishXuanJueActivity activity;

    CityPickListener(PublishXuanJueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable provinceTable, CityTable cityTable) {
        activity.addressText.setText(provinceTable.name + " " + cityTable.name);
    }
}
