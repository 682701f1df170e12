/*
 * Server response whose data field holds one XuanJueDetailData record.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

public class XuanJueDetailResponse extends ResponseResult {
    public XuanJueDetailData data;
}
