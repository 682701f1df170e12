/*
 * Dialog for one mic seat that offers going up or down and locking or unlocking the seat. The seat
 * id and two flags are set before the dialog shows. onStart picks each button label from them, and
 * onClick turns the same flags into the matching listener call. The cancel button, like every
 * click, closes the dialog but calls nothing.
 */
package com.bratetix.commonapp.module.room.popup.mic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * 主播/管理员点一个麦位：自己上这个麦位或下麦，锁定或解锁这个麦位。
 */
public class MicUserDialog extends BaseDialog {
    private String seatId;
    private boolean seatLocked;
    private boolean selfOnMic;
    private MicDialogListener listener;

    public MicUserDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_mic_user);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_mic_updown).setOnClickListener(this);
        findViewById(R.id.tv_mic_lock).setOnClickListener(this);
        findViewById(R.id.tv_mic_cancel).setOnClickListener(this);
    }

    /**
     * Labels reflect the state set before showing: when on the mic, the button shows the go-down
     * text, and a locked seat shows the unlock text.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.tv_mic_updown)).setText(selfOnMic ? R.string.mic_seat_down : R.string.mic_seat_up);
        ((TextView) findViewById(R.id.tv_mic_lock)).setText(seatLocked ? R.string.mic_seat_unlock : R.string.mic_seat_lock);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_mic_updown) {
            // Going down needs no seat id; going up names the clicked seat.
            if (selfOnMic) {
                listener.onMicDown();
            } else {
                listener.onMicUp(seatId);
            }
        } else if (v.getId() == R.id.tv_mic_lock) {
            // Passes the wanted state, the opposite of the current one: a locked seat sends
            // lock=false to unlock it.
            listener.onLockSwitch(seatId, !seatLocked);
        }
    }

    public void setSeatId(String p0) {
        seatId = p0;
    }

    public void setSeatLocked(boolean p0) {
        seatLocked = p0;
    }

    public void setSelfOnMic(boolean p0) {
        selfOnMic = p0;
    }

    public void setListener(MicUserDialog.MicDialogListener p0) {
        listener = p0;
    }

    public static class MicDialogListener {
        public void onMicUp(String seatId) {
        }

        public void onMicDown() {
        }

        public void onLockSwitch(String seatId, boolean lock) {
        }
    }
}
