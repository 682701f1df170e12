/*
 * Reads an "amount" field from a JSON response into the RoomGiftRL's shared WanNengHuiPointData,
 * creating that object on first use, and posts the same object on the default EventBus. A failed
 * request calls onPointQueryFailed instead.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class GiftCoinCallback extends SimpleCallback {
    final RoomGiftRL roomGiftRL;

    GiftCoinCallback(RoomGiftRL RoomGiftRL) {
        this.roomGiftRL = RoomGiftRL;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        // The default "0" stays when the body isn't valid JSON or the field is missing or empty,
        // so a bad body still posts an amount; for example, {} gives "0".
        String amount = "0";
        try {
            JSONObject object = new JSONObject(json);
            String tmp = object.optString("amount");
            if (!StringUtil.isEmptyOrNull(tmp)) {
                amount = tmp;
            }
        } catch (JSONException e) {
        }
        if (this.roomGiftRL.wanNengHuiPointData == null) {
            this.roomGiftRL.wanNengHuiPointData = new WanNengHuiPointData();
        }
        this.roomGiftRL.wanNengHuiPointData.amount = amount;

        EventBus.getDefault().post(this.roomGiftRL.wanNengHuiPointData);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        this.roomGiftRL.onPointQueryFailed();
    }
}
