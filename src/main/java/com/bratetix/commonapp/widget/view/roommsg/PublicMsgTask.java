/*
 * Copies the sender's fields from a PublicMsg into a row. It then builds the row's HTML text from
 * the prefix that RoomMsgRL.userPrefix gives, the sender's name and the message.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.text.Html;

import com.bratetix.live.entity.PublicMsg;

import lib.util.StringUtil;

/**
 * 公聊消息；表情/骰子动画消息用动画行
 */
class PublicMsgTask extends MsgTask {
    final PublicMsg msg;

    PublicMsgTask(RoomMsgRL rl, PublicMsg msg) {
        super(rl);
        this.msg = msg;
    }

    @Override
    RoomMsgItem buildItem() {
        RoomMsgItem item = new RoomMsgItem();
        item.userid = msg.getFromid();
        item.level = msg.getFromlevel();
        item.levelanchor = msg.getFromlevelanchor();
        item.isadmin = msg.isadmin;
        item.ishide = msg.isHideUser();
        item.canclick = !item.ishide;
        item.costumImg = msg.getImg();
        // getImgh must hold a number; an empty or non-numeric value throws NumberFormatException
        // out of buildItem.
        item.costumImgh = Float.parseFloat(msg.getImgh());
        if (!StringUtil.isEmptyOrNull(msg.chat_bg_color)) {
            // An empty colour leaves its field at 0. A set colour must be a form Color.parseColor
            // accepts, such as #RRGGBB.
            item.bg_color = android.graphics.Color.parseColor(msg.chat_bg_color);
        }
        if (!StringUtil.isEmptyOrNull(msg.chat_bg_color1)) {
            item.bg_color1 = android.graphics.Color.parseColor(msg.chat_bg_color1);
        }
        String text = RoomMsgRL.userPrefix(rl, item) + msg.getFromname() + ": ";
        // SVGA rows show only the prefix and name; the message text is not added.
        if (msg.isEmojiSvga() || msg.isShaiziSvga()) {
            item.type = 10;
            item.svga_assets_path = msg.svga_assets_path;
            item.svga_assets_png = msg.svga_assets_png;
            item.content = Html.fromHtml(text);
        } else {
            item.type = 0;
            item.content = Html.fromHtml(text + msg.getContent());
        }
        return item;
    }
}
