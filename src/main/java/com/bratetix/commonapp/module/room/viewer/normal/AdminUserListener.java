/*
 * Admin-list callback that keeps its room screen and overrides none of the base class's methods.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AdminUserListener extends AdminUserRL.AdminListener {
    private final FullScreenPullActivity activity;

    AdminUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
