/*
 * Routes the confirm button of a MessageDialog to FriendIndexAdapter.requestFriendAction, so the
 * adapter this listener holds decides which friend the action applies to.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import com.bratetix.commonapp.module.message.activity.MessageDialog;

/**
 * Confirming the long-press dialog unfollows the pressed friend.
 */
class MessageSendListener extends MessageDialog.MessageDialogListener {
    final FriendIndexAdapter adapter;

    MessageSendListener(FriendIndexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfirm() {
        adapter.requestFriendAction();
    }
}
