/*
 * Reply with a list of strings plus the androidalitype and androidwxtype fields, as the server
 * names them.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class VideoTopPayListResponse extends ResponseResult {
    public String androidalitype;
    public String androidwxtype;
    public ArrayList<String> data;
}
