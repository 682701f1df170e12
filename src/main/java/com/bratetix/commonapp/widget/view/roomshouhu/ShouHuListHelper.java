/*
 * Reuses OnlineUserListHelper unchanged. The constructor only passes the activity up, so all list
 * setup comes from the parent.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

public class ShouHuListHelper extends OnlineUserListHelper {
    public ShouHuListHelper(BaseActivity activity) {
        super(activity);
    }
}
