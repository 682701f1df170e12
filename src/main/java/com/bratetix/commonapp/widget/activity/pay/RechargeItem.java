package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

/**
 * The recharge amount Flutter's recharge call picked.
 */
public class RechargeItem implements Serializable {
    public String id;
    public String balance;
}
