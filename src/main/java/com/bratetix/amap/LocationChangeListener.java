/*
 * Receives each AMap location callback and copies a successful fix into the static
 * AmapLocator.lastResult and into the persisted LocationCache; on failure it only marks lastResult
 * unsuccessful. Either way it posts lastResult on the default EventBus and stops the owner's
 * client.
 */
package com.bratetix.amap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bratetix.commonbase.application.base.BaseApp;
import com.bratetix.commonbase.cache.location.LocationCache;

import org.greenrobot.eventbus.EventBus;

class LocationChangeListener implements AMapLocationListener {
    final AmapLocator owner;

    LocationChangeListener(AmapLocator locator) {
        owner = locator;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (AmapLocator.lastResult == null) {
            AmapLocator.lastResult = new LocationResult();
        }
        // A null location or any non-zero error code counts as a failure. Fields from an earlier
        // success are kept; only isSuccess turns false.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            AmapLocator.lastResult.cityCode = aMapLocation.getCityCode();
            AmapLocator.lastResult.cityName = aMapLocation.getCity();
            AmapLocator.lastResult.disName = aMapLocation.getDistrict();
            // Coordinates are stored as decimal strings, e.g. a latitude of 39.9 becomes "39.9".
            AmapLocator.lastResult.lat = String.valueOf(aMapLocation.getLatitude());
            AmapLocator.lastResult.lng = String.valueOf(aMapLocation.getLongitude());
            AmapLocator.lastResult.isSuccess = true;

            LocationCache cache = LocationCache.getCache(BaseApp.getApp());
            cache.lat = AmapLocator.lastResult.lat;
            cache.lng = AmapLocator.lastResult.lng;
            cache.cityCode = AmapLocator.lastResult.cityCode;
            cache.cityName = AmapLocator.lastResult.cityName;

            LocationCache.saveCache(BaseApp.getApp(), cache);
        } else {

            AmapLocator.lastResult.isSuccess = false;
        }

        // The same LocationResult object is posted every time, so subscribers receive one shared,
        // mutable instance.
        EventBus.getDefault().post(AmapLocator.lastResult);
        owner.stopLocation();
    }
}
