/*
 * Holds one location lookup result, with its coordinates kept as strings.
 */
package com.bratetix.amap;

public class LocationResult {
    public boolean isSuccess;
    public String lat;
    public String lng;
    public String cityCode;
    public String cityName;
    public String disName;
}
