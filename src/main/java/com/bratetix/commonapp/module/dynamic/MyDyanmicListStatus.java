package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * A page of the user's own (or collected) dynamics; list is null when the request failed.
 */
public class MyDyanmicListStatus {
    public ArrayList<DynamicItem> list;
}
