package com.bratetix.commonapp.module.personalfunc.myorganization;

import java.util.ArrayList;

/**
 * One page of my fan groups (v5/guard/myList) for the list named by hashCode; null when it failed.
 */
public class FanGroupListEvent {
    public int hashCode;
    public ArrayList<FanGroupItem> list;
}
