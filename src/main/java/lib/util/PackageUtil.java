/*
 * Reads this app's own package info for its version code and name, and brings one of its
 * activities to the front.
 */
package lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A null here makes the getters fall back to 0 and the empty string.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * Brings the running activity of the given class back to the front.
     */
    public static void moveActivityToFront(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // NEW_TASK lets a non-activity context start it. REORDER_TO_FRONT moves an existing
        // instance up instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
