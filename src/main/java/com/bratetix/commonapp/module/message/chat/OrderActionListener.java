/*
 * Refreshes the chat fragment's order status each time the order status view reports a change,
 * after the base class has handled it.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.chat.view.ChatOrderStatusView;

class OrderActionListener extends ChatOrderStatusView.OrderStatusListener {
    final ChatFragment chatFragment;

    OrderActionListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onStatusChanged() {
        super.onStatusChanged();
        chatFragment.refreshOrderStatus();

    }
}
