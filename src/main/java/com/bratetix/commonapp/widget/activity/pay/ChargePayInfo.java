package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * A balance recharge handed to PayCourseActivity (PAYTYPE 2): how each channel pays ("h5" or
 * "sdk"; empty when the channel is off) and the price. Flutter's recharge detail arrives in the
 * same shape (id, type, balance, androidwxtype, androidalitype).
 */
public class ChargePayInfo implements Serializable {
    public String alipaytype;
    public String wxpaytype;
    public String hwpaytype;
    public String price;
    public String paytype;

    public String id;
    public String type;
    public String balance;
    public String androidwxtype;
    public String androidalitype;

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
