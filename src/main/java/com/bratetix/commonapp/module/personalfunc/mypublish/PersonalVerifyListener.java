package com.bratetix.commonapp.module.personalfunc.mypublish;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

/**
 * Confirming the personal verification dialog opens the identity screen through the router, with
 * no extras.
 */
class PersonalVerifyListener extends SubmitTipDialog.SubmitTipCallback {
    final MyPublishActivity activity;

    PersonalVerifyListener(MyPublishActivity myPublishActivity) {
        this.activity = myPublishActivity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        ActivityRouter.of("IDENTITYACTIVITY").start(this.activity, null);
    }
}
