package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.bratetix.live.entity.MicStatusInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.HashMap;

public class AudioAUserView extends FrameLayout {
    public static final String HOST_SEAT = "0";

    public AudioAUserView(Context context) {
        this(context, null);
    }

    public AudioAUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateMicStatuses(HashMap<Integer, MicStatusInfo.User> p0, HashMap<Integer,String> p1) {
    }

    public void setMicStatuses(HashMap<Integer,String> p0) {
    }

    public boolean isSelfOnMic() {
        return false;
    }

    public int getSelfIndex() {
        return 0;
    }

    public void removeZhuChi() {
    }

    public boolean isSeatLocked(String p0) {
        return false;
    }

    public void release() {
    }

    public void resetUsers() {
    }

    public void clear() {
    }

    public boolean wasVoicing() {
        return false;
    }

    public void setVoicing(boolean p0) {
    }

    public void close() {
    }

    public boolean isShowing() {
        return false;
    }

    public boolean isSelfVoicing() {
        return false;
    }

    public void setZhuChiUser(String p0, String p1) {
    }

    public void showZhuChi(String p0, String p1) {
    }

    public void setZhuChi(String p0, String p1) {
    }

    public void setListener(AudioAUserView.Listener p0) {
    }

    public static class Listener {
    }
}
