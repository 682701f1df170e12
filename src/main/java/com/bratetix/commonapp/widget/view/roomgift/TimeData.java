package com.bratetix.commonapp.widget.view.roomgift;

/**
 * 连送按钮倒计时的界面变化：tag 0 显示礼物图，1 隐藏，2 更新剩余 time
 */
public class TimeData {
    public int tag;
    public String time;
}
