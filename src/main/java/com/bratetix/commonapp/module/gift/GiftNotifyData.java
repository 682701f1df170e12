package com.bratetix.commonapp.module.gift;

/**
 * Posted once GiftLoader has refreshed the gift catalogue in GiftCache.
 */
public class GiftNotifyData {
}
