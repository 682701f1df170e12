package com.bratetix.commonapp.module.livelist.tag;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lives of a tag; tag is the id of the tag last requested.
 */
public class TagListStatus implements Serializable {
    public String tag;
    public ArrayList<LiveItem> livelist;
}
