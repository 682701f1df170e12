package com.bratetix.commonapp.module.shop.activity.shouhu;

/**
 * Posted when a guard purchase (ajax/buy_guard.php) succeeded.
 */
public class ShouHuBuyResult {
}
