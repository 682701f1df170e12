package com.bratetix.commonapp.module.city.activity;

/**
 * The city chosen on the city screen; isChoosed is false when it was left without a choice.
 */
public class ChooseCityData {
    public String cityName;
    public boolean isChoosed;
}
