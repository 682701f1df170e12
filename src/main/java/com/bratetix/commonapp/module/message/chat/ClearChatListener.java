/*
 * On confirm, posts a ChatClearEvent for whichever subscriber clears the history, then closes the
 * settings screen.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.dialog.ClearChatDialog;

import org.greenrobot.eventbus.EventBus;

class ClearChatListener extends ClearChatDialog.ClearChatCallback {
    final ChatSettingActivity activity;

    ClearChatListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        EventBus.getDefault().post(new ChatClearEvent());
        activity.finish();

    }
}
