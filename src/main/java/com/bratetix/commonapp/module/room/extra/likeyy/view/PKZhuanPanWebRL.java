/*
 * RelativeLayout whose release, show (taking the activity and a string) and setListener have empty
 * bodies, so it holds no state; its Listener declares no methods.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

public class PKZhuanPanWebRL extends RelativeLayout {
    public PKZhuanPanWebRL(Context context) {
        this(context, null);
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void show(FullScreenPullActivity p0, String p1) {
    }

    public void setListener(PKZhuanPanWebRL.Listener p0) {
    }

    public static class Listener {
    }
}
