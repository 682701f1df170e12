/*
 * Keeps the bind-mobile tip flag under the key bind_mob_tip in the LAUNCH_CHECK preferences file.
 * It reads true until closeShowBindMobTip stores false, and that value then persists across
 * launches.
 */
package com.bratetix.commonapp.cache.userlaunch;

import android.app.Application;
import android.content.SharedPreferences;

import com.bratetix.commonbase.config.ConfigKeys;

import static android.content.Context.MODE_PRIVATE;

/**
 * One-time tips shown after launch: the bind-mobile tip shows until it is closed.
 */
public class LaunchCheck {

    public static boolean needShowBindMobTip(Application application) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.LAUNCH_CHECK, MODE_PRIVATE);
        // The default true means a fresh install shows the tip.
        return pref.getBoolean("bind_mob_tip", true);
    }

    public static void closeShowBindMobTip(Application application) {
        SharedPreferences pref = application.getSharedPreferences(ConfigKeys.LAUNCH_CHECK, MODE_PRIVATE);
        pref.edit().putBoolean("bind_mob_tip", false).commit();
    }
}
