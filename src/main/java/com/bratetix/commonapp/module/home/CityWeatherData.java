package com.bratetix.commonapp.module.home;

import java.io.Serializable;

/**
 * The weather of a city: its name, temperature and weather text.
 */
public class CityWeatherData implements Serializable {
    public String city;
    public String tmp;
    public String wea;
}
