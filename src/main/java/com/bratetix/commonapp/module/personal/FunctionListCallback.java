/*
 * Relays the result of the personal function list request back to the helper that made it: a
 * success body goes to the helper's parser, and a failure starts the whole request over.
 */
package com.bratetix.commonapp.module.personal;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class FunctionListCallback extends SimpleCallback {
    final PersonalFunctionHelper2 helper;

    FunctionListCallback(PersonalFunctionHelper2 helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        // Requests the list again after a failed call
        this.helper.loadFunctionList();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        this.helper.handleFunctionList(message, response);
    }
}
