package com.bratetix.commonapp.module.home.event;

import java.io.Serializable;

/**
 * The "info" argument of Flutter's vip_pay call: the channel (type "wx" or "alipay"), how each
 * channel pays ("h5" or "sdk") and the chosen price.
 */
public class ChargeVipInfo implements Serializable {
    public String type;
    public PayType pay_type;
    public Money money;

    public static class PayType implements Serializable {
        public String androidwxtype;
        public String androidalitype;
    }

    public static class Money implements Serializable {
        public String id;
        public String money;
    }
}
