package com.bratetix.commonbase.event;

/**
 * A Google Play purchase to be checked by the server.
 */
public class GooglePayResultData {
    public String skuId;
    public String packageName;
    public String purchaseToken;
}
