package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PKValueView extends FrameLayout {
    public static String COLOR_MODE_FROM;
    public static String COLOR_MODE_TO;

    public PKValueView(Context context) {
        this(context, null);
    }

    public PKValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPkCountDown(long p0) {
    }

    public boolean isPkRunning() {
        return false;
    }

    public void showResult(boolean p0, boolean p1) {
    }

    public void startPunishCountDown(long p0) {
    }

    public void release() {
    }

    public boolean isPkStarted() {
        return false;
    }

    public View getBottomView() {
        return null;
    }

    public void reset() {
    }

    public void init() {
    }

    public boolean isShowing() {
        return false;
    }

    public int getExtraBottomH() {
        return 0;
    }

    public void setWindowBounds(int p0, int p1) {
    }

    public void setStatusHeight(int p0) {
    }

    public void setColorMode(String p0) {
    }

    public void setValues(String p0, String p1) {
    }

    public void setRoomNumbers(String p0, String p1) {
    }

    public void setNicknames(String p0, String p1) {
    }

    public void setDoubleTime(String p0) {
    }

    public void setLevelImages(String p0, String p1) {
    }

    public void setTopUsers(String p0, String p1) {
    }

}
