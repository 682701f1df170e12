package com.bratetix.commonapp.module.clan.list;

import com.bratetix.commonapp.pojo.clan.JiaZuItem;

import java.util.ArrayList;

/**
 * A page of the family list; list is null when the request failed.
 */
public class JiaZuListStatus {
    public ArrayList<JiaZuItem> list;
}
