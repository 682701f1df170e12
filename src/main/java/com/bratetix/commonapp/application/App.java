package com.bratetix.commonapp.application;

import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonbase.application.base.BaseApp;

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
    }

    public AppState getAppState() {
        return appState;
    }
}
