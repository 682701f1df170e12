/*
 * Adds the status fields of an authentication check to ResponseResult. The boolean helpers treat
 * only the string "1" as true, so a null, "0" or any other value reads as false. anchor_progress
 * is returned as it came.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AuthStatusResponse extends ResponseResult {
    public String anchor_progress;
    public String is_submit;
    public String anchor_status;
    public String invite_status;
    public String nag_pass;

    public String getAnchorProgress() {
        return anchor_progress;
    }

    /**
     * A response with no is_submit value counts as not submitted.
     */
    public boolean hasSubmit() {
        return "1".equals(is_submit);
    }

    public boolean isAuthAnchorOk() {
        return "1".equals(anchor_status);
    }

    public boolean isAuthInviteOk() {
        return "1".equals(invite_status);
    }
}
