// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK): each startLocation
// answers one position, read from the system properties amap.lat, amap.lng, amap.city,
// amap.citycode and amap.district (defaults: Beijing), through the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        this.listener = null;
    }

    public void startLocation() {
        final AMapLocation location = new AMapLocation(
                Double.parseDouble(System.getProperty("amap.lat", "39.9042")),
                Double.parseDouble(System.getProperty("amap.lng", "116.4074")),
                System.getProperty("amap.city", "北京市"),
                System.getProperty("amap.citycode", "010"),
                System.getProperty("amap.district", "东城区"));
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }
}
