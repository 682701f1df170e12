/*
 * Parses the clan list JSON by hand: it reads api_code from the root object and, only when that is
 * "200", converts the "data" element to a list of JiaZuItem with Gson. Every outcome, success or
 * failure, ends in one publishClanList call on the shared ClanManager.
 */
package com.bratetix.commonapp.router.clan;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.util.HttpUtil;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Handles the clan list response; a failed or unparsable answer publishes a null list.
 */
class ClanListCallback extends SimpleCallback {

    /**
     * Receives the parsed result and supplies the application for error handling.
     */
    final ClanManager manager;

    ClanListCallback(ClanManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        // Stays null unless the code is "200" and Gson finishes, so any other path publishes null.
        ArrayList<JiaZuItem> list = null;
        try {
            JsonObject response = JsonParser.parseString(jsonstr).getAsJsonObject();
            // A missing api_code makes get return null, and getAsString then throws; the catch
            // below handles that as a parse error.
            if ("200".equals(response.get("api_code").getAsString())) {
                list = new Gson().fromJson(response.get("data"), new TypeToken<ArrayList<JiaZuItem>>() {
                }.getType());
            }
        } catch (Exception ex) {
            // Reports the raw body; list is still null here because the assignment above never
            // completed.
            HttpUtil.getInstance(manager.application).handleParseError(call, jsonstr);
        }
        // Runs after both the success branch and the catch, so listeners hear back once per
        // response.
        manager.publishClanList(list);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        // Transport failures skip parsing and publish null right away.
        manager.publishClanList(null);
    }
}
