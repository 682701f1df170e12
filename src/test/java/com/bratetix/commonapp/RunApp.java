package com.bratetix.commonapp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric (README: mvn -q test-compile exec:exec@run): runs StartTest,
 * which starts the stand-in servers, prints the texts of the first screen and saves
 * target/screenshot.png. StartTest is looked up by name, as it comes into the build only with the
 * launcher screen.
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        Class<?> start;
        try {
            start = Class.forName("com.bratetix.commonapp.StartTest");
        } catch (ClassNotFoundException e) {
            System.out.println("start failed: the launcher screen (LoginActivity) is not in the build yet (see README)");
            System.exit(1);
            return;
        }
        Result result = JUnitCore.runClasses(start);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "screenshot: target/screenshot.png" : "start failed");
        // Robolectric's main thread is not a daemon: exit explicitly.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
