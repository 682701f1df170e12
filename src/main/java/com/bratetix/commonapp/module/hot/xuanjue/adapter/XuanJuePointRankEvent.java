/*
 * Event object that carries a list of point-rank entries, each a total paired with a receiver
 * item.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import java.io.Serializable;
import java.util.ArrayList;

public class XuanJuePointRankEvent implements Serializable {
    private int hashCode;

    public ArrayList<XuanJuePointRankResponse.Data> list;
}
