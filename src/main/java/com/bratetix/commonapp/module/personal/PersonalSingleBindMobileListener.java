/*
 * Handles the two buttons of the bind-mobile tip on PersonalSingleActivity. Binding opens the
 * routed bind screen with a null intent, and closing reports the dismissal through LaunchCheck
 * using the application context.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

class PersonalSingleBindMobileListener extends BindMobileTipView.OnTipClickListener {
    final PersonalSingleActivity activity;

    PersonalSingleBindMobileListener(PersonalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindClick() {
        ActivityRouter.of("BINDMOBILEACTIVITY").start(this.activity, null);
    }

    @Override
    public void onCloseClick() {
        LaunchCheck.closeShowBindMobTip(this.activity.getApplication());
    }
}
