/*
 * Server reply whose data is a single string beside code and message.
 */
package com.bratetix.commonapp.pojo;

public class StringResponse extends ResponseResult {
    public String data;
}
