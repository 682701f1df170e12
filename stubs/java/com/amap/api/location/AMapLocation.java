// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): a successful fix
// (error code 0) with coordinates and address.
package com.amap.api.location;

public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String cityCode;
    private final String district;

    public AMapLocation(double latitude, double longitude, String city, String cityCode, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
    }

    /**
     * Always 0 here, so every fix reads as a success, unlike the SDK, which reports failed fixes
     * with nonzero codes.
     */
    public int getErrorCode() {
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
