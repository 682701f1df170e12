package com.bratetix.commonapp.module.taglist.dynamictag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * The dynamic tags (circles) of a course, posted when they arrive.
 */
public class DynamicTagStatus {
    public ArrayList<TagItem> tags;
}
