/*
 * Plain mutable holder: public fields with no defaults beyond Java's and no validation.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

/**
 * 一条飘屏消息
 */
public class FlyMsgItem {
    public String msg;
    public int type;
    public String state;
    public String avatar;
}
