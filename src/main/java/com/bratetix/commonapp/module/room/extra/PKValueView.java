/*
 * init must run once before anything else, because it inflates the layout that fills the four
 * TextView fields. A round then goes through startPkCountDown, setNicknames and setValues for the
 * score line, showResult when it ends, an optional startPunishCountDown, and reset. One
 * CountDownTimer field is shared, so each new countdown replaces the old one.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * 两个房间 PK 的比分条：双方昵称和 PK 值、贡献最多的用户、剩余时间，结束时显示胜方，然后是惩罚倒计时
 */
public class PKValueView extends FrameLayout {
    public static String COLOR_MODE_FROM = "from";
    public static String COLOR_MODE_TO = "to";

    private TextView valueText;
    private TextView usersText;
    private TextView timeText;
    private TextView resultText;
    private CountDownTimer timer;
    /**
     * These defaults let the score line format before both setters have run.
     */
    private String fromNickname = "";
    private String toNickname = "";
    private String fromValue = "0";
    private String toValue = "0";
    /**
     * pkStarted stays true from the start of a round until reset, while pkRunning turns false at
     * showResult.
     */
    private boolean pkStarted;
    private boolean pkRunning;

    public PKValueView(Context context) {
        this(context, null);
    }

    public PKValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // The null guard inflates only once, and later calls only hide the view.
        if (valueText == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_pkvalue, this, true);
            valueText = findViewById(R.id.tv_pk_value);
            usersText = findViewById(R.id.tv_pk_users);
            timeText = findViewById(R.id.tv_pk_time);
            resultText = findViewById(R.id.tv_pk_result);
        }
        setVisibility(View.GONE);
    }

    /**
     * PK 开始：显示比分条，倒计时 ms 毫秒
     */
    public void startPkCountDown(long ms) {
        pkStarted = true;
        pkRunning = true;
        // Clears the winner text left over from an earlier round.
        resultText.setText("");
        setVisibility(View.VISIBLE);
        countDown(ms);
    }

    /**
     * PK 结束后的惩罚时间
     */
    public void startPunishCountDown(long ms) {
        // The flags and result text are left unchanged, so the winner stays on screen while the
        // punishment time runs.
        setVisibility(View.VISIBLE);
        countDown(ms);
    }

    private void countDown(long ms) {
        // Cancelling first keeps a single timer writing timeText.
        if (timer != null) {
            timer.cancel();
        }
        // A negative duration is clamped to 0, and the CountDownTimer then finishes at once and
        // shows "0". It ticks every 1000 ms.
        timer = new CountDownTimer(Math.max(ms, 0), 1000) {
            @Override
            public void onTick(long left) {
                // Integer division floors the value; 59,400 ms left shows "59".
                timeText.setText(getContext().getString(R.string.pk_time_left, String.valueOf(left / 1000)));
            }

            @Override
            public void onFinish() {
                timeText.setText(getContext().getString(R.string.pk_time_left, "0"));
            }
        }.start();
    }

    public boolean isPkRunning() {
        return pkRunning;
    }

    public boolean isPkStarted() {
        return pkStarted;
    }

    /**
     * 胜方：fromWin 为发起方，toWin 为接受方，都不是为平局
     */
    public void showResult(boolean fromWin, boolean toWin) {
        pkRunning = false;
        if (fromWin || toWin) {
            // fromWin is checked first, so when both flags are true the from nickname is shown.
            // For example, (false, true) with to nickname "B" shows "B".
            resultText.setText(getContext().getString(R.string.pk_result_win, fromWin ? fromNickname : toNickname));
        } else {
            resultText.setText(R.string.pk_result_draw);
        }
    }

    public void release() {
        // Only the timer is stopped; the flags, values and visibility are kept.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void reset() {
        // Nicknames and the result text survive a reset. The zeroed values appear only after the
        // next setValues or setNicknames call.
        release();
        pkStarted = false;
        pkRunning = false;
        fromValue = "0";
        toValue = "0";
        setVisibility(View.GONE);
    }

    public View getBottomView() {
        return this;
    }

    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing.
        return getVisibility() == View.VISIBLE;
    }

    public int getExtraBottomH() {
        return 0;
    }

    public void setWindowBounds(int top, int height) {
    }

    public void setStatusHeight(int height) {
    }

    public void setColorMode(String colorMode) {
    }

    public void setValues(String from, String to) {
        // Null becomes "0", so setValues(null, "12") shows 0 against 12.
        fromValue = from == null ? "0" : from;
        toValue = to == null ? "0" : to;
        showValues();
    }

    public void setRoomNumbers(String from, String to) {
    }

    public void setNicknames(String from, String to) {
        fromNickname = from == null ? "" : from;
        toNickname = to == null ? "" : to;
        showValues();
    }

    private void showValues() {
        // The format string receives the from nickname, the from value, the to value and the to
        // nickname, in that order.
        valueText.setText(getContext().getString(R.string.pk_value, fromNickname, fromValue, toValue, toNickname));
    }

    public void setDoubleTime(String doubleTime) {
    }

    public void setLevelImages(String from, String to) {
    }

    public void setTopUsers(String from, String to) {
        // Null sides become empty, so ("a", null) shows "a : ".
        usersText.setText((from == null ? "" : from) + " : " + (to == null ? "" : to));
    }
}
