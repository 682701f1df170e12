package com.bratetix.commonapp.module.livelist.near;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Newest lives; hashCode names the requesting instance.
 */
public class NewLiveListStatus implements Serializable {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
