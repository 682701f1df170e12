/*
 * Callback base class whose hooks all do nothing; subclasses override only the readiness, seat
 * action, waiting-user and mic-state events they need.
 */
package com.bratetix.commonapp.widget.dianpingpk;

import com.bratetix.live.entity.MicStatusInfo;

public class DianPingListener {
    /**
     * 就绪
     */
    public void onReady() {

    }

    public void onSeatAction(String userId, String label, int pos) {

    }

    public void onSeatUserAction(String userId, String label, int pos, MicStatusInfo.User waitUser) {

    }

    public void onMicState(boolean iOnMic, boolean backUpMicopened) {

    }
}
