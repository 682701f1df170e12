package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The tabs of the friend list screen.
 */
public class FriendTopData implements Serializable {
    public ArrayList<FriendTopItem> items;
}
