/*
 * Makes its span of the agreement text clickable; a tap asks LoginActivity to open the terms page.
 */
package com.bratetix.commonapp.module.login.login;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The terms-of-use part of the agreement line.
 */
class FirstClauseSpan extends ClickableSpan {

    final LoginActivity activity;

    FirstClauseSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.openTermsPage();
    }
}
