/*
 * Relays an HTTP answer to its LiveListLoader exactly as LiveListCallback does: the result of
 * parseLiveList on success, null on failure, each dispatched for the target the request was made
 * for.
 */
package com.bratetix.commonapp.livelist;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class NearbyLiveCallback extends SimpleCallback {

    final LiveListLoader loader;
    /** The status object of the list that made this request. */
    final Object target;

    NearbyLiveCallback(LiveListLoader loader, Object target) {
        this.loader = loader;
        this.target = target;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        loader.dispatchLiveList(target, loader.parseLiveList(call, jsonstr));
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        loader.dispatchLiveList(target, null);
    }
}
