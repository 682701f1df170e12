package com.bratetix.commonapp.module.message.chat.emoji;

/**
 * One emoji of the chat emoji panel; emojiV is the text inserted into the message.
 */
public class PlistQqEmojiInfo {
    public String emojiV;

    public PlistQqEmojiInfo(String emojiV) {
        this.emojiV = emojiV;
    }
}
