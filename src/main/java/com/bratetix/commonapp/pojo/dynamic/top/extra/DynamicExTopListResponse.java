/*
 * Reply carrying the list of DynamicExTopItem entries beside code and message.
 */
package com.bratetix.commonapp.pojo.dynamic.top.extra;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DynamicExTopListResponse extends ResponseResult {
    public ArrayList<DynamicExTopItem> data;
}
