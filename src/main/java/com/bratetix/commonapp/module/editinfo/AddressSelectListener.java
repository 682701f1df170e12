/*
 * Writes the picked province and city names into the activity's shared saveParams, then calls
 * saveUserInfo at once. Each pick is saved immediately, with no separate confirm step.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;

/**
 * The picked province and city become the hometown.
 */
class AddressSelectListener implements CityPickerDialog.CityPickCallback {
    final EditInfoActivity activity;

    AddressSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city) {
        activity.saveParams.province = province.name;
        activity.saveParams.city = city.name;
        activity.saveUserInfo();
    }
}
