/*
 * FrameLayout whose setters for team values, chooser statuses, mic statuses, MVPs, cover and
 * selected index all have empty bodies. Its queries return fixed values: false for the boolean
 * checks, 0 for getSelfIndex and getMicIndex, and null for getBottomView, getMicPosition and
 * findMicIndex.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.bratetix.live.entity.MicStatusInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import java.util.ArrayList;
import java.util.HashMap;

public class MarryLoveView extends FrameLayout {
    public MarryLoveView(Context context) {
        this(context, null);
    }

    public MarryLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTeamValue(MarryLoverValueInfo p0) {
    }

    public void setChooserStatuses(ArrayList<Boolean> p0) {
    }

    public void updateMicStatuses(HashMap<Integer, MicStatusInfo.User> p0, HashMap<Integer,String> p1) {
    }

    public void setMicStatuses(HashMap<Integer,String> p0) {
    }

    public boolean isSelfOnMic() {
        return false;
    }

    /**
     * Returns 0, not the -1 AudioAUserView gives for a user off every seat.
     */
    public int getSelfIndex() {
        return 0;
    }

    public void release() {
    }

    /**
     * Returns null, so a caller that uses the result unchecked throws NullPointerException.
     */
    public View getBottomView() {
        return null;
    }

    public void reset() {
    }

    public void attachActivity(FullScreenPullActivity p0) {
    }

    public boolean wasVoicing() {
        return false;
    }

    public void setVoicing(boolean p0) {
    }

    public void setLayoutPosition(int p0, int p1) {
    }

    public void setJoinPK(boolean p0) {
    }

    public void updateJoinPK(boolean p0) {
    }

    public void showAccepted() {
    }

    public void showLoveResult(MarryLoveResultInfo p0) {
    }

    public void showMarryEnd(MarryEndInfo p0) {
    }

    public boolean isSelfVoicing() {
        return false;
    }

    public int getMicIndex(Integer p0) {
        return 0;
    }

    /**
     * Returns a null Integer; unboxing it into an int throws NullPointerException.
     */
    public Integer getMicPosition(int p0) {
        return null;
    }

    public void setMvps(String p0) {
    }

    public String findMicIndex(String p0) {
        return null;
    }

    public void setSelectedIndex(String p0) {
    }

    public void setListener(MarryLoveView.Listener p0) {
    }

    public static class Listener {
    }
    public void setCover(String coverpath) {
    }
}
