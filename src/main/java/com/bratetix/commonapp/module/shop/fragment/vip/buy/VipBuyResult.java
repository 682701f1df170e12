package com.bratetix.commonapp.module.shop.fragment.vip.buy;

/**
 * Posted when a purchase has gone through.
 */
public class VipBuyResult {
}
