/*
 * Response that groups live items by category: a list of GameShowListCate.
 */
package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GameShowListResponse extends ResponseResult {
    public ArrayList<GameShowListCate> data;
}
