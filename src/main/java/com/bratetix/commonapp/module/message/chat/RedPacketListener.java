/*
 * Sends a red packet from the chat only when the cached balance covers the amount, and otherwise
 * shows a tip instead.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class RedPacketListener extends FaHongBaoRL.RedPacketSendListener {
    final ChatFragment chatFragment;

    RedPacketListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSend(String desc, String amount) {//发红包
        super.onSend(desc, amount);

        try {
            String balance = UserCache.getInstance().getCache().balance;
            // Both values are parsed as whole numbers: with a balance of "100", an amount of "30"
            // sends and "150" shows the tip. A value that is not a number, or is null, throws; the
            // exception is caught and nothing is sent.
            if (Long.valueOf(balance) >= Long.valueOf(amount)) {
                chatFragment.chatHelper.sendRedPacket(amount, desc, "");
            } else {
                chatFragment.showToast(chatFragment.getResources().getString(R.string.OTO_tip_6));
            }
        } catch (Exception e) {
        }

    }
}
