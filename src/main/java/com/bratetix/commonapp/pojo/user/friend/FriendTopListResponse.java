/*
 * Friend top list response: a list of FriendTopItem added to the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.user.friend;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class FriendTopListResponse extends ResponseResult {
    public ArrayList<FriendTopItem> data;
}
