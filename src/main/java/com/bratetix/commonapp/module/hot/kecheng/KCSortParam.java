/*
 * Holds the sort key for a KeCheng list request, plus the fixed string values that key takes.
 */
package com.bratetix.commonapp.module.hot.kecheng;

import java.io.Serializable;

public class KCSortParam implements Serializable {


    /**
     * Null until the fragment's first sort call sets it.
     */
    public String orderby;


    public static String SORT_PRICE_UP = "price_up";
    public static String SORT_PRICE_DOWN = "price_down";
    public static String SORT_SELL_DOWN = "sell_down";
    public static String SORT_NULL = "";//默认


}
