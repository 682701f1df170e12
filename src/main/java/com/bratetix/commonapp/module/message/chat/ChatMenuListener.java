/*
 * Routes the photo-type dialog's two choices to the chat fragment: the camera choice opens the
 * camera, and the gallery choice opens the album.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class ChatMenuListener extends PhotoTypeDialog.PhotoTypeCallback {
    final ChatFragment chatFragment;

    ChatMenuListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onCamera() {
        chatFragment.openCamera();
    }

    @Override
    public void onDcim() {
        chatFragment.openAlbum();
    }
}
