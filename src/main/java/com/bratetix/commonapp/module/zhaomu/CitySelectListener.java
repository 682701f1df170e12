/*
 * Picker callback that writes the chosen province and city names, joined by one space, into the
 * publish activity's address view. For example, "A" and "B" show as "A B". It changes only the
 * displayed text.
 */
package com.bratetix.commonapp.module.zhaomu;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;

class CitySelectListener implements CityPickerDialog.CityPickCallback {

    final PublishZhaoMuActivity activity;

    CitySelectListener(PublishZhaoMuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable selectedProvince, CityTable selectedCity) {
        activity.addressView.setText(selectedProvince.name + " " + selectedCity.name);
    }
}
