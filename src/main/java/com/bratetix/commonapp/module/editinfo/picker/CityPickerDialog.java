/*
 * Fills a province NumberPicker from provinces, and a city picker from cityMap for the selected
 * province, through showCities. Changing the province refills the cities and resets them to the
 * first. setData may come before or after the views exist: onInitViews fills the pickers when data
 * is present, and a later setData with a different list refills them. Confirm maps both picker
 * values back to list indexes and reports the pair, and both buttons dismiss.
 */
package com.bratetix.commonapp.module.editinfo.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bottom dialog with a province wheel and the wheel of its cities; confirm reports the pair.
 * Nothing is reported while the data is not loaded yet.
 */
public class CityPickerDialog extends BaseDialog {
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private TextView cancelView;
    private TextView confirmView;
    private ArrayList<ProvinceTable> provinces;
    private HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private CityPickCallback listener;

    public CityPickerDialog(Context context) {
        super(context);
    }

    public void setData(ArrayList<ProvinceTable> provinces, HashMap<ProvinceTable, ArrayList<CityTable>> cityMap) {
        // This compares references, so passing the same list instance again does not refill the
        // pickers even if its contents changed.
        boolean changed = this.provinces != provinces;
        this.provinces = provinces;
        this.cityMap = cityMap;
        // A dialog shown before the data arrived fills its pickers once the new data is set.
        if (changed && provincePicker != null) {
            onInitViews(null);
        }
    }

    public void setListener(CityPickCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_city_picker);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        provincePicker = (NumberPicker) findViewById(R.id.np_province);
        cityPicker = (NumberPicker) findViewById(R.id.np_city);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(1f, 0f, Gravity.BOTTOM);
        // With null or empty data the pickers stay empty. The window is still sized, so the dialog
        // shows as a blank sheet.
        if (provinces == null || provinces.size() == 0) {
            return;
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
        }
        provincePicker.setDisplayedValues(names);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(names.length - 1);
        // The cities follow index 0, the first province listed.
        showCities(0);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void showCities(int provinceIndex) {
        // The picker value is the position in provinces, so value 2 shows the cities mapped to
        // provinces.get(2).
        ArrayList<CityTable> cities = cityMap.get(provinces.get(provinceIndex));
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        // The displayed values must never be shorter than the range, so the range shrinks first.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        // Example: 5 cities give the range 0 to 4, matching the five names set next.
        cityPicker.setMaxValue(names.length - 1);
        cityPicker.setDisplayedValues(names);
        // Resetting to the first city keeps a value left over from a longer list from pointing
        // past this one.
        cityPicker.setValue(0);
    }

    @Override
    public void onClick(View v) {
        // The data check stops a confirm before loading from reporting anything. Cancel, or
        // confirm without data, only dismisses.
        if (v.getId() == R.id.tv_confirm && listener != null && provinces != null && provinces.size() != 0) {
            ProvinceTable province = provinces.get(provincePicker.getValue());
            // Both picker values are indexes, into provinces and into that province's city list,
            // as set in onInitViews and showCities.
            listener.onCityPicked(province, cityMap.get(province).get(cityPicker.getValue()));
        }
        // Dismiss runs after the callback, so the listener runs while the dialog is still showing.
        dismiss();
    }

    public interface CityPickCallback {
        void onCityPicked(ProvinceTable province, CityTable city);
    }
}
