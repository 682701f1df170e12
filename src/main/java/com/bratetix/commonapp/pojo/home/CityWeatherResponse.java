/*
 * Weather response whose data field holds a single CityWeather object.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;

public class CityWeatherResponse extends ResponseResult {
    public CityWeather data;
}
