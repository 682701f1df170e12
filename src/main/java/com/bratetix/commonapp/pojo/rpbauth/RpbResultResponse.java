/*
 * Response carrying one status code string, returned unchanged by its getter.
 */
package com.bratetix.commonapp.pojo.rpbauth;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RpbResultResponse extends ResponseResult {
    public String rpb_status_code;

    public String getRpbStatusCode() {
        return rpb_status_code;
    }
}
