package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * A VIP purchase handed to PayCourseActivity (PAYTYPE 8);
 * how each channel pays ("h5" or "sdk"; empty when the channel is off) and the price.
 */
public class VipPayInfo implements Serializable {
    public String alipaytype;
    public String wxpaytype;
    public String hwpaytype;
    public String paytype;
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
