package lib.recyclerview;

import android.content.Context;

/**
 * A grid that measures its own height from its items, for lists placed inside scroll views
 * (androidx's grid already measures this way).
 */
public class AutoMeasureGrideLayoutManager extends GridLayoutManager {

    public AutoMeasureGrideLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoMeasureGrideLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
