/*
 * Builds and starts Flutter pages from a route string: each method appends query parameters
 * (platform, the cached user token, the app version code and, per method, an id, a preview flag or
 * a user agent) to the route, gets an intent from FlutterActivity with a new engine and a
 * transparent background, then retargets that intent to a project activity and starts it. No state
 * is kept between calls, and each launch creates its own Flutter engine.
 */
package com.bratetix.commonapp.router;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.home.ReviewPublishFlutterActivity;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import lib.util.DateUtil;
import lib.util.PackageUtil;

public class FlutterNavigator {

    public static final String HOME_PAGE = "home";
    public static final String FIND_PAGE = "find";
    public static final String FILM_PAGE = "film";
    public static final String MY_PAGE = "my";

    /**
     * 剧本详情
     */
    public static final String PLAY_DETAIL = "play_detail";
    /**
     * 项目详情
     */
    public static final String PROJECT_DETAIL = "project_detail";
    /**
     * 招募详情
     */
    public static final String RECRUIT_DETAIL = "recruit_detail";

    /**
     * 商务详情
     */
    public static final String BUSINESS_DETAIL = "business_detail";
    /**
     * 组局需求
     */
    public static final String PLAY_NEED_DETAIL = "play_need_detail";
    /**
     * 作品详情
     */
    public static final String WORK_DETAIL = "work_detail";
    /**
     * 作品内容举报
     */
    public static final String VIDEO_REPORT = "video_report";
    /**
     * 人脉
     */
    public static final String RENMAI = "renmai";

    public static final String ZUXUN = "zuxun";

    /**
     * 项目选择
     */
    public static final String PROJECT_CHOOSE = "project_choose";

    /**
     * 搜索页面
     */
    public static final String HOME_SEARCH = "home_search";

    /**
     * 历史页面
     */
    public static final String HISTORY = "history";

    /**
     * 地址页面
     */
    public static final String ADDRESS = "address";

    /**
     * 充值页面
     */
    public static final String RECHARGE = "recharge";

    /**
     * 银行卡页面
     */
    public static final String BANK = "bank";

    /**
     * The int data travels as the "data" intent extra, not in the route. This route is the only
     * one that also carries a userAgent, built from the current UTC millisecond timestamp and the
     * version name.
     */
    public static void startHomeFlutterPage(Activity activity, String router, int data) {
        String versionName = PackageUtil.getVersionName(App.getApp());
        String timestamp = String.valueOf(DateUtil.getCurrentUtcMS());
        // This method reads the token through getCache(), while the preview methods below read
        // UserCache.getInstance().token.
        String url = router + "?platform=android" +
                "&token=" + UserCache.getInstance().getCache().token +
                "&version=" + PackageUtil.getVersionCode(activity) +
                "&userAgent=" + HttpUtil.getUserAgent(timestamp, versionName);
        LogUtil.log("dev...goHomeFlutterPage..." + router);
        // The transparent background mode makes the Flutter activity's window translucent, so the
        // launching screen can show through areas that Flutter leaves clear.
        Intent intent = FlutterActivity.withNewEngine()
                .initialRoute(url)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(activity);
        intent.putExtra("data", data);
        // The builder's intent targets FlutterActivity itself; setClass swaps the component to
        // HomeFlutterActivity and keeps the builder's extras, such as the initial route, so the
        // subclass starts with that configuration.
        intent.setClass(activity, HomeFlutterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 预览页面
     */
    public static void startPreviewPage(Activity activity, String router) {
        String url = router + "?platform=android" +
                "&token=" + UserCache.getInstance().token +
                "&version=" + PackageUtil.getVersionCode(activity);
        LogUtil.log("dev...goPreviewPage..." + router);
        Intent intent = FlutterActivity.withNewEngine()
                .initialRoute(url)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(activity);
        intent.setClass(activity, ReviewPublishFlutterActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Example: router "work_detail" with id "5" yields the route
     * work_detail?preview=1&id=5&platform=android&token=...&version=..., so the router passed in
     * must not already contain a query string.
     */
    public static void startPreviewPageForResult(Activity activity, String router, String id) {
        String url = router +
                "?preview=1" +
                "&id=" + id +
                "&platform=android" +
                "&token=" + UserCache.getInstance().token +
                "&version=" + PackageUtil.getVersionCode(activity);
        LogUtil.log("dev...goPreviewPage..." + router);
        Intent intent = FlutterActivity.withNewEngine()
                .initialRoute(url)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(activity);
        intent.setClass(activity, ReviewPublishFlutterActivity.class);
        // The result comes back to the caller's onActivityResult under request code 127, so any
        // code that matches on that number must keep it in step with this call.
        activity.startActivityForResult(intent, 127);
    }

    public static void startWithdrawPreview(Activity activity, String router) {
        String url = router + "?platform=android" +
                "&token=" + UserCache.getInstance().token +
                "&version=" + PackageUtil.getVersionCode(activity);
        LogUtil.log("dev...goPreviewPage..." + router);
        Intent intent = FlutterActivity.withNewEngine()
                .initialRoute(url)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(activity);
        intent.setClass(activity, ReviewPublishFlutterActivity.class);
        // The boolean extra "is_ti_xian" is what sets this launch apart from startPreviewPage,
        // whose route is built the same way.
        intent.putExtra("is_ti_xian", true);
        activity.startActivity(intent);
    }

    /**
     * 预览页面
     */
    public static void startPreviewPageWithId(Activity activity, String router, String id) {
        // Same route as startPreviewPageForResult except preview=0, and the page is started
        // without waiting for a result.
        String url = router +
                "?preview=0" +
                "&id=" + id +
                "&platform=android" +
                "&token=" + UserCache.getInstance().token +
                "&version=" + PackageUtil.getVersionCode(activity);
        LogUtil.log("dev...goPreviewPage..." + router);
        Intent intent = FlutterActivity.withNewEngine()
                .initialRoute(url)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(activity);
        intent.setClass(activity, ReviewPublishFlutterActivity.class);
        activity.startActivity(intent);
    }
}
