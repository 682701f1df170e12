package com.bratetix.commonapp.module.hot.recommendview;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recommended noble lives; hashCode names the requesting instance.
 */
public class GuiZuRecListData implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
