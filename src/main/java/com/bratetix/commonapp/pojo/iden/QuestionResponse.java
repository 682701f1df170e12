/*
 * Response whose data field is a single string, not a list.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

public class QuestionResponse extends ResponseResult {
    public String data;
}
