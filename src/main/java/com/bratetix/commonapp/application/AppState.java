package com.bratetix.commonapp.application;

/**
 * State of this run of the app.
 */
public class AppState {
    public boolean registed;
    public boolean loginShown;
}
