/*
 * Builds a new AlertDialog on each show, with the inviter and duration from PKApplyInfo in the
 * message. Accepting calls RoomService directly; the two reject buttons call the listener, which
 * is read at click time, so setListener after show still applies.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.app.Activity;
import android.app.AlertDialog;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.live.entity.PKApplyInfo;

/**
 * 主播收到的 PK 邀请：接受即回复邀请方（replyPkApply，房间服务器开始 PK），拒绝一个或全部交给 PkInviteListener
 */
public class PkDialogHelper {

    private final Activity activity;
    private PkInviteListener listener;

    public PkDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PkInviteListener listener) {
        this.listener = listener;
    }

    public void show(final PKApplyInfo info, final String roomNumber) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.pk_invite_msg, info.from, info.time))
                .setPositiveButton(R.string.pk_invite_accept, (dialog, which) -> {
                    // When the service is not running, accepting does nothing and no callback
                    // fires.
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().replyPkApply(info.from, roomNumber, info.time);
                    }
                })
                .setNegativeButton(R.string.pk_invite_reject, (dialog, which) -> {
                    // With no listener, a rejection only closes the dialog, since AlertDialog
                    // buttons dismiss it themselves.
                    if (listener != null) {
                        listener.onRejectOpponent();
                    }
                })
                .setNeutralButton(R.string.pk_invite_reject_all, (dialog, which) -> {
                    if (listener != null) {
                        listener.onRejectAll();
                    }
                }).show();
    }

    public static class PkInviteListener {

        public void onRejectOpponent() {
        }

        public void onRejectAll() {
        }
    }
}
