/*
 * Passes the outcome of an HTTP call back to FriendListLoader. A success is parsed with
 * parseResponse and dispatched with the request's target, and a failure dispatches null with the
 * same target.
 */
package com.bratetix.commonapp.module.user.friend;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class FriendTopCallback extends SimpleCallback {

    final FriendListLoader holder;
    final Object target;

    FriendTopCallback(FriendListLoader loadHolder, Object target) {
        holder = loadHolder;
        this.target = target;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        holder.dispatchResults(null, target);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        holder.dispatchResults(holder.parseResponse(message, result), target);
    }
}
