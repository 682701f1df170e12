/*
 * Reply with the like count as a string and the list of likers.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LikeListResponse extends ResponseResult {
    public String number;
    public ArrayList<LikeItem> likepeople;
}
