package com.bratetix.commonapp.module.message.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The order status bar of a chat. Its listener is told when the order's status changes; nothing in
 * the tree says what an order holds, so it shows nothing of its own.
 */
public class ChatOrderStatusView extends AppCompatTextView {
    private OrderStatusListener listener;

    public ChatOrderStatusView(Context context) {
        super(context);
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OrderStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Told when the order's status has changed; the default does nothing.
     */
    public static class OrderStatusListener {
        public void onStatusChanged() {
        }
    }
}
