/*
 * Makes the user-agreement text tappable, and a tap calls openAgreementPage on the LoginActivity
 * it was built with.
 */
package com.bratetix.commonapp.module.login.login;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The user-agreement part of the agreement line.
 */
class SecondClauseSpan extends ClickableSpan {

    final LoginActivity activity;

    SecondClauseSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.openAgreementPage();
    }
}
