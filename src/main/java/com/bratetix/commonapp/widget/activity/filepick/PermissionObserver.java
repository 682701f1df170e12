/*
 * RxJava observer for the storage permission request made by FileScanActivity: a grant starts the
 * PDF query and a denial shows a toast. Completion, errors and the subscription itself are
 * ignored.
 */
package com.bratetix.commonapp.widget.activity.filepick;

import com.bratetix.commonapp.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {

    final FileScanActivity activity;

    PermissionObserver(FileScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            // Same extension as TYPE_PDF in FileScanActivity, matching the PDF tab that initData
            // marks as selected.
            activity.queryFiles("pdf");
        } else {
            activity.showToast(R.string.Permission_tip_file);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
