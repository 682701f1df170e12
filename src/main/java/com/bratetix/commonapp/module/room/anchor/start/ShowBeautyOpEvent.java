/*
 * A single flag that tells listeners whether the beauty panel is now showing.
 */
package com.bratetix.commonapp.module.room.anchor.start;

/**
 * 美颜设置面板打开/关闭
 */
public class ShowBeautyOpEvent {
    public boolean isDialogShow;
}
