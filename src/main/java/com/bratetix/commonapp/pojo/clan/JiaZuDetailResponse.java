/*
 * Reply holding one JiaZuItem (id and name) beside code and message.
 */
package com.bratetix.commonapp.pojo.clan;

import com.bratetix.commonapp.pojo.ResponseResult;

public class JiaZuDetailResponse extends ResponseResult {
    public JiaZuItem data;
}
