package com.bratetix.commonapp.livelist;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class LiveListCallback extends SimpleCallback {

    final LiveListLoader loader;

    LiveListCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        loader.dispatchLiveList(loader.parseLiveList(call, jsonstr));
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        loader.dispatchLiveList(null);
    }
}
