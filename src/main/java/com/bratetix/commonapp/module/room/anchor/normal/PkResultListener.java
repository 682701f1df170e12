/*
 * End-of-PK dialog callback that turns the entered values into a PK request on both channels and
 * then closes pkDialog2. The activity's pageIndex chooses the message: 1 sends a friend PK, any
 * other value sends a PK invite. The useSecondaryPath flag is read in only one case: the card path
 * when qty_my is "-/-". While the activity is blocked, the dialog is cancelled and nothing is
 * sent.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;

import lib.util.StringUtil;

class PkResultListener extends PkDialog.PkEndCallback {
    final FullScreenPushActivity activity;
    /**
     * Fixed when the listener is built. It only affects the invite sent from the "-/-" branch.
     */
    final boolean useSecondaryPath;

    PkResultListener(FullScreenPushActivity activity, boolean useSecondaryPath) {
        this.activity = activity;
        this.useSecondaryPath = useSecondaryPath;
    }

    @Override
    public void onPkConfirm(String my_cent, String opp_cent, String numberA) {
        super.onPkConfirm(my_cent, opp_cent, numberA);
        if (activity.isActivityBlocked()) {
            activity.pkDialog2.cancel();
        } else {
            // With an empty or null my_cent, nothing is sent and the dialog stays open.
            if (!StringUtil.isEmptyOrNull(my_cent)) {

                // For a friend PK, only my_cent is sent, after an empty second value. opp_cent and
                // numberA are used only by the invite path.
                if (activity.pageIndex == 1) {
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().sendFriendPk(activity.roomNumber, "", my_cent);
                    }
                    if (activity.roomConnection != null) {
                        activity.roomConnection.sendFriendPk(activity.roomNumber, "", my_cent);
                    }
                } else {
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().sendPkInvite(activity.roomNumber, "", my_cent, opp_cent, numberA);
                    }
                    if (activity.roomConnection != null) {
                        activity.roomConnection.sendPkInvite(activity.roomNumber, "", my_cent, opp_cent, numberA);
                    }
                }
                activity.pkDialog2.cancel();
            }
        }
    }

    @Override
    public void onPkConfirmWithCards(String qty_my, String qty_opp, String my_card_num, String opp_card_num) {
        super.onPkConfirmWithCards(qty_my, qty_opp, my_card_num, opp_card_num);
        if (activity.isActivityBlocked()) {
            activity.pkDialog2.cancel();
        } else {
            // The method returns with the dialog still open only when both quantities are empty or
            // null. For example, qty_my null with qty_opp "3" goes on.
            if (StringUtil.isEmptyOrNull(qty_opp) && StringUtil.isEmptyOrNull(qty_my)) {
                return;
            }
            // A null qty_my becomes "" so the equals call below cannot throw. In the example
            // above, "" and "3" are then sent on the normal path.
            if (qty_my == null) {
                qty_my = "";
            }
            // Any value other than "-/-" is sent as is. "-/-" is replaced by an empty string in
            // the messages below.
            if (qty_my.equals("-/-") == false) {

                if (activity.pageIndex == 1) {
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().sendFriendPk(activity.roomNumber, qty_my, qty_opp);
                    }
                    if (activity.roomConnection != null) {
                        activity.roomConnection.sendFriendPk(activity.roomNumber, qty_my, qty_opp);
                    }
                } else {
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().sendPkInvite(activity.roomNumber, qty_my, qty_opp, my_card_num, opp_card_num);
                    }
                    if (activity.roomConnection != null) {
                        activity.roomConnection.sendPkInvite(activity.roomNumber, qty_my, qty_opp, my_card_num, opp_card_num);
                    }
                }
            } else {
                if (activity.pageIndex == 1) {
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().sendFriendPk(activity.roomNumber, "", qty_opp);
                    }
                    if (activity.roomConnection != null) {
                        activity.roomConnection.sendFriendPk(activity.roomNumber, "", qty_opp);
                    }
                } else {
                    // Only this case uses the secondary invite; it sends the same arguments as the
                    // regular invite.
                    if (useSecondaryPath) {
                        if (RoomService.isRunning()) {
                            RoomService.getInstance().sendSecondaryPkInvite(activity.roomNumber, "", qty_opp, my_card_num, opp_card_num);
                        }
                        if (activity.roomConnection != null) {
                            activity.roomConnection.sendSecondaryPkInvite(activity.roomNumber, "", qty_opp, my_card_num, opp_card_num);
                        }
                    } else {
                        if (RoomService.isRunning()) {
                            RoomService.getInstance().sendPkInvite(activity.roomNumber, "", qty_opp, my_card_num, opp_card_num);
                        }
                        if (activity.roomConnection != null) {
                            activity.roomConnection.sendPkInvite(activity.roomNumber, "", qty_opp, my_card_num, opp_card_num);
                        }
                    }
                }
            }
            // Reached after every send in this method, so each sending path ends with the dialog
            // closed.
            activity.pkDialog2.cancel();
        }

    }

}
