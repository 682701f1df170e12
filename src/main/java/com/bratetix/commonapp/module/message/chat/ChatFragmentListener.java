package com.bratetix.commonapp.module.message.chat;

/**
 * What ChatFragment tells its host screen. Hosts override what they handle.
 */
public class ChatFragmentListener {
    public void onClose() {
    }

    /**
     * Called with the height the input area now takes above the bottom; returns whether the host
     * moved its content.
     */
    public boolean onInputHeightChanged(int inClineLayoutH) {
        return false;
    }
}
