/*
 * Payment response with the fields for one payment request. pay_type chooses between program pay
 * and the ordinary request.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WxPayResponse extends ResponseResult {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
    public String originalId;
    public String path;
    public String pay_type;

    /**
     * Only the exact string "program" counts; null or any other value selects the ordinary payment
     * path.
     */
    public boolean isProgramPay() {
        return "program".equals(pay_type);
    }
}
