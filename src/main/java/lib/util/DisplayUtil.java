/*
 * Converts dp to pixels and reads screen size, status bar height and on-screen view positions from
 * the context's display metrics.
 */
package lib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dip, Context context) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 1 dp at density 1.5 gives
        // 1.5+0.5, which is 2, not 1.
        return (int) (dip * getDisplayMetrics(context).density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimen is looked up by name; when the resource is absent, the height is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The view's top-left corner on the screen.
     */
    public static float[] getViewXY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new float[]{location[0], location[1]};
    }

    public static int getViewTopY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getViewBottomY(View view) {
        return getViewTopY(view) + view.getHeight();
    }
}
