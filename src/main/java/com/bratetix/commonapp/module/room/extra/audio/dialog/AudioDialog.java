package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class AudioDialog extends BaseDialog {
    public AudioDialog(Context context) {
        super(context);
    }

    public void setMainSeat(boolean p0) {
    }

    public void setMicIndex(String p0) {
    }

    public void setLocked(boolean p0) {
    }

    public void setMuted(boolean p0) {
    }

    public void setNormalIndex(String p0) {
    }

    public void setVoiceType(String p0) {
    }

    public void setHasWaitUsers(boolean p0) {
    }

    public void setNotRoomOwner(boolean p0) {
    }

    public void setVoiceRoom(boolean p0) {
    }

    public void setListener(AudioDialog.MicDialogListener p0) {
    }

    public static class MicDialogListener {
        public void onFullScreenClick() {
        }

        public void onMainUserClick(String uid) {
        }

        public void onInviteClick(String uid) {
        }

        public void onUserInfoClick(String uid) {
        }

        public void onMicSwitch(String uid, boolean isOn) {
        }

        public void onMicRemove(String uid, String toUid) {
        }

        public void onLockSwitch(String uid, String toUid, boolean isOn) {
        }

        public void onCameraSwitch(String type, String uid, boolean isOn) {
        }
    }
}
