/*
 * Response holding a list of company items together with a user id and an integer hash code.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class CompanyResponse extends ResponseResult {

    public String userid;
    public int hashCode;
    public ArrayList<CompanyItem> data;
}
