/*
 * Shop top list response: a list of ShopTopItem added to the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.shop.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ShopTopListResponse extends ResponseResult {
    public ArrayList<ShopTopItem> data;
}
