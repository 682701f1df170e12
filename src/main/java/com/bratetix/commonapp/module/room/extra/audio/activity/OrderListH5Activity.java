package com.bratetix.commonapp.module.room.extra.audio.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.activity.web.WebActivity;
import com.bratetix.commonbase.config.UrlBuilder;

/**
 * The user's voice-room orders ("voice_order"), an H5 page in the app's web screen, opened with
 * the user's token.
 */
public class OrderListH5Activity extends WebActivity {

    public static void start(Activity activity, Intent intent) {
        String url = ApiConfig.baseUrl + "iumobile/h5/templates/order_list.html?";
        intent.putExtra("URL", UrlBuilder.appendToken(url, UserCache.getInstance().getCache().token));
        intent.putExtra("TITLE", activity.getString(R.string.order_list_title));
        intent.setClass(activity, OrderListH5Activity.class);
        activity.startActivity(intent);
    }
}
