/*
 * FrameLayout offering release, setActivity and setPkUser (two strings); all three bodies are
 * empty, so it keeps no state.
 */
package com.bratetix.commonapp.module.room.extra.pk.muteview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class PkMuteView extends FrameLayout {
    public PkMuteView(Context context) {
        this(context, null);
    }

    public PkMuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void setActivity(FullScreenPullActivity p0) {
    }

    public void setPkUser(String p0, String p1) {
    }

}
