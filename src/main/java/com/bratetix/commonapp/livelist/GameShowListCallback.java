package com.bratetix.commonapp.livelist;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class GameShowListCallback extends SimpleCallback {

    final LiveListLoader loader;

    GameShowListCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        loader.dispatchLiveList(loader.parseGameShowList(call, jsonstr));
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        loader.dispatchLiveList(null);
    }
}
