/*
 * Builds its row in code and starts hidden. A send trims the text. Empty text or a missing
 * callback does nothing and keeps whatever was typed. Otherwise the box is cleared and the text
 * goes to onSendChat. isShowing reflects only this view's visibility, as set by show() and hide().
 */
package com.bratetix.commonapp.widget.view.roomedit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * 房间里的输入条：输入框和发送键，发送时把文字交给 callback 并清空输入框；默认隐藏，show() 后显示
 */
public class RoomEditView extends LinearLayout {
    private final EditText contentText;
    private RoomEditCallback callback;
    private int mode;

    public RoomEditView(Context context) {
        this(context, null);
    }

    public RoomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentText = new EditText(context);
        // The ids let code that looks up et_content or tv_send find these views, as it would in an
        // inflated layout.
        contentText.setId(R.id.et_content);
        // Zero width with weight 1 makes the box fill all the space left beside the send text.
        addView(contentText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView sendText = new TextView(context);
        sendText.setId(R.id.tv_send);
        sendText.setText(R.string.room_edit_send);
        sendText.setOnClickListener(v -> send());
        addView(sendText);
        setVisibility(GONE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Focus is requested after the view becomes visible, so the box can actually take focus.
        contentText.requestFocus();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Returns the live input box, so any text the caller puts there is what the next send reads.
     */
    public EditText getEt_content() {
        return contentText;
    }

    private void send() {
        String content = contentText.getText().toString().trim();
        if (content.isEmpty() || callback == null) {
            return;
        }
        // The box is cleared before the callback runs, so a callback that reads getEt_content()
        // already sees it empty.
        contentText.setText("");
        callback.onSendChat(content);
    }

    public void setListener(RoomEditCallback callback) {
        this.callback = callback;
    }

    /**
     * Only onSendChat is ever called from this view; the other three defaults do nothing unless
     * some other code calls them.
     */
    public static class RoomEditCallback {
        public void onSendChat(String content) {
        }

        public void onSendBarrage(String content) {
        }

        public void onSendHorn(String content) {
        }

        public void onSendFlyScreen(String content) {
        }
    }
}
