/*
 * Holds mode and price as strings, both null until they are set.
 */
package com.bratetix.commonapp.module.room.dialog.paymode;

public class PayBeginTipShowData {
    public String mode;
    public String price;
}
