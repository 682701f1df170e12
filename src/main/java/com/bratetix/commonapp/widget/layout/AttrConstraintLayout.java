package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;

/**
 * A ConstraintLayout that carries settings for the screen around it as XML attributes.
 */
public class AttrConstraintLayout extends ConstraintLayout {
    private final Attrs attrs = new Attrs();

    public AttrConstraintLayout(Context context) {
        this(context, null);
    }

    public AttrConstraintLayout(Context context, AttributeSet set) {
        super(context, set);
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.AttrConstraintLayout);
        attrs.minPicCount = a.getInt(R.styleable.AttrConstraintLayout_minPicCount, 3);
        attrs.videoPubSize = a.getInt(R.styleable.AttrConstraintLayout_videoPubSize, context.getResources().getInteger(R.integer.flav_video_pub_size));
        attrs.dialogWidth = a.getFloat(R.styleable.AttrConstraintLayout_dialogWidth, 0f);
        a.recycle();
    }

    public Attrs getAttrs() {
        return attrs;
    }

    public static class Attrs {
        int minPicCount;
        int videoPubSize;
        float dialogWidth;

        /** The fewest pictures a picture post needs. */
        public int getMinPicCount() {
            return minPicCount;
        }

        /** The most videos a video post takes. */
        public int getVideoPubSize() {
            return videoPubSize;
        }

        /** Whether the dialogs of this screen have a width of their own (a share of the screen). */
        public boolean hasDialogWidth() {
            return dialogWidth > 0;
        }

        public float getDialogWidth() {
            return dialogWidth;
        }

        int index = -1;
        int count = -1;
        boolean handleLayout;

        /** A list cell's margin at the list's edges, in px; -1 when the cell sets no spacing. */
        public int getIndex() {
            return index;
        }

        /** A list cell's gap to its neighbours, in px. */
        public int getCount() {
            return count;
        }

        int width = -1;
        int height = -1;

        /** A grid cell's horizontal gap to its neighbours, in px; -1 when the cell sets none. */
        public int getWidth() {
            return width;
        }

        /** A grid cell's vertical gap to its neighbours, in px; -1 when the cell sets none. */
        public int getHeight() {
            return height;
        }

        /** Whether a list cell sizes itself, so the list leaves its width and padding alone. */
        public boolean isHandleLayout() {
            return handleLayout;
        }
    }
}
