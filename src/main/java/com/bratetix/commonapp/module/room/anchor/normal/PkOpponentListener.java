/*
 * Callback for the PK invite dialog. It sends a PK action with code 5 on both channels, either to
 * the current opponent or with an empty target.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkDialogHelper;

class PkOpponentListener extends PkDialogHelper.PkInviteListener {
    final FullScreenPushActivity activity;

    PkOpponentListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRejectOpponent() {
        super.onRejectOpponent();
        // With no pkStartInfo, no opponent is known and nothing is sent.
        if (activity.pkStartInfo != null) {
            // target the side of the PK that is not this room
            String msg_id;
            // The target is the PK side that is not this room. For example, if roomNumber is "100"
            // and the PK ran from "100" to "200", msg_id is "200"; if it ran from "200" to "100",
            // msg_id is also "200".
            if (activity.roomNumber.equals(activity.pkStartInfo.from)) {
                msg_id = activity.pkStartInfo.to;
            } else {
                msg_id = activity.pkStartInfo.from;
            }
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendPkAction(activity.roomNumber, msg_id, String.valueOf(5L));
            }
            if (activity.roomConnection != null) {
                activity.roomConnection.sendPkAction(activity.roomNumber, msg_id, String.valueOf(5L));
            }
        }
    }

    @Override
    public void onRejectAll() {
        super.onRejectAll();
        if (RoomService.isRunning()) {
            // Reject-all sends the same action code with an empty target instead of a specific
            // room.
            RoomService.getInstance().sendPkAction(activity.roomNumber, "", String.valueOf(5L));
        }
        if (activity.roomConnection != null) {
            activity.roomConnection.sendPkAction(activity.roomNumber, "", String.valueOf(5L));
        }
    }
}
