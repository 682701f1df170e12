/*
 * Reuses OnlineUserListHelper unchanged and only passes the activity to its constructor, so all
 * behaviour comes from the parent class.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

public class GuiZuListHelper extends OnlineUserListHelper {
    public GuiZuListHelper(BaseActivity activity) {
        super(activity);
    }
}
