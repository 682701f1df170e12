/*
 * Subclasses that override onEmojiClick without calling super stop the item from reaching
 * onEmojiSelected.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

/**
 * 表情面板的回调：点一个表情时 onEmojiClick，再交给 onEmojiSelected
 */
public class EmojiSelectListener {
    public void onEmojiClick(EmojiSvgaItem item) {
        onEmojiSelected(item);
    }

    public void onEmojiSelected(EmojiSvgaItem item) {
    }
}
