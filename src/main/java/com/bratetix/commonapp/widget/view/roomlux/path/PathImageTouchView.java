/*
 * A FrameLayout built from code or XML, the one-argument constructor passing a null attribute set.
 * showGift takes a gift, two strings and a list of receivers, and setListener takes a
 * PathDrawCallback.
 */
package com.bratetix.commonapp.widget.view.roomlux.path;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import java.util.ArrayList;

public class PathImageTouchView extends FrameLayout {
    public PathImageTouchView(Context context) {
        this(context, null);
    }

    public PathImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showGift(Gift p0, String p1, String p2, ArrayList<GiftReceUser> p3) {
    }

    public void setListener(PathImageTouchView.PathDrawCallback p0) {
    }

    public static class PathDrawCallback {
        /**
         * Both callbacks do nothing by default, so a subclass overrides only those it needs.
         */
        public void onPathDrawn(String name, String color, String text, int isradm, int fontsize, ArrayList<ArrayList<Float>> points) {
        }

        public void onDrawClose() {
        }
    }
}
