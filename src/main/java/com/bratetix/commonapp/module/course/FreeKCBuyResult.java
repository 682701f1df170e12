/*
 * Serializable result carrying a success flag, a hashCode number, a price, a needpay flag and two
 * type strings.
 */
package com.bratetix.commonapp.module.course;

import java.io.Serializable;

public class FreeKCBuyResult implements Serializable {
    public boolean success;
    public int hashCode;
    public String price;

    public boolean needpay;

    public String androidalitype;
    public String androidwxtype;
}
