/*
 * A FrameLayout with the two standard view constructors, so it can be created in code or inflated
 * from XML. The one-argument constructor passes null attributes to the two-argument one. It also
 * nests an empty Listener class.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

public class RoomCloseView extends FrameLayout {
    public RoomCloseView(Context context) {
        this(context, null);
    }

    public RoomCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(ArrayList<LiveItem> p0) {
    }

    public void show() {
    }

    public void setImageBitmap(Bitmap p0) {
    }

    public void setViewerNum(String p0) {
    }

    /**
     * A Bitmap argument resolves to the Bitmap overload because it is more specific; any other
     * type goes to the Object overload.
     */
    public void setImageBitmap(Object p0) {
    }

    public void setListener(RoomCloseView.Listener p0) {
    }

    public static class Listener {
    }
}
