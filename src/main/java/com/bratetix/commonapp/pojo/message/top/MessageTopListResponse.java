/*
 * Message top list response: a list of MessageTopItem added to the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.message.top;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MessageTopListResponse extends ResponseResult {
    public ArrayList<MessageTopItem> data;
}
