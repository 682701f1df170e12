/*
 * Routes an HTTP call's outcome back to its RenMaiRepository: a failure dispatches null, and a
 * success passes the raw response text to parseResponse and dispatches what it returns.
 */
package com.bratetix.commonapp.module.renmai;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class RenMaiRequestCallback extends SimpleCallback {
    RenMaiRequestCallback(final RenMaiRepository loader) {
        this.loader = loader;
    }

    final RenMaiRepository loader;

    @Override
    public void onFailure(final CallMessage message, final Throwable error) {
        loader.dispatchResults(null);
    }

    @Override
    public void onSuccess(final CallMessage message, final String response) {
        loader.dispatchResults(loader.parseResponse(message, response));
    }
}
