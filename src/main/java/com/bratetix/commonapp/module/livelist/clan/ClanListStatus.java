/*
 * Holds the live items of a clan list as one serializable object.
 */
package com.bratetix.commonapp.module.livelist.clan;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lives of a clan.
 */
public class ClanListStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
