package com.bratetix.commonapp.application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.config.ConfigCallback;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserQueryData;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.application.base.BaseApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class App extends BaseApp {
    // Where the camera view sat before the first move; Float.MAX_VALUE until then.
    public float cameraOriginX = Float.MAX_VALUE;
    public float cameraOriginY = Float.MAX_VALUE;

    private final AppState appState = new AppState();

    public static App getApp() {
        return (App) BaseApp.getApp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RouteRegistry.registerAll();
        EventBus.getDefault().register(this);
        HttpUtil.getInstance(this).request(ApiConfig.baseUrl + "v5/config?", null, new ConfigCallback(this));
    }

    /** A screen asked for the current user again (UserActionHelper.postQueryEvent): reload it, which ends in NotifyUserData. */
    @Subscribe
    public void onUserQuery(UserQueryData event) {
        new UserActionHelper(this).loadUserList();
    }

    public AppState getAppState() {
        return appState;
    }
}
