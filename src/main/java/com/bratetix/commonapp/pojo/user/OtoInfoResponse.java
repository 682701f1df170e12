/*
 * Status of a user's one-to-one state: oto_status and online strings, read through two helpers.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class OtoInfoResponse extends ResponseResult {
    public String oto_status;
    public String online;

    public boolean isOtoFree() {
        return "0".equals(oto_status);
    }

    /**
     * Anything but exactly "1", including null, counts as offline.
     */
    public boolean isOtoOffLine() {
        return !"1".equals(online);
    }
}
