package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

class UserCardListener extends UserCardRL.Listener {
    private final FullScreenPullActivity activity;

    UserCardListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }
}
