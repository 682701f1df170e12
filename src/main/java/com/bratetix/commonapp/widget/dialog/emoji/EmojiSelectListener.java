package com.bratetix.commonapp.widget.dialog.emoji;

public class EmojiSelectListener {
}
