/*
 * Puts a tapped emoji's text into the chat fragment's input field at the cursor.
 */
package com.bratetix.commonapp.module.message.chat;

import android.text.Editable;

import com.bratetix.commonapp.module.message.chat.adapter.EmojiPanel;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;

class EmojiInsertListener extends EmojiPanel.EmojiClickListener {
    final ChatFragment chatFragment;

    EmojiInsertListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onEmojiClick(PlistQqEmojiInfo info) {
        super.onEmojiClick(info);
        int start = chatFragment.inputEdit.getSelectionStart();

        Editable edit_text = chatFragment.inputEdit.getEditableText();
        // getSelectionStart is -1 when there is no cursor, and that case appends, as does a cursor
        // at the end. For example, in "hi" a cursor at 1 gives "h" + emoji + "i", and a cursor at
        // 2 appends.
        if (start < 0 || start >= edit_text.length()) {
            edit_text.append(info.emojiV);
        } else {
            edit_text.insert(start, info.emojiV); // 光标所在位置插入文字
        }
    }
}
