/*
 * Response whose jianxi and tianshi fields are each another full ShouHuListResponse, nesting
 * further lists beside data.
 */
package com.bratetix.commonapp.pojo.shouhu;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ShouHuListResponse extends ResponseResult {
    public ArrayList<ShouHuItem> data;
    public ShouHuListResponse jianxi;
    public ShouHuListResponse tianshi;
}
