/*
 * Parses the weather endpoint's JSON reply with Gson and, when its api_code is "200", copies the
 * address, temperature and weather fields into a CityWeatherData that it posts on the default
 * EventBus; any other code posts nothing.
 */
package com.bratetix.commonapp.module.home;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.home.CityWeather;
import com.bratetix.commonapp.pojo.home.CityWeatherResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class WeatherCallback extends lib.okhttp.simple.SimpleCallback {

    final WeatherRequest weatherRequest;

    WeatherCallback(WeatherRequest weatherRequest) {
        this.weatherRequest = weatherRequest;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
    }

    @Override
    public void onSuccess(CallMessage message, String content) {
        super.onSuccess(message, content);
        try {
            Gson gson = new Gson();
            CityWeatherResponse cityWeatherResponse = gson.fromJson(content, CityWeatherResponse.class);
            // A null body, missing data or missing api_code throws here or below and lands in the
            // catch, so a malformed reply never reaches subscribers.
            if (cityWeatherResponse.getApi_code().equals("200")) {
                CityWeatherData weatherData = new CityWeatherData();
                CityWeather data = cityWeatherResponse.data;
                weatherData.city = data.address;
                weatherData.tmp = data.tmp;
                weatherData.wea = data.wea;
                EventBus.getDefault().post(weatherData);
            }
        } catch (Exception e) {
            // The request's Application is needed to obtain the HttpUtil instance that reports the
            // unparsable content.
            HttpUtil.getInstance(weatherRequest.application).handleParseError(message, content);
        }
    }
}
