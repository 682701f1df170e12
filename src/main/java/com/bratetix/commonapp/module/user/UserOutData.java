package com.bratetix.commonapp.module.user;

import android.content.Intent;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs the user out: the cached login is dropped, the screens that hold the session close on this
 * event, and the login screen (the app's launcher screen) opens showing login_toast.
 */
public class UserOutData {
    public String login_toast;

    public void loginOut() {
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.token = null;
        userCache.isValied = false;
        UserCache.getInstance().saveCache(userCache);
        EventBus.getDefault().post(this);

        App app = App.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.putExtra("toast", login_toast);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        app.startActivity(intent);
    }

    public void error(String msg) {
        login_toast = msg;
        loginOut();
    }
}
