/*
 * Declares no members, so an instance carries only its type.
 */
package com.bratetix.commonapp.module.room.dialog.paymode;

public class PayEndTipShowData {
}
