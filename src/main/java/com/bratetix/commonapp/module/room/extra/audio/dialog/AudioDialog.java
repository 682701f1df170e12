/*
 * Setters store the seat state, and onStart rebuilds the rows and their labels from it each time
 * the dialog starts. A click closes the dialog and then forwards the stored user id, seat number
 * or state to the listener. The seat state must be set before show for it to take effect.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import lib.util.StringUtil;

/**
 * 主播/管理员点一个麦位：有人的麦位可看资料、设为主麦位、开关他的麦、请下麦位、全屏看他（视频房）；
 * 空麦位可锁定、解锁。micIndex 是麦位上用户的 id（空位为空），normalIndex 是麦位号。
 */
public class AudioDialog extends BaseDialog {
    private boolean mainSeat;
    private String micIndex;
    private boolean locked;
    private boolean muted;
    private String normalIndex;
    /**
     * This flag is inverted: true hides the set-main-seat row.
     */
    private boolean notRoomOwner;
    private boolean voiceRoom;
    private MicDialogListener listener;

    public AudioDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_audio_mic);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // All seven rows use this dialog as their click handler. Cancel has no branch in onClick,
        // so it only dismisses.
        int[] ids = {R.id.tv_audio_info, R.id.tv_audio_main, R.id.tv_audio_mic, R.id.tv_audio_remove,
                R.id.tv_audio_fullscreen, R.id.tv_audio_lock, R.id.tv_audio_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dialog.onStart runs on every show. A seat counts as taken when StringUtil.isEmptyOrNull
        // reports that micIndex is not empty.
        boolean taken = !StringUtil.isEmptyOrNull(micIndex);
        show(R.id.tv_audio_info, taken);
        // For example, a taken main seat in a voice room shows the info, mic and remove rows plus
        // cancel.
        show(R.id.tv_audio_main, taken && !mainSeat && !notRoomOwner);
        show(R.id.tv_audio_mic, taken);
        show(R.id.tv_audio_remove, taken);
        show(R.id.tv_audio_fullscreen, taken && !voiceRoom);
        // An empty seat shows only lock and cancel. The two labels set next name the action a tap
        // performs: muted shows the mic-on text, and locked shows the unlock text.
        show(R.id.tv_audio_lock, !taken);
        ((TextView) findViewById(R.id.tv_audio_mic)).setText(muted ? R.string.mic_user_mic_on : R.string.mic_user_mic_off);
        ((TextView) findViewById(R.id.tv_audio_lock)).setText(locked ? R.string.mic_seat_unlock : R.string.mic_seat_lock);
    }

    private void show(int id, boolean shown) {
        findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the null check, so it closes even without a listener.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_audio_info) {
            listener.onUserInfoClick(micIndex);
        } else if (id == R.id.tv_audio_main) {
            listener.onMainUserClick(micIndex);
        } else if (id == R.id.tv_audio_mic) {
            // The current muted value is passed unchanged, so the listener works out the new state
            // itself.
            listener.onMicSwitch(micIndex, muted);
        } else if (id == R.id.tv_audio_remove) {
            listener.onMicRemove(micIndex, normalIndex);
        } else if (id == R.id.tv_audio_fullscreen) {
            listener.onFullScreenClick();
        } else if (id == R.id.tv_audio_lock) {
            // normalIndex goes into the uid parameter and micIndex into toUid. !locked is the
            // requested state, so an unlocked seat sends true.
            listener.onLockSwitch(normalIndex, micIndex, !locked);
        }
    }

    public void setMainSeat(boolean p0) {
        mainSeat = p0;
    }

    public void setMicIndex(String p0) {
        micIndex = p0;
    }

    public void setLocked(boolean p0) {
        locked = p0;
    }

    public void setMuted(boolean p0) {
        muted = p0;
    }

    public void setNormalIndex(String p0) {
        normalIndex = p0;
    }

    public void setVoiceType(String p0) {
    }

    public void setHasWaitUsers(boolean p0) {
    }

    public void setNotRoomOwner(boolean p0) {
        notRoomOwner = p0;
    }

    public void setVoiceRoom(boolean p0) {
        voiceRoom = p0;
    }

    public void setListener(AudioDialog.MicDialogListener p0) {
        listener = p0;
    }

    /**
     * The base methods are no-ops, so a subclass overrides only the callbacks it handles.
     */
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
