/*
 * EventBus payload for presenter replies, tagged with the request's hashCode, holding index
 * activities or list items.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

public class XuanJueListEvent implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> activity_arr;
    public ArrayList<XuanJueItem> livelist;

}
