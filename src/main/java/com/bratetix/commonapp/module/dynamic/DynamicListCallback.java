package com.bratetix.commonapp.module.dynamic;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Both outcomes end in onDynamicListLoaded. A network failure passes null.
 */
class DynamicListCallback extends SimpleCallback {
    final DynamicActionManager presenter;

    DynamicListCallback(DynamicActionManager dynamicActionManager) {
        this.presenter = dynamicActionManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable th) {
        this.presenter.onDynamicListLoaded(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        DynamicActionManager dynamicActionManager = this.presenter;
        this.presenter.onDynamicListLoaded(dynamicActionManager.parseDynamicList(callMessage, str));
    }
}
