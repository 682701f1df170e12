/*
 * Puts the parsed list into the loader's shared specTagData and posts that same object on the
 * default EventBus. A failure posts it with a null list, so subscribers get an event either way.
 */
package com.bratetix.commonapp.livelist;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class LiveCateListCallback extends SimpleCallback {

    final LiveListLoader loader;

    LiveCateListCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String jsonstr) {
        loader.specTagData.livelist = loader.parseLiveList(call, jsonstr);
        EventBus.getDefault().post(loader.specTagData);
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        // Cleared so that a list left over from an earlier request is not posted again.
        loader.specTagData.livelist = null;
        EventBus.getDefault().post(loader.specTagData);
    }
}
