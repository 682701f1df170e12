package com.bratetix.commonapp.module.gift;

import lib.okhttp.simple.SimpleCallback;

/**
 * GiftLoader reads the gift categories body itself on the calling thread, and HttpUtil logs a failed
 * request, so nothing is left to handle here.
 */
class GiftCateCallback extends SimpleCallback {
    final GiftLoader loader;

    GiftCateCallback(GiftLoader loader) {
        this.loader = loader;
    }
}
