package com.bratetix.commonapp.module.gift;

/**
 * Asks whoever holds a GiftLoader to refresh the gift catalogue.
 */
public class GiftQueryData {
}
