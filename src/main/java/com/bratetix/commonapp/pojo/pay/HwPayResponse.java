/*
 * Payment response with the app, payment and order ids, the key and sign values, and the product
 * name and description, all as strings.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class HwPayResponse extends ResponseResult {
    public String appId;
    public String hwPayId;
    public String hwprivate_key;
    public String hwsign;
    public String orderid;
    public String productName;
    public String productDesc;
}
