package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * An advert purchase handed to PayCourseActivity (PAYTYPE 4): the advert and the anchor;
 * how each channel pays ("h5" or "sdk"; empty when the channel is off) and the price.
 */
public class LQAdvPayInfo implements Serializable {
    public String alipaytype;
    public String wxpaytype;
    public String hwpaytype;
    public String lqadvid;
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
