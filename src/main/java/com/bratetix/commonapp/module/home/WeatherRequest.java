/*
 * Issues a weather lookup through HttpUtil against ApiConfig.baseUrl, and WeatherCallback turns
 * the reply into an event; the Application is held so the callback can reach HttpUtil again.
 */
package com.bratetix.commonapp.module.home;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class WeatherRequest {

    Application application;

    public WeatherRequest(Application application) {
        this.application = application;
    }

    public void requestWeather(String city) {
        RequestParam requestParam = new HttpUtil.RequestParams();
        // An empty or null city sends no city parameter.
        if (!StringUtil.isEmptyOrNull(city)) {
            requestParam.add("city", city);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/weather/info?", requestParam, new WeatherCallback(this));
    }
}
