/*
 * Holds the live items of the teacher list as one serializable object.
 */
package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Teacher ("tec") lives.
 */
public class GetTecListEvent implements Serializable {
    public ArrayList<LiveItem> livelist;
}
