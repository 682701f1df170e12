/*
 * A subclass of androidx's LinearLayoutManager that passes its constructor arguments straight
 * through unchanged.
 */
package lib.recyclerview;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
