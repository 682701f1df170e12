package com.bratetix.commonapp.module.taglist;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Tags for the start-show pickers.
 */
public class StartShowTagStatus {
    public ArrayList<TagItem> tags;
}
