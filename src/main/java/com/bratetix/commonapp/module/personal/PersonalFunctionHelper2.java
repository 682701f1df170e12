/*
 * Fetches the server's personal function list and turns a tapped function item into the screen it
 * opens. loadFunctionList makes sure the shared PersonalFuncData holder exists, then sends the
 * request with a FunctionListCallback. That callback hands the body to handleFunctionList, which
 * fills the holder and posts it on the default EventBus. openFunction is static and does not touch
 * that state: it records the item's use time, then dispatches on the item's tag string. Most tags
 * start a routed or explicit activity with the item's name as the title.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.kecheng.activity.MyCourseActivity;
import com.bratetix.commonapp.module.identy.merge.MergeAuthActivity;
import com.bratetix.commonapp.module.personalfunc.myorganization.MyOrganizationActivity;
import com.bratetix.commonapp.module.personalfunc.mypublish.MyPublishActivity;
import com.bratetix.commonapp.module.personalfunc.xuanjue.MyXuanJueActivity;
import com.bratetix.commonapp.module.renmai.RenMaiKuActivity;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.room.meeting.MeetingFunctionActivity;
import com.bratetix.commonapp.module.setting.shoufei.ShouFeiEditActivity;
import com.bratetix.commonapp.module.yushang.YxtUrlChecker;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.activity.YXTZWSHH5Activity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.pojo.personalfunction.FunctionListResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.config.UrlBuilder;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.util.IntentUtil;
import lib.util.StringUtil;

public class PersonalFunctionHelper2 {
    /**
     * A single holder reused across loads. It is created lazily in loadFunctionList, and the same
     * instance is posted after every response, so subscribers receive an object that has been
     * changed in place.
     */
    private PersonalFuncData funcData;
    /**
     * Used as the context for HttpUtil, both when requesting and when reporting parse errors.
     */
    public Application application;

    public PersonalFunctionHelper2(Application application) {
        this.application = application;
    }

    /**
     * Opens the course list for both the mylearning and the education tags.
     */
    private static void startCourseActivity(Activity activity, FunctionItem item) {
        Intent intent = new Intent();
        intent.putExtra("TITLE", item.name);
        intent.setClass(activity, MyCourseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Uses the same shop route as the propmall tag and differs from it only in the only_guizu
     * flag, which is set to true here.
     */
    private static void startNobleShopActivity(Activity activity, FunctionItem item) {
        Intent intent = new Intent();
        intent.putExtra("TITLE", item.name);
        intent.putExtra("only_guizu", true);
        ActivityRouter.of("SHOPSINGLEACTIVITY").start(activity, intent);
    }

    /**
     * Opens the organization screen with TYPE 1 for the guard tag; the myjoin tag opens the same
     * activity without TYPE.
     */
    private static void startOrganizationActivity(Activity activity, FunctionItem item) {
        Intent intent = new Intent();
        intent.putExtra("TITLE", item.name);
        intent.putExtra("TYPE", 1);
        intent.setClass(activity, MyOrganizationActivity.class);
        activity.startActivity(intent);
    }

    public void loadFunctionList() {
        // The holder must exist before the callback fires, because handleFunctionList writes into
        // it without a null check.
        if (this.funcData == null) {
            this.funcData = new PersonalFuncData();
        }
        // The request is sent with null parameters, and its result returns through
        // FunctionListCallback to handleFunctionList or, on failure, back to this method.
        HttpUtil.getInstance(this.application).request(ApiConfig.baseUrl + "v5/personal_function_list?", null, new FunctionListCallback(this));
    }

    /**
     * Called only from FunctionListCallback.onSuccess, which is created in loadFunctionList after
     * funcData has been set, so funcData is non-null here.
     */
    void handleFunctionList(CallMessage message, String response) {
        try {
            // A null parse result or a null api code throws inside the try block, so either case
            // is reported the same way as malformed JSON.
            FunctionListResponse listResponse = new Gson().fromJson(response, FunctionListResponse.class);
            // Any code other than "200" leaves both lists as they were, so the holder that is
            // posted still carries the last successful data, or its initial values if no load has
            // succeeded yet.
            if (listResponse.getApi_code().equals("200")) {
                this.funcData.list = listResponse.data;
                this.funcData.list_top = listResponse.data_top;
            }
        } catch (Exception exception) {
            HttpUtil.getInstance(this.application).handleParseError(message, response);
        }
        // Runs after success, after a non-200 code and after a parse error, so subscribers are
        // notified even when the lists were not updated.
        EventBus.getDefault().post(this.funcData);
    }

    /**
     * Starts the plus-function screen in mode 0 with STARTSHOWNOW set. The alpha fade transition
     * is applied by calling overridePendingTransition after the start call, so it takes effect for
     * that launch.
     */
    private static void startPlusFunctionActivity(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("STARTSHOWNOW", true);
        intent.putExtra("MODE", 0);
        ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(activity, intent);
        activity.overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * item.tag must not be null, because a Java switch on a null String throws
     * NullPointerException. Tags are matched case-sensitively. A tag with no case opens nothing,
     * although its use time has already been saved.
     */
    public static void openFunction(Activity activity, FunctionItem item) {
        // Runs before the dispatch, so every tap is recorded whether or not its tag is handled.
        PersonalFunCache.saveUpTime(App.getApp(), item);
        String tag = item.tag;
        switch (tag) {
            case "promotion": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("TUIGUANGACTIVITY").start(activity, intent);
                return;
            }
            // release, playlet and dynamic_collect share one route: release sends no MODE, playlet
            // sends MODE 2 and dynamic_collect sends MODE 4.
            case "release": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYDYNAMICACTIVITY").start(activity, intent);
                return;
            }
            case "playlet": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                intent.putExtra("MODE", 2);
                ActivityRouter.of("MYDYNAMICACTIVITY").start(activity, intent);
                return;
            }
            case "dynamic_collect": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                intent.putExtra("MODE", 4);
                ActivityRouter.of("MYDYNAMICACTIVITY").start(activity, intent);
                return;
            }
            // Income, account, setting, about, level and the similar cases that follow each open
            // their own route and pass only the title.
            case "income": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYSHOUYIACTIVITY").start(activity, intent);
                return;
            }
            case "account": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("BALANCEACTIVITY").start(activity, intent);
                return;
            }
            case "setting": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("SETTINGACTIVITY").start(activity, intent);
                return;
            }
            case "about": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("ABOUTACTIVITY").start(activity, intent);
                return;
            }
            case "level": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYLEVELACTIVITY").start(activity, intent);
                return;
            }
            // Opens the full shop; the noble tag uses the same route with only_guizu added.
            case "propmall": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("SHOPSINGLEACTIVITY").start(activity, intent);
                return;
            }
            case "prop": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYDAOJUACTIVITY").start(activity, intent);
                return;
            }
            case "task": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYTASKACTIVITY").start(activity, intent);
                return;
            }
            case "livetime": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("LIVETIMEACTIVITY").start(activity, intent);
                return;
            }
            // The cached token is appended to the item URL before the URL is passed on. The YXT
            // check reads the URL without the token, and a match opens YXTH5Activity instead of
            // the generic web route.
            case "webview": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                UserCache cache = UserCache.getInstance().getCache();
                String url = UrlBuilder.appendToken(item.url, cache.token);
                intent.putExtra("URL", url);
                if (YxtUrlChecker.isYxtUrl(item.url)) {
                    YXTH5Activity.start(activity, intent);
                    return;
                }
                ActivityRouter.of("WEBACTIVITY").start(activity, intent);
                return;
            }
            // Sends the URL with the token appended to an external browser intent rather than an
            // in-app screen, and passes no title.
            case "browser": {
                UserCache cache = UserCache.getInstance().getCache();
                String url = UrlBuilder.appendToken(item.url, cache.token);
                activity.startActivity(IntentUtil.getExplorerIntent(url));
                return;
            }
            // Here item.url holds a room number rather than a web address, and the watch screen
            // receives MODE2 set to 1.
            case "gameroom": {
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", item.url);
                intent.putExtra("MODE2", 1);
                WatchLiveActivity.start(activity, intent);
                return;
            }
            case "signin": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYSIGNACTIVITY").start(activity, intent);
                return;
            }
            case "kaibo": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("PERSONALMYROOMACTIVITY").start(activity, intent);
                return;
            }
            // Opens the balance records with RECORDRECEIVEINDEX 1 and no title.
            case "diamond": {
                Intent intent = new Intent();
                intent.putExtra("RECORDRECEIVEINDEX", 1);
                ActivityRouter.of("BALANCERECORDACTIVITY").start(activity, intent);
                return;
            }
            case "adlist": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYADLISTACTIVITY").start(activity, intent);
                return;
            }
            case "videotop": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYVIDEOTOPACTIVITY").start(activity, intent);
                return;
            }
            // The mobile binding, WeChat binding and password tags each open their own route and
            // carry only the title.
            case "bindmobile": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("BINDMOBILEACTIVITY").start(activity, intent);
                return;
            }
            case "bindweixin": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("BINDWXACTIVITY").start(activity, intent);
                return;
            }

            case "setpwd": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("SETPWDACTIVITY").start(activity, intent);
                return;
            }
            case "help": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("HELPACTIVITY").start(activity, intent);
                return;
            }
            case "clan": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("JIAZULISTACTIVITY").start(activity, intent);
                return;
            }
            // Passes the cached user's id together with the title.
            case "contribution": {
                UserCache cache = UserCache.getInstance().getCache();
                Intent intent = new Intent();
                intent.putExtra("USERID", cache.userid);
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("USERCONTRIBUTIONACTIVITY").start(activity, intent);
                return;
            }
            // Opens the friend list for the cached user with FRIENDINDEX 1, passing the user's id,
            // the user's number as ROOMNUMBER, and the nickname.
            case "attention": {
                UserCache cache = UserCache.getInstance().getCache();
                Intent intent = new Intent();
                intent.putExtra("USERID", cache.userid);
                intent.putExtra("ROOMNUMBER", cache.usernumber);
                intent.putExtra("TITLE", item.name);
                intent.putExtra("NICKNAME", cache.nickname);
                intent.putExtra("FRIENDINDEX", 1);
                ActivityRouter.of("FRIENDLISTACTIVITY").start(activity, intent);
                return;
            }
            // Opens the referrer editor only when the cached referrer is empty or null; once a
            // referrer is set, a tap does nothing.
            case "tuijianren": {
                UserCache cache = UserCache.getInstance().getCache();

                if (!StringUtil.isEmptyOrNull(cache.tuijianren)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("EDITRECOMMENDACTIVITY").start(activity, intent);
                return;
            }
            case "mgirl": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MGIRLEDITACTIVITY").start(activity, intent);
                return;
            }
            // "Verifying" is checked before "verified", and each state stops with its own toast.
            case "authentication": {
                UserCache cache = UserCache.getInstance().getCache();
                if (cache.isVerifing()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.default_iden_ing), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cache.isVerified()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.default_iden_passed), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("IDENTITYACTIVITY").start(activity, intent);
                return;
            }
            // Personal certification first requires the base verification from the authentication
            // tag. After that, a personal verification that is in progress or already passed shows
            // a toast instead of opening the form.
            case "personalcertification": {
                UserCache cache = UserCache.getInstance().getCache();
                if (!cache.isVerified()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.default_iden_no), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cache.isPVerifing()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.default_piden_ing), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cache.isPVerified()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.default_piden_passed), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("PIDENTITYACTIVITY").start(activity, intent);
                return;
            }
            case "video_fav": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("FAVVIDEOLISTACTIVITY").start(activity, intent);
                return;
            }
            case "feedback": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("FEEDBACKACTIVITY").start(activity, intent);
                return;
            }
            case "message": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MESSAGESINGLEACTIVITY").start(activity, intent);
                return;
            }
            case "skilledit": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("MYSKILLLISTACTIVITY").start(activity, intent);
                return;
            }
            // Passes the cached pass3 value under the same key and sends no title.
            case "lan_v": {
                Intent intent = new Intent();
                intent.putExtra("pass3", UserCache.getInstance().getCache().pass3);
                ActivityRouter.of("LANVAUTHACTIVITY").start(activity, intent);
                return;
            }
            // Starts the order list with an empty intent and no title.
            case "voice_order": {
                Intent intent = new Intent();
                OrderListH5Activity.start(activity, intent);
                return;
            }
            // qrcode and audit_zw pass a null intent to their starters, and roompaymode builds an
            // explicit intent with no extras.
            case "qrcode":
                ActivityRouter.of("QRCODEACTIVITY").start(activity, null);
                return;
            case "audit_zw":
                YXTZWSHH5Activity.start(activity, null);
                return;
            case "roompaymode":
                activity.startActivity(new Intent(activity, ShouFeiEditActivity.class));
                return;
            case "merge_auth": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                intent.setClass(activity, MergeAuthActivity.class);
                activity.startActivity(intent);
                return;
            }
            // Uses the same web route as webview, but adds MODE 1 and skips the YXT check.
            case "price_set": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                intent.putExtra("MODE", 1);
                UserCache cache = UserCache.getInstance().getCache();
                String url = UrlBuilder.appendToken(item.url, cache.token);
                intent.putExtra("URL", url);
                ActivityRouter.of("WEBACTIVITY").start(activity, intent);
                return;
            }
            case "callRecords": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                ActivityRouter.of("OTORECORDACTIVITY").start(activity, intent);
                return;
            }
            case "myactivity": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                intent.setClass(activity, MyXuanJueActivity.class);
                activity.startActivity(intent);
                return;
            }
            // Opens the same activity as the guard tag, but without TYPE.
            case "myjoin": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                intent.setClass(activity, MyOrganizationActivity.class);
                activity.startActivity(intent);
                return;
            }
            // Starts the live screen in ACTMODE 3, using the cached user's own number as the room.
            case "meeting": {
                Intent intent = new Intent();
                intent.putExtra("ACTMODE", 3);
                intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
                PlayLiveActivity.start(activity, intent);
                return;
            }
            case "publish": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                intent.setClass(activity, MyPublishActivity.class);
                activity.startActivity(intent);
                return;
            }
            case "contacts": {
                Intent intent = new Intent();
                intent.putExtra("TITLE", item.name);
                intent.setClass(activity, RenMaiKuActivity.class);
                activity.startActivity(intent);
                return;
            }
            // The remaining tags delegate to the private starters above.
            case "mylearning":
            case "education":
                startCourseActivity(activity, item);
                return;
            case "noble":
                startNobleShopActivity(activity, item);
                return;
            case "broadcasting":
                startPlusFunctionActivity(activity);
                return;
            case "guard":
                startOrganizationActivity(activity, item);
                return;
            // Only the capitalized Videoconferencing tag reaches the meeting screen; the lowercase
            // meeting tag opens the live screen instead.
            case "Videoconferencing":
                startMeetingActivity(activity);
                return;
        }
    }

    /**
     * Opens the meeting screen through an explicit intent with no extras.
     */
    private static void startMeetingActivity(Activity activity) {
        Intent intent = new Intent(activity, MeetingFunctionActivity.class);
        activity.startActivity(intent);
    }
}
