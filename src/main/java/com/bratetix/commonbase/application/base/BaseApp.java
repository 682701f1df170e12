package com.bratetix.commonbase.application.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The Application base: holds the one instance and the stack of open BaseActivity screens.
 */
public class BaseApp extends Application {
    private static BaseApp app;
    private final Stack<Activity> activityStack = new Stack<>();

    public static BaseApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Finishes every open screen; killProcess also ends the process.
     */
    public void exitApp(boolean killProcess) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
