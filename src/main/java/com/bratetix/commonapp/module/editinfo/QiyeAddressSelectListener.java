/*
 * Fills qiyeParams, not the personal saveParams, with the two names joined by one space, then
 * saves the company info at once through saveQiYeInfo. No other field is touched.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;

/**
 * The picked province and city become the company address, "province city".
 */
class QiyeAddressSelectListener implements CityPickerDialog.CityPickCallback {
    final EditInfoActivity activity;

    QiyeAddressSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city) {
        activity.qiyeParams.address = province.name + " " + city.name;
        activity.saveQiYeInfo();
    }
}
