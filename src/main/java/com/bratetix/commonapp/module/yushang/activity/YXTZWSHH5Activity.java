/*
 * Builds the review page address under ApiConfig.baseUrl, adds the cached user's token, sets the
 * title from resources and opens this web screen. The caller's intent is reused, or a new one is
 * made when it is null.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.activity.web.WebActivity;
import com.bratetix.commonbase.config.UrlBuilder;

/**
 * The shop's (YXT) review page ("audit_zw") in the app's web screen, opened with the user's token.
 */
public class YXTZWSHH5Activity extends WebActivity {

    public static void start(Activity activity, Intent intent) {
        Intent data = intent == null ? new Intent() : intent;
        String url = ApiConfig.baseUrl + "iumobile/h5/templates/mall/audit_zw.html?";
        // Precondition: UserCache must hold a cached user, since its token field is read directly.
        data.putExtra("URL", UrlBuilder.appendToken(url, UserCache.getInstance().getCache().token));
        data.putExtra("TITLE", activity.getString(R.string.yxt_audit_zw_title));
        data.setClass(activity, YXTZWSHH5Activity.class);
        activity.startActivity(data);
    }
}
