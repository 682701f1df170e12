/*
 * Confirm handler for MyPublishActivity's company-verification dialog. After the base confirm
 * handling runs, it opens QiYeAuthActivity from that activity.
 */
package com.bratetix.commonapp.module.personalfunc.mypublish;

import android.content.Intent;

import com.bratetix.commonapp.module.identy.merge.QiYeAuthActivity;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

class CompanyVerifyListener extends SubmitTipDialog.SubmitTipCallback {
    final MyPublishActivity activity;

    CompanyVerifyListener(MyPublishActivity myPublishActivity) {
        this.activity = myPublishActivity;
    }

    @Override
    public void onConfirm() {
        // The base confirm handling runs first, then the new screen starts.
        super.onConfirm();
        MyPublishActivity myPublishActivity = this.activity;
        myPublishActivity.startActivity(new Intent(myPublishActivity, QiYeAuthActivity.class));
    }
}
