/*
 * Gson target for a guard-info reply: the fields of ResponseResult plus the data payload.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

public class GetGuardInfoResponse extends ResponseResult {
    public GetGuardInfoData data;
}
