package com.bratetix.commonapp.cache.config;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Reply of the server configuration (v5/config), asked once the app starts: its data is kept as
 * the ConfigCache, whose defaults stay for the fields the answer leaves out.
 */
public class ConfigCallback extends SimpleCallback {
    final Application application;

    public ConfigCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            JsonObject reply = JsonParser.parseString(s).getAsJsonObject();
            if ("200".equals(reply.get("api_code").getAsString()) && reply.has("data")) {
                ConfigCache.saveCache(application, new Gson().fromJson(reply.get("data"), ConfigCache.class));
            }
        } catch (Exception e) {
            // an unreadable answer keeps the cache as it was
        }
    }
}
