package com.bratetix.commonapp.widget.view.usercard;

import java.util.ArrayList;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class UserCardRL extends RelativeLayout {
    public UserCardRL(Context context) {
        this(context, null);
    }

    public UserCardRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleBackPress() {
        return false;
    }

    public void release() {
    }

    public void setUserId(String p0) {
    }

    public void setUserNumber(String p0) {
    }

    public void setIsMicUser(boolean p0) {
    }

    public void setRoomNumber(String p0) {
    }

    public void setActivity(FullScreenPullActivity p0) {
    }

    public void setIsAudioRoom(boolean p0) {
    }

    public void setIsAnchor(boolean p0) {
    }

    public void show() {
    }

    public void setAdmins(ArrayList<String> p0) {
    }

    public void setActMode(int p0) {
    }

    public void setListener(UserCardRL.Listener p0) {
    }

    public static class Listener {
    }
}
