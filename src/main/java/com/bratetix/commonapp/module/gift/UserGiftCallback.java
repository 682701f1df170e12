/*
 * Handles the reply to the loader's user gift request. In every outcome it fills the loader's
 * shared userGiftPhotos holder and posts it on EventBus.
 */
package com.bratetix.commonapp.module.gift;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the user's gifts as UserGiftPhotoData; a failed or unreadable reply posts a null list.
 */
class UserGiftCallback extends SimpleCallback {
    final GiftLoader loader;

    UserGiftCallback(GiftLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        ArrayList<Gift> gifts = null;
        try {
            JsonObject response = JsonParser.parseString(jsonstr).getAsJsonObject();
            // If api_code is missing, get returns null and the call throws, which lands in the
            // catch. A non-200 code just leaves gifts null and logs nothing.
            if ("200".equals(response.get("api_code").getAsString())) {
                gifts = new Gson().fromJson(response.get("data"), new TypeToken<ArrayList<Gift>>() {
                }.getType());
            }
        } catch (Exception ex) {
            HttpUtil.getInstance(loader.application).handleParseError(call, jsonstr);
        }
        // The same holder object is reused for every reply, so a subscriber that keeps it will see
        // later replies overwrite gifts.
        loader.userGiftPhotos.gifts = gifts;
        EventBus.getDefault().post(loader.userGiftPhotos);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        loader.userGiftPhotos.gifts = null;
        EventBus.getDefault().post(loader.userGiftPhotos);
    }
}
