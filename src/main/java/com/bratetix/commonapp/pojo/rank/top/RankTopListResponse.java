/*
 * Rank top list response: a list of RankTopItem added to the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.rank.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class RankTopListResponse extends ResponseResult {
    public ArrayList<RankTopItem> data;
}
