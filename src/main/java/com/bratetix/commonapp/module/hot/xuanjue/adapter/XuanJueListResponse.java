/*
 * Gson model for the list reply: the base result plus a list of items.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class XuanJueListResponse extends ResponseResult {

    public ArrayList<XuanJueItem> data;
}
