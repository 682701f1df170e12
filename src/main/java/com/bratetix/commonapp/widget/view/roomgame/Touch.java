package com.bratetix.commonapp.widget.view.roomgame;

/**
 * 一次触摸记录的位置和时间(ms)
 */
public class Touch {
    /**
     * Public mutable fields that can be changed after construction.
     */
    public float x;
    public float y;
    public long time;

    public Touch(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
