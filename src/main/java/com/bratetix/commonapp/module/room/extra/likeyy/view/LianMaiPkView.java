/*
 * FrameLayout whose setters for team PK data, covers, layout position, status height, PK mode and
 * mic statuses all have empty bodies, so nothing passed in is kept or drawn. Its queries return
 * fixed values: isSelfOnMic, wasVoicing and isSelfVoicing give false; getSelfIndex, getMicIndex
 * and getMicPosition(Integer) give 0; getMicPosition(int) and indexOfPos give null. Listener
 * declares no methods.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.bratetix.live.entity.MicStatusInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import java.util.HashMap;

public class LianMaiPkView extends FrameLayout {
    public LianMaiPkView(Context context) {
        this(context, null);
    }

    public LianMaiPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateMicStatuses(HashMap<Integer, MicStatusInfo.User> p0, HashMap<Integer,String> p1) {
    }

    public void setMicStatuses(HashMap<Integer,String> p0) {
    }

    public boolean isSelfOnMic() {
        return false;
    }

    /**
     * Returns 0, not the -1 that AudioAUserView gives for a user off every seat.
     */
    public int getSelfIndex() {
        return 0;
    }

    public void setEndInfo(TeamPKEndInfo p0) {
    }

    public void endZhuanPan() {
    }

    public void showReward() {
    }

    public void setSkillInfo(TeamPKSkillInfo p0) {
    }

    public void setTeamInfo(TeamPkTeamMineInfo p0) {
    }

    /**
     * The setTeamInfo and setRoomInfo overloads are chosen by the argument's static type at
     * compile time; a bare null argument matches both and does not compile.
     */
    public void setTeamInfo(TeamPkTeamNumInfo p0) {
    }

    public void hideDanger() {
    }

    public void setLevelInfo(TeamPKLevellInfo p0) {
    }

    public void setValueInfo(TeamPKValueInfo p0) {
    }

    public void setCover(String p0) {
    }

    public void setLeftCover(String p0) {
    }

    public void setRightCover(String p0) {
    }

    public void release() {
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

    public void setStatusHeight(int p0) {
    }

    public void setPKMode(boolean p0) {
    }

    public void setJoinPK(boolean p0) {
    }

    public void setRoomInfo(TeamPkStartInfo p0) {
    }

    public void setRoomInfo(TeamPKEndInfo p0) {
    }

    public void updateJoinPK(boolean p0) {
    }

    public boolean isSelfVoicing() {
        return false;
    }

    public int getMicIndex(Integer p0) {
        return 0;
    }

    /**
     * Returns a null Integer, so unboxing the result into an int throws NullPointerException; a
     * boxed Integer argument selects the other overload, which returns 0.
     */
    public Integer getMicPosition(int p0) {
        return null;
    }

    public int getMicPosition(Integer p0) {
        return 0;
    }

    public void startEndCountDown(long p0) {
    }

    public void setTime(String p0) {
    }

    public String indexOfPos(String p0) {
        return null;
    }

    public void startCountDown(String p0) {
    }

    public void setCurrentLeftLevel(String p0) {
    }

    public void setCurrentRightLevel(String p0) {
    }

    public void showStartUsers(String p0) {
    }

    public void showEndUsers(String p0) {
    }

    public void showDie(String p0) {
    }

    public void showDanger(String p0) {
    }

    public void showLive(String p0) {
    }

    public void setChenFaResult(String p0) {
    }

    public void setListener(LianMaiPkView.Listener p0) {
    }

    public static class Listener {
    }
}
