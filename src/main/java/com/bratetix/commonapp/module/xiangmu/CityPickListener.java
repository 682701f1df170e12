/*
 * Shows a city picked in CityPickerDialog in PublishProjectActivity's address field: the province
 * name, one space, then the city name; nothing else on the activity changes.
 */
package com.bratetix.commonapp.module.xiangmu;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;

class CityPickListener implements CityPickerDialog.CityPickCallback {
    final PublishProjectActivity activity;

    CityPickListener(PublishProjectActivity publishProjectActivity) {
        this.activity = publishProjectActivity;
    }

    @Override
    public void onCityPicked(ProvinceTable provinceTable, CityTable cityTable) {
        this.activity.addressText.setText(provinceTable.name + " " + cityTable.name);
    }
}
