package com.bratetix.commonapp.module.taglist.hottag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Tags of the live lists; hashCode names the requesting instance.
 */
public class HotTagStatus implements Serializable {
    public int hashCode;
    public ArrayList<TagItem> tags;
}
