/*
 * Adds to ResponseResult a data field holding one MyGuild object.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Reply of v5/agent/myJoin.
 */
public class MyGuildResponse extends ResponseResult {
    public MyGuild data;
}
