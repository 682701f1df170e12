/*
 * Live list response: a flat list of LiveItem added to the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LiveListResponse extends ResponseResult {
    public ArrayList<LiveItem> data;
}
