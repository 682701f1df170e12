/*
 * Dialog callback that, when the dynamic dialog starts, calls the Flutter activity's
 * openReportReason with the string this callback was built with.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.module.dynamic.dialog.DynamicDialog;

class ActivityStringCallback extends DynamicDialog.DynamicCallbackBase {

    final BaseFlutterActivity activity;
    final String value;

    ActivityStringCallback(BaseFlutterActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.openReportReason(value);
    }
}
