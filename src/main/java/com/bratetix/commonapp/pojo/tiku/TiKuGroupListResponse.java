/*
 * Group list response: a list of TiKuGroupItem added to the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.tiku;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TiKuGroupListResponse extends ResponseResult {
    public ArrayList<TiKuGroupItem> data;
}
