/*
 * Handles the READ_CONTACTS request result for AddFriendActivity: a grant opens the contacts
 * screen, a refusal shows the permission_tip_contact toast. Subscription, errors and completion
 * are ignored, so a failed request shows nothing.
 */
package com.bratetix.commonapp.module.user.friend;

import com.bratetix.commonapp.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class ContactsPermissionObserver implements Observer<Boolean> {
    final AddFriendActivity activity;

    ContactsPermissionObserver(AddFriendActivity addFriendActivity) {
        activity = addFriendActivity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean agree) {
        if (agree) {
            activity.openContacts();
        } else {
            activity.showToast(R.string.permission_tip_contact);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
