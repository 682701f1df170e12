/*
 * Keeps two maps keyed by seat number, one of seated users and one of status strings, merges
 * updates into them, and rebuilds one equal-width TextView per seat in refresh. Each seat's tag is
 * its number as a string, which onClick hands to the Listener and isSeatLocked parses back. Self
 * detection compares seat users with the cached current user id, and the voicing flag survives
 * only while that user holds a seat. The view starts hidden; close() empties it and hides it
 * again.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.live.entity.MicStatusInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 语音房的麦位：按麦位号（0 为主持位）显示麦上用户的昵称，空位、锁定位显示麦位号；点麦位交给 Listener。
 * 房间是语音房时才显示（isShowing）。
 */
public class AudioAUserView extends LinearLayout implements View.OnClickListener {
    public static final String HOST_SEAT = "0";

    /**
     * A key mapped to null counts as an empty seat in refresh and is skipped by getSelfIndex.
     */
    private final HashMap<Integer, MicStatusInfo.User> users = new HashMap<>();
    private final HashMap<Integer, String> statuses = new HashMap<>();
    private String zhuChiName;
    /**
     * Whether the current user is talking; each status update drops it to false once the user
     * holds no seat, and only setVoicing(true) raises it again.
     */
    private boolean voicing;
    private boolean lastVoicing;
    private Listener listener;

    public AudioAUserView(Context context) {
        this(context, null);
    }

    public AudioAUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * 麦位号到麦上用户、麦位状态；没给出的麦位保持原样
     */
    public void updateMicStatuses(HashMap<Integer, MicStatusInfo.User> p0, HashMap<Integer, String> p1) {
        // Merged, not replaced: seats absent from p0 keep their old user, and a null map changes
        // nothing.
        if (p0 != null) {
            users.putAll(p0);
        }
        setMicStatuses(p1);
    }

    public void setMicStatuses(HashMap<Integer, String> p0) {
        if (p0 != null) {
            statuses.putAll(p0);
        }
        voicing = voicing && isSelfOnMic();
        refresh();
    }

    private void refresh() {
        // One past the highest key in either map; the isEmpty guards keep Collections.max from
        // throwing on an empty set. Example: user keys {0, 3} and status keys 0 to 5 give max(4,
        // 6) = 6 seats.
        int count = Math.max(users.isEmpty() ? 0 : Collections.max(users.keySet()) + 1,
                statuses.isEmpty() ? 0 : Collections.max(statuses.keySet()) + 1);
        // Seats are only added here, never removed, so after a shrink the extra views remain and
        // show locked or empty text until clear() drops them.
        while (getChildCount() < count) {
            TextView seat = new TextView(getContext());
            // The tag is taken before addView, so it equals the new view's index.
            seat.setTag(String.valueOf(getChildCount()));
            seat.setOnClickListener(this);
            seat.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(seat);
        }
        for (int i = 0; i < getChildCount(); i++) {
            MicStatusInfo.User user = users.get(i);
            TextView seat = (TextView) getChildAt(i);
            // Text priority: the seated user's nickname, then zhuChiName on seat 0, then the
            // locked label, then the empty label, the last two formatted with the seat number.
            if (user != null) {
                seat.setText(user.nickname);
            } else if (i == 0 && zhuChiName != null) {
                seat.setText(zhuChiName);
            } else if (MicStatusInfo.isLock(statuses.get(i))) {
                seat.setText(getContext().getString(R.string.audio_seat_locked, i));
            } else {
                seat.setText(getContext().getString(R.string.audio_seat_empty, i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSeatClick((String) v.getTag());
        }
    }

    public boolean isSelfOnMic() {
        return getSelfIndex() >= 0;
    }

    /**
     * 自己所在的麦位号，不在麦上为 -1
     */
    public int getSelfIndex() {
        String self = UserCache.getInstance().getCache().userid;
        // If one user id sits on several seats, HashMap iteration order decides which seat is
        // returned.
        for (Map.Entry<Integer, MicStatusInfo.User> entry : users.entrySet()) {
            if (entry.getValue() != null && entry.getValue().userid.equals(self)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public boolean isSeatLocked(String p0) {
        // A seat id that is not a decimal integer makes parseInt throw NumberFormatException.
        return MicStatusInfo.isLock(statuses.get(Integer.parseInt(p0)));
    }

    public void removeZhuChi() {
        zhuChiName = null;
        refresh();
    }

    public void release() {
        listener = null;
        clear();
    }

    public void resetUsers() {
        users.clear();
        refresh();
    }

    public void clear() {
        users.clear();
        statuses.clear();
        removeAllViews();
    }

    public boolean wasVoicing() {
        return lastVoicing;
    }

    /**
     * 自己在麦上说话；关掉时记下之前的状态，wasVoicing 用它恢复
     */
    public void setVoicing(boolean p0) {
        // Only a switch off saves the prior state: true then false leaves lastVoicing true, but a
        // second false overwrites it with false.
        if (!p0) {
            lastVoicing = voicing;
        }
        voicing = p0;
    }

    public void close() {
        clear();
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isSelfVoicing() {
        return voicing && isSelfOnMic();
    }

    /**
     * Stores the name without redrawing; it shows on seat 0 at the next refresh, whereas setZhuChi
     * redraws at once.
     */
    public void setZhuChiUser(String p0, String p1) {
        zhuChiName = p1;
    }

    public void showZhuChi(String p0, String p1) {
        setZhuChi(p0, p1);
    }

    public void setZhuChi(String p0, String p1) {
        zhuChiName = p1;
        refresh();
    }

    public void setListener(AudioAUserView.Listener p0) {
        listener = p0;
    }

    public static class Listener {
        public void onSeatClick(String seatId) {
        }
    }
}
