/*
 * Forwards a dynamic-list request's outcome to presenter.onDynamicListLoaded. It passes null on a
 * network failure, and otherwise whatever parseDynamicList builds from the raw reply.
 */
package com.bratetix.commonapp.module.dynamic;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class DynamicListCallback extends SimpleCallback {
    final DynamicActionManager presenter;

    DynamicListCallback(DynamicActionManager dynamicActionManager) {
        this.presenter = dynamicActionManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.presenter.onDynamicListLoaded(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        DynamicActionManager dynamicActionManager = this.presenter;
        // Parsing is left to the presenter, which receives callMessage along with the body.
        this.presenter.onDynamicListLoaded(dynamicActionManager.parseDynamicList(callMessage, result));
    }
}
