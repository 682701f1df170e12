/*
 * Serializable gift entry for the bag list, with no fields of its own.
 */
package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

public class BagGiftData implements Serializable {
}
