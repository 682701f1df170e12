/*
 * OkHttp callback that hands network results to an HttpListener. On failure it logs the
 * IOException and forwards it. On a response it reads the body and tries DES decryption. It then
 * either passes the text to the listener or, when HttpUtil's login check rejects the text, posts
 * the string event "login_code_505" on EventBus. On both paths, an IllegalStateException thrown
 * while forwarding is logged and not rethrown.
 */
package com.bratetix.commonapp.util;

import android.util.Log;

import java.io.IOException;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;
import lib.util.DES;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

class DecryptCallback implements Callback {

    /**
     * Used only for its login check on each decrypted body.
     */
    final HttpUtil validator;
    final HttpListener listener;

    DecryptCallback(HttpUtil validator, HttpListener listener) {
        this.validator = validator;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("tag_http_res", e.toString(), e);
        if (listener != null) {
            try {
                listener.onFailure(new CallMessage(call), e);
            } catch (IllegalStateException illegalStateException) {
                Log.e("tag_http_res", "onFailure: ", illegalStateException);
            }
        }
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        // string() consumes the body, which OkHttp allows only once, so the decrypted text
        // replaces the raw text in the same variable.
        String resultData = response.body().string();
        try {
            resultData = DES.decryptDES(resultData, "YOUR_DES_KEY");
        } catch (Exception e) {
            // body is not encrypted, keep it as received
        }
        Log.d("tag_http_res", resultData);
        // With no listener, the login check and the EventBus post are both skipped.
        if (listener != null) {
            try {
                if (validator.isLoginValid(resultData)) {
                    listener.onSuccess(new CallMessage(call), resultData);
                } else {
                    EventBus.getDefault().post("login_code_505");
                }
            } catch (IllegalStateException illegalStateException) {
                Log.e("tag_http_res", "onFailure: ", illegalStateException);
            }

        }
    }
}
