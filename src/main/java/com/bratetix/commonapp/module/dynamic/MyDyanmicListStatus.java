package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * A page of the user's own (or collected) dynamics; list is null when the request failed.
 * mHashCode is the request tag of the loader that asked for it.
 */
public class MyDyanmicListStatus {
    public ArrayList<DynamicItem> list;
    public int mHashCode;
}
