/*
 * Reply carrying the list of DynamicTopItem entries beside code and message.
 */
package com.bratetix.commonapp.pojo.dynamic.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DynamicTopListResponse extends ResponseResult {
    public ArrayList<DynamicTopItem> data;
}
