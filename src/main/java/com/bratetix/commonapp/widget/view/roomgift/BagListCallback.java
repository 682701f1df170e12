/*
 * Handles the HTTP response for the bag list: it parses the JSON with Gson and, when api_code is
 * "200", passes the data list and false to RoomGiftRL.access$13100. It then marks bagLoaded on the
 * shared RoomGiftRL and posts that object's bagListEvent on the default EventBus.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.gift.BagGiftData;
import com.bratetix.commonapp.pojo.gift.BagListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class BagListCallback extends SimpleCallback {
    final RoomGiftRL roomGiftRL;

    BagListCallback(RoomGiftRL RoomGiftRL) {
        this.roomGiftRL = RoomGiftRL;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            BagListResponse ro = new Gson().fromJson(s, BagListResponse.class);
            // Any other code, or any exception while parsing or handling the body, leaves
            // bagLoaded as it was and posts nothing; onFailure does nothing either.
            if (ro.getApi_code().equals("200")) {
                ArrayList<BagGiftData> tmpList = ro.data;
                RoomGiftRL.access$13100(this.roomGiftRL, tmpList, false);
                this.roomGiftRL.bagLoaded = true;
                EventBus.getDefault().post(this.roomGiftRL.bagListEvent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {

    }
}
