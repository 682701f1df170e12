/*
 * Click handler that shows projectLinkedHint plus a fixed suffix as a toast when
 * saveParams.hasProject() is true; with no project it does nothing.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.view.View;

class TotalInvestClickListener implements View.OnClickListener {
    final PublishXuanJueActivity activity;

    TotalInvestClickListener(PublishXuanJueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.saveParams.hasProject()) {
            activity.showToast(activity.projectLinkedHint + "填写总投资");
        }
    }
}
