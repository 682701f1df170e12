/*
 * Response-typed event with a user id, an integer hash code and a list of company items.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class CompanySearchEvent extends ResponseResult {
    public String userid;
    public int hashCode;
    public ArrayList<CompanyItem> data;
}
