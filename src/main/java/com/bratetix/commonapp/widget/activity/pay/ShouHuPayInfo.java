package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * A guard or course purchase handed to PayCourseActivity (PAYTYPE 1): how each channel pays ("h5"
 * or "sdk"; empty when the channel is off), what is bought, from whom, and the price.
 */
public class ShouHuPayInfo implements Serializable {
    public String alipaytype;
    public String wxpaytype;
    public String hwpaytype;
    public String shouhuid;
    public String shouhutype;
    public String zhuboid;
    public String price;

    public boolean needAliPay() {
        return !StringUtil.isEmptyOrNull(alipaytype);
    }

    public boolean needWxPay() {
        return !StringUtil.isEmptyOrNull(wxpaytype);
    }

    public boolean needHwPay() {
        return !StringUtil.isEmptyOrNull(hwpaytype);
    }
}
