package com.bratetix.commonapp.module.taglist.dynamictag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * The categories a dynamic can be published under; tags is null when they could not be loaded.
 */
public class PublishTagStatus {
    public ArrayList<TagItem> tags;
}
