/*
 * Response carrying a list of log entries. Each nested OtoLogItem pairs a User with a numeric
 * addtime.
 */
package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class OtoLogListResponse extends ResponseResult {
    public ArrayList<OtoLogItem> data;

    public static class OtoLogItem implements Serializable {
        public User user;
        /**
         * A long, so a missing value parses as 0 and not as null.
         */
        public long addtime;
    }
}
