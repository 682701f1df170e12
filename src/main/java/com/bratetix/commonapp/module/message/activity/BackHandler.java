package com.bratetix.commonapp.module.message.activity;

import android.view.View;

/**
 * The back button of a message screen: a click tells its listener, which decides how the screen
 * goes back.
 */
class BackHandler implements View.OnClickListener {
    private final Listener listener;

    BackHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onBack();
    }

    abstract static class Listener {
        public abstract void onBack();
    }
}
