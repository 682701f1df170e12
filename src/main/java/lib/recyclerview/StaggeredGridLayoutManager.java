/*
 * A thin androidx StaggeredGridLayoutManager subclass whose constructor arguments pass straight
 * through.
 */
package lib.recyclerview;

public class StaggeredGridLayoutManager extends androidx.recyclerview.widget.StaggeredGridLayoutManager {

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
