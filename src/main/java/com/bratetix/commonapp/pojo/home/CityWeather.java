/*
 * Weather for one city: address, tmp and wea, all kept as strings.
 */
package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;

public class CityWeather implements Serializable {
    public String address;
    public String tmp;
    public String wea;
}
