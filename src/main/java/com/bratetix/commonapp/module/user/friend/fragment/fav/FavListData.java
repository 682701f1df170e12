package com.bratetix.commonapp.module.user.friend.fragment.fav;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the users that userid follows, posted by FriendListLoader.
 */
public class FavListData implements Serializable {
    public String userid;
    public ArrayList<FanFavItem> list;
}
