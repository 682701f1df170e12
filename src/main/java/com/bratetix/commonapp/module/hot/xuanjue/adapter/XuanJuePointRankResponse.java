/*
 * Response whose data list holds rank entries, each a long total with a receiver item; the rank
 * event reuses Data as its element type.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class XuanJuePointRankResponse extends ResponseResult {

    public class Data implements Serializable {
        public long total;
        public XuanJueItem receiver;

    }

    public ArrayList<Data> data;

}
