package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * A page of the user's favourite videos; list is null when the request failed.
 */
public class FavVideoListStatus {
    public ArrayList<DynamicItem> list;
}
