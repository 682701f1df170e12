/*
 * Builds its form in code as a vertical stack: balance line, numeric count field, message field,
 * token check box and send text. The panel starts hidden. show() refills the balance and clears
 * every input before revealing the panel. A send tap hides the panel and fires both listener
 * callbacks. handleBackPress returns false after it has hidden a visible panel, and true when the
 * panel was already hidden, so the caller goes on with its own back handling only on true.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;

/**
 * 发红包面板：金额、祝福语、是否口令红包；发送交给 listener，返回键先收起面板
 */
public class FaHongBaoRL extends RelativeLayout implements View.OnClickListener {

    private final TextView balanceText;
    private final EditText countEdit;
    private final EditText msgEdit;
    private final CheckBox tokenCheck;
    private final TextView sendText;
    private RedPacketSendListener listener;

    public FaHongBaoRL(Context context) {
        this(context, null);
    }

    public FaHongBaoRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        balanceText = new TextView(context);
        countEdit = new EditText(context);
        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEdit.setHint(R.string.redpack_count_hint);
        msgEdit = new EditText(context);
        msgEdit.setHint(R.string.redpack_msg_hint);
        tokenCheck = new CheckBox(context);
        tokenCheck.setText(R.string.redpack_token);
        sendText = new TextView(context);
        sendText.setText(R.string.redpack_send);
        sendText.setOnClickListener(this);
        layout.addView(balanceText);
        layout.addView(countEdit);
        layout.addView(msgEdit);
        layout.addView(tokenCheck);
        layout.addView(sendText);
        addView(layout);
        setVisibility(GONE);
    }

    public void setListener(RedPacketSendListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, UserCache userCache) {
        // The balance line is the resource format string filled with the app's balance_name from
        // TxtCache, followed by a space and the user's balance as stored in the given UserCache.
        balanceText.setText(String.format(getResources().getString(R.string.room_mixuserlist_balance_pre), TxtCache.getCache(activity.getApplication()).balance_name)
                + " " + userCache.balance);
        // Each show starts from a blank form, so a count, message or token choice left from an
        // earlier unsent attempt is discarded.
        countEdit.setText("");
        msgEdit.setText("");
        tokenCheck.setChecked(false);
        setVisibility(VISIBLE);
    }

    public boolean handleBackPress() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        String count = countEdit.getText().toString().trim();
        // A count that is empty or only spaces does nothing and leaves the panel open, and so does
        // a missing listener. Apart from the digit-only input type, the count is not checked
        // further.
        if (count.isEmpty() || listener == null) {
            return;
        }
        String msg = msgEdit.getText().toString();
        // The panel is hidden before the callbacks run, so a callback that shows it again is not
        // undone here.
        setVisibility(GONE);
        // Both callbacks fire on every send. redpackType is always "0", and onSend receives the
        // message as desc and the count as amount.
        listener.onSendRedPack(count, msg, tokenCheck.isChecked(), "0");
        listener.onSend(msg, count);
    }

    /**
     * 直播间用 onSendRedPack，私聊用 onSend，各自覆盖其一
     */
    public static class RedPacketSendListener {
        /**
         * Both defaults are empty, so overriding just one of them is enough.
         */
        public void onSendRedPack(String count, String msg, boolean isTokenRedpack, String redpackType) {
        }

        public void onSend(String desc, String amount) {
        }
    }
}
