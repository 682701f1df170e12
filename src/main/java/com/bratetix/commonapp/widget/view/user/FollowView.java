package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

/**
 * The follow button: "followed" (selected) or "follow".
 */
public class FollowView extends AppCompatTextView {
    private boolean isFollow;
    private boolean followToMsg;

    public FollowView(Context context) {
        super(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether a tap on a followed user opens the chat instead of unfollowing; no screen asks for
     * it, so it stays false.
     */
    public boolean isFollowToMsg() {
        return followToMsg;
    }

    public void setData(boolean isFollow) {
        this.isFollow = isFollow;
        setSelected(isFollow);
        setText(isFollow ? R.string.follow_view_followed : R.string.follow_view_follow);
    }

    public boolean getIsFollow() {
        return isFollow;
    }
}
