package com.bratetix.commonapp.util;

import lib.okhttp.simple.CallMessage;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The raw answer of HttpUtil.execute, with the request it belongs to.
 */
public class ExecuteResponse {
    private final Response response;
    private final CallMessage call;

    ExecuteResponse(Response response, CallMessage call) {
        this.response = response;
        this.call = call;
    }

    public ResponseBody body() {
        return response.body();
    }

    public CallMessage getCall() {
        return call;
    }
}
