/*
 * Plain class with no fields; its one method takes an Activity and the WanItem to edit.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.app.Activity;

import com.bratetix.commonapp.pojo.room.wan.WanItem;

/**
 * 主播编辑房间玩法的编辑器（WanItemListener 打开）：树里没有它的界面，也没有说明一个玩法有哪些内容，
 * 房间里也没有创建它，showEditor 什么也不做
 */
public class WanEditView {

    public void showEditor(Activity activity, WanItem wanItem) {
    }
}
