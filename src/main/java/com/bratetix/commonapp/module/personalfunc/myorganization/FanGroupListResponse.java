/*
 * Adds to ResponseResult the data field that holds one page of FanGroupItem rows.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Reply of v5/guard/myList.
 */
public class FanGroupListResponse extends ResponseResult {
    public ArrayList<FanGroupItem> data;
}
