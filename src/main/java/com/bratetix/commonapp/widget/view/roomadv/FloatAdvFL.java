package com.bratetix.commonapp.widget.view.roomadv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import java.util.ArrayList;

public class FloatAdvFL extends FrameLayout {
    public FloatAdvFL(Context context) {
        this(context, null);
    }

    public FloatAdvFL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdvs(ArrayList<RoomAdv> p0) {
    }

    public void setActivity(FullScreenPullActivity p0) {
    }

    public void setAdvList(ArrayList<RoomAdv> p0) {
    }

    public void setListener(FloatAdvFL.Listener p0) {
    }

    public static class Listener {
    }
}
