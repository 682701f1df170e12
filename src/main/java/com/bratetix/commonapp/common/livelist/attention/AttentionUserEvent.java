package com.bratetix.commonapp.common.livelist.attention;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * Result of LiveListLoader's follow, guard and teacher lists; hashCode is the loader's request tag.
 */
public class AttentionUserEvent {
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
