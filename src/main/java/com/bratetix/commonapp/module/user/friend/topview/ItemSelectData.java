/*
 * Carries a tapped tab item together with its index in the tab list, as one serializable object.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

import java.io.Serializable;

/**
 * 点击item的数据对象
 */
public class ItemSelectData implements Serializable {
    public int position;
    public FriendTopItem item;
}
