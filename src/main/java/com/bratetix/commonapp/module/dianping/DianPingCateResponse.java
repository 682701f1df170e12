/*
 * Gson target for the category reply; data holds the categories.
 */
package com.bratetix.commonapp.module.dianping;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DianPingCateResponse extends ResponseResult {
    public ArrayList<MingShiCateItem> data;
}
