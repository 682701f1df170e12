/*
 * Runs a single-shot, high-accuracy AMap location request and keeps the latest outcome in a static
 * lastResult, which LocationChangeListener fills in. One instance is held lazily in a static
 * field. postLocationStatus builds it if needed and posts a LocationStatus event. The instance,
 * registered on the default EventBus, receives that event on the main thread and starts the
 * location client. destroy unregisters the instance and clears the shared field.
 */
package com.bratetix.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import com.bratetix.commonbase.application.base.BaseApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmapLocator {

    /**
     * Shared with LocationChangeListener, which creates it on the first callback. It stays null
     * until then, so callers of getLastResult must allow for null.
     */
    static LocationResult lastResult;
    private final AMapLocationListener listener;
    private AMapLocationClient client;
    private AMapLocationClientOption clientOption;

    public static void warmUp() {
    }

    private static AmapLocator instance;

    public static LocationResult getLastResult() {
        return lastResult;
    }

    public static void postLocationStatus() {
        // Building the instance first registers its subscriber before the post, so even the first
        // LocationStatus event has a receiver.
        getInstance(BaseApp.getApp());
        LocationStatus status = new LocationStatus();
        EventBus.getDefault().post(status);
    }

    public AmapLocator(Context context) {
        listener = new LocationChangeListener(this);
        client = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        clientOption.setNeedAddress(true);//返回逆地理地址信息
        clientOption.setOnceLocation(true);//单次定位
        clientOption.setWifiActiveScan(true);//强制刷新WIFI
        clientOption.setMockEnable(false);//不允许模拟位置
        clientOption.setInterval(5000);//定位间隔
        client.setLocationOption(clientOption);
        client.setLocationListener(listener);
        // Pairs with the unregister in destroy; until then EventBus keeps this object reachable.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationStatus(LocationStatus status) {
        startLocation();
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        // Clears the static slot only if it still points at this object, so destroying an older
        // instance leaves a newer one in place.
        if (instance == this) {
            instance = null;
        }
        client.unRegisterLocationListener(listener);
        client.onDestroy();
    }

    public void startLocation() {
        if (client != null) {
            client.startLocation();
        }
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }


    /**
     * Returns the live instance, built on the first call and again after destroy. The context
     * passed while one lives is ignored.
     */
    public static AmapLocator getInstance(Context context) {
        if (instance == null) {
            instance = new AmapLocator(context);
        }
        return instance;
    }


}
