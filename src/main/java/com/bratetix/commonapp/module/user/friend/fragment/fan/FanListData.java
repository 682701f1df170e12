/*
 * Holds one page of FanFavItem entries with the user id it was loaded for; FanListFragment accepts
 * a page only when that id matches.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FanListData implements Serializable {
    public String userid;
    public int hashCode;
    public ArrayList<FanFavItem> list;
}
