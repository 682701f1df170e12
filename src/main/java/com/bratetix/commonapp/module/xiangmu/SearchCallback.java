/*
 * Passes every search reply of ProjectRequests to dispatchResults: a failure passes null, and a
 * success passes what parseCompanies returns, which is also null for a reply that is not "200" or
 * cannot be read.
 */
package com.bratetix.commonapp.module.xiangmu;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class SearchCallback extends SimpleCallback {
    final ProjectRequests owner;

    SearchCallback(ProjectRequests projectRequests) {
        this.owner = projectRequests;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.owner.dispatchResults(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        this.owner.dispatchResults(this.owner.parseCompanies(callMessage, result));
    }
}
