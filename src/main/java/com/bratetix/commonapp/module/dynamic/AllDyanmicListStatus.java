package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * A page of dynamics for the screen whose hash requested it; list is null when the request failed.
 * queryMode is 0 for the plain list, 1 for a project's list, 2 for the teacher-review list.
 */
public class AllDyanmicListStatus {
    public ArrayList<DynamicItem> list;
    public int mHashCode;
    public int queryMode;
    public boolean hasSubcribe;
}
