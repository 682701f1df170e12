/*
 * Common envelope of server replies, a code and a message; setCode lets local code set the code
 * that getApi_code then returns.
 */
package com.bratetix.commonapp.pojo;

import java.io.Serializable;

public class ResponseResult implements Serializable {
    public String api_code;
    public String api_msg;

    public String getApi_code() {
        return api_code;
    }

    public String getApi_msg() {
        return api_msg;
    }

    public void setCode(String code) {
        this.api_code = code;
    }
}
