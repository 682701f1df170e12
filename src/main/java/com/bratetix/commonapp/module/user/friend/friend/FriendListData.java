package com.bratetix.commonapp.module.user.friend.friend;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of userid's friends, sorted by pinyin, posted by FriendListLoader.
 */
public class FriendListData implements Serializable {
    public String userid;
    public ArrayList<FanFavItem> list;
}
