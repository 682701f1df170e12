/*
 * Lays out one plain TextView per tag in the LinearLayout's default horizontal orientation, and
 * rebuilds them from scratch on every setData call. Each click reads the listener field at tap
 * time, so setListener may be called before or after setData.
 */
package com.bratetix.commonapp.widget.view.live.tagview_a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * A row of tag names; a tap is handed to the listener.
 */
public class TagView_A extends LinearLayout {
    private TagItemListener listener;

    public TagView_A(Context context) {
        super(context);
    }

    public TagView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TagItemListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<TagItem> tags) {
        removeAllViews();
        // A null list leaves the row empty, because the old views were already removed above.
        if (tags == null) {
            return;
        }
        for (final TagItem tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.name);
            // These padding values are raw pixels, not dp.
            view.setPadding(16, 8, 16, 8);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(tag);
                }
            });
            addView(view);
        }
    }

    /**
     * The default onTagClick does nothing; callers override it to react to a tap.
     */
    public static class TagItemListener {
        public void onTagClick(TagItem item) {
        }
    }
}
