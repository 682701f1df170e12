/*
 * Relays its launching intent: parseIntent passes the intent to the shared chat module's
 * prepareIntent, starts an activity with it and finishes, so this screen has no content of its
 * own.
 */
package com.telrivik.app.message;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * Forwards to the shared chat screen with the received intent and closes itself.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Left empty because this activity only relays its intent.
     */
    @Override
    protected void setLayout(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle bundle) {
    }

    @Override
    protected void initListeners(Bundle bundle) {
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        com.bratetix.commonapp.module.message.chat.ChatActivity.prepareIntent(this, intent);
        startActivity(intent);
        // Finishing removes this relay from the back stack, so Back skips it.
        finish();
    }
}
