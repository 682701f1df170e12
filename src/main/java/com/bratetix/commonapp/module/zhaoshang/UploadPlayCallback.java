/*
 * Handles the response to a play upload made by ZhaoShangUploader. It parses the JSON into the
 * uploader's playResponse field and posts that object when the API code is "200". Any other code
 * shows its message, and network or parse failures are reported through the stored activity.
 */
package com.bratetix.commonapp.module.zhaoshang;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class UploadPlayCallback extends HttpListener {
    final ZhaoShangUploader owner;

    UploadPlayCallback(ZhaoShangUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        // Base handling runs before the activity is told about the network error.
        super.onFailure(callMessage, e);
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String responseInfo) {
        super.onSuccess(callMessage, responseInfo);
        try {
            Gson gson = new Gson();
            // Replaces the placeholder that uploadPlay created, so later readers see the parsed
            // result.
            owner.playResponse = gson.fromJson(responseInfo, WriterResponse.class);
            if (owner.playResponse.getApi_code().equals("200")) {
                // The response object itself is the event, so subscribers must accept
                // WriterResponse.
                EventBus.getDefault().post(owner.playResponse);
            } else {
                owner.activity.showToast(owner.playResponse.getApi_msg());
            }
        } catch (Exception e) {
            // A null API code also ends here, because equals on null throws.
            owner.activity.showParseException();
            HttpUtil.getInstance(owner.application).handleParseError(callMessage, responseInfo);
        }
    }
}
