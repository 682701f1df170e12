package com.bratetix.commonapp.module.gift;

import lib.okhttp.simple.SimpleCallback;

/**
 * GiftLoader reads the gift list body itself on the calling thread, and HttpUtil logs a failed
 * request, so nothing is left to handle here.
 */
class GiftListCallback extends SimpleCallback {
    final GiftLoader loader;

    GiftListCallback(GiftLoader loader) {
        this.loader = loader;
    }
}
