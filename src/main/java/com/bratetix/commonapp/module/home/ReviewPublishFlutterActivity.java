/*
 * Flutter screen that returns RESULT_OK and closes as soon as Flutter reports it is ready. A tab
 * refresh is handled as a back press.
 */
package com.bratetix.commonapp.module.home;

import android.os.Bundle;

public class ReviewPublishFlutterActivity extends BaseFlutterActivity {

    @Override
    protected void onFlutterReady() {
        super.onFlutterReady();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onTabRefresh() {
        super.onTabRefresh();
        onBackPressed();
    }
}
