/*
 * Server response whose data holds one string url inside a nested PublishData object.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PublishResponse extends ResponseResult {
    public class PublishData{
        public String url;
    }
    public PublishData data;
}
