package com.bratetix.commonapp.module.user.friend;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class FriendTopCallback extends SimpleCallback {

    final FriendListLoader holder;

    FriendTopCallback(FriendListLoader loadHolder) {
        holder = loadHolder;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // A failure reaches dispatchResults as null, not as parsed data.
        holder.dispatchResults(null);
    }

    @Override
    public void onResult(CallMessage message, String result) {
        holder.dispatchResults(holder.parseResponse(message, result));
    }
}
