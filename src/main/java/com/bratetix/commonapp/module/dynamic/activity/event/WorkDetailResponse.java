/*
 * ResponseResult subclass that adds a WorkDetailData payload in its data field.
 */
package com.bratetix.commonapp.module.dynamic.activity.event;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WorkDetailResponse extends ResponseResult {

    public WorkDetailData data;
}
