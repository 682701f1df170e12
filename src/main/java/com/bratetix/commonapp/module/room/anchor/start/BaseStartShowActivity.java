/*
 * Decides whether the current user may begin a show, using the cached user record and the app
 * config. When the config requires it, the activity lazily builds a person-verification dialog.
 * Subclasses call checkCanStart before starting. A false result means the screen was finished or
 * the dialog is now showing.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;

public abstract class BaseStartShowActivity extends BaseRouterActivity {
    private PersonVerifyDialog personVerifyDialog;

    /**
     * The dialog and its listener are created once and reused on later calls.
     */
    private final void showPersonVerify() {
        if (personVerifyDialog == null) {
            personVerifyDialog = new PersonVerifyDialog(this);
            personVerifyDialog.setListener(new PersonVerifyListener(this));
        }
        personVerifyDialog.show();
    }

    /**
     * Checks run in order. A no-play flag wins over everything, a verified user passes and a user
     * mid-verification is stopped. Anyone else passes unless the config demands person
     * verification.
     */
    protected final boolean checkCanStart(boolean showTip) {
        UserCache userCache = UserCache.getInstance().getCache();
        if (userCache.isNoPlay()) {
            showToast(getResources().getString(R.string.plusfunction_txt_jinbo));
            finish();
            return false;
        } else if (userCache.isVerified()) {
        } else if (userCache.isVerifing()) {
            showToast(getResources().getString(R.string.plusfunction_txt_verifing));
            finish();
            return false;
        } else {
            if (ConfigCache.getCache(getApplication()).need_person_verify) {
                showPersonVerify();
                return false;
            }
        }
        return true;
    }

    /**
     * Lets the start button be tapped, or not.
     */
    protected final void enableStartShow(boolean enable) {
        View startButton = findViewById(R.id.tv_startshow);
        if (startButton != null) {
            startButton.setEnabled(enable);
        }
    }
}
