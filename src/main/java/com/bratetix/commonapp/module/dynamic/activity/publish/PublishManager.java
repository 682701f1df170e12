/*
 * Builds form parameters for posting content, reporting, and collecting or loading works, then
 * sends each one through the shared HttpUtil instance to a path under ApiConfig.baseUrl, with a
 * callback that is handed this manager. Publish methods first store the calling activity in the
 * activity field. Once enabled, the verifyApply flag adds verify_apply to every later picture or
 * video post from the same instance. Collect, uncollect and detail requests stamp eventHashCode
 * into a reused event object before sending, so setEventHashCode should come first. Static helpers
 * cover the location permission request, the per-type self history kept in SaveCache, and the
 * verification gate that decides whether a publish screen may go on.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.event.WorkCollectEvent;
import com.bratetix.commonapp.module.dynamic.activity.event.WorkDetailEvent;
import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;
import com.bratetix.commonapp.pojo.flutter.SelfHistoryData;
import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.Map;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class PublishManager extends ToastHelper {

    /**
     * These values match the type cases 0, 1 and 2 in saveSelfHistory, which pick the live, cast
     * or college history list.
     */
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_CAST = 1;
    public static final int TYPE_COLLEGE = 2;
    /**
     * Set by publishText, publishPicPost and postWithVideo before their request goes out;
     * reporting and work requests leave it unchanged.
     */
    BaseActivity activity;
    public Application application;
    /**
     * Built again from the activity that asks, on every request.
     */
    private static RxPermissions locationPermission;
    /**
     * Built again on every show. Its callback holds the activity and flags of that call.
     */
    private static PersonVerifyDialog tipDialog;
    /**
     * Copied into the hashCode of workCollectEvent or workDetailEvent each time a work request is
     * built, so a later setEventHashCode affects only later requests.
     */
    int eventHashCode;
    /**
     * Created on the first collect or uncollect call and shared by both from then on.
     */
    WorkCollectEvent workCollectEvent;
    /**
     * Created on the first loadWorkDetail call and reused afterwards.
     */
    WorkDetailEvent workDetailEvent;
    String pendingText;
    /**
     * Turned on by enableVerifyApply and not turned off anywhere in this class, so it stays on for
     * every later post from this instance.
     */
    boolean verifyApply = false;

    /**
     * The application is what every request uses to get the HttpUtil instance.
     */
    public PublishManager(Application application) {
        this.application = application;
    }

    public void setEventHashCode(int eventHashCode) {
        this.eventHashCode = eventHashCode;
    }

    /**
     * Asks for fine and coarse location together; the result goes to LocationPermissionObserver.
     */
    public static void requestLocationPermission(FragmentActivity activity) {
        locationPermission = new RxPermissions(activity);
        locationPermission.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").subscribe(new LocationPermissionObserver());
    }

    /**
     * Content is always sent, even when empty, and only_txt is always 1. The tag becomes cateid,
     * and notFree becomes only_friend, only when each is non-empty. The reply goes to
     * PublishTextCallback.
     */
    public void publishText(BaseActivity activity, String content, String tag, String notFree) {
        this.activity = activity;
        RequestParam requestParams = new HttpUtil.RequestParams();
        requestParams.add("content", content);
        if (!StringUtil.isEmptyOrNull(tag)) {
            requestParams.add("cateid", tag);
        }
        if (!StringUtil.isEmptyOrNull(notFree)) {
            requestParams.add("only_friend", notFree);
        }
        requestParams.add("only_txt", "1");
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/post?", requestParams, new PublishTextCallback(this));
    }

    /**
     * Each optional argument is added only when non-empty. The images value decides between two
     * keys: an empty or null value sends only_txt=1 and no imgs, otherwise imgs is sent and
     * only_txt is not, so exactly one of the two is present. notFreeSwitch adds notfree=1.
     */
    public void publishPicPost(BaseActivity activity, String title, String content, String tag, String images, String notFree, String extraInfo, boolean notFreeSwitch, String city, String projectId) {
        this.activity = activity;
        RequestParam requestParams = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(title)) {
            requestParams.add("title", title);
        }
        if (!StringUtil.isEmptyOrNull(content)) {
            requestParams.add("content", content);
        }
        if (!StringUtil.isEmptyOrNull(city)) {
            requestParams.add("city", city);
        }
        if (!StringUtil.isEmptyOrNull(tag)) {
            requestParams.add("cateid", tag);
        }
        if (!StringUtil.isEmptyOrNull(notFree)) {
            requestParams.add("only_friend", notFree);
        }
        if (notFreeSwitch) {
            requestParams.add("notfree", "1");
        }
        if (StringUtil.isEmptyOrNull(images)) {
            requestParams.add("only_txt", "1");
        } else {
            requestParams.add("imgs", images);
        }
        if (verifyApply) {
            requestParams.add("verify_apply", "1");
        }
        if (!StringUtil.isEmptyOrNull(projectId)) {
            requestParams.add("project_id", projectId);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/post?", requestParams, new PublishProgressCallback(this));
    }

    /**
     * type and jubao_id are always sent, and reason only when non-empty. The activity goes to
     * PublishErrorCallback and is not stored in the activity field.
     */
    public void reportWithReason(Activity activity, String jubaoType, String id, String reason) {
        RequestParam requestParams = new HttpUtil.RequestParams();
        requestParams.add("type", jubaoType);
        requestParams.add("jubao_id", id);
        if (!StringUtil.isEmptyOrNull(reason)) {
            requestParams.add("reason", reason);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/jubao/add?", requestParams, new PublishErrorCallback(this, activity));
    }

    /**
     * Adds map to the history list chosen by type and saves the whole SelfHistoryData back to
     * SaveCache, keeping one entry per id with the newest at the end. For example, a live list
     * [{id:"3"},{id:"5"}] given {id:"3"} becomes [{id:"5"},{id:"3"}]. For a type other than 0, 1
     * or 2, the map lands in a fresh list that is never assigned, so the saved data is unchanged.
     */
    public static void saveSelfHistory(Activity activity, int type, Map map) {
        SelfHistoryData data = SaveCache.getSelfHistoryData(activity.getApplication());
        ArrayList<Map> delList = new ArrayList<>();
        // Starts as a fresh list so that an empty or missing stored list still gets the new entry;
        // it is swapped for the stored list only when that list has items.
        ArrayList<Map> list = new ArrayList<>();
        switch (type) {
            case 0:
                if (!ListUtil.isEmptyOrNull(data.live)) {
                    list = data.live;
                }
                break;
            case 1:
                if (!ListUtil.isEmptyOrNull(data.cast)) {
                    list = data.cast;
                }
                break;
            case 2:
                if (!ListUtil.isEmptyOrNull(data.college)) {
                    list = data.college;
                }
                break;
        }

        //去重，如果有相同id的从list中移除
        if (!ListUtil.isEmptyOrNull(list)) {
            for (Map d : list) {
                // The cast requires id values to be strings; an entry with a null or empty id is
                // never removed.
                String id = (String) d.get("id");
                if (!StringUtil.isEmptyOrNull(id)) {
                    if (id.equals(map.get("id"))) {
                        delList.add(d);
                    }
                }
            }

            // Matches are removed in a second pass because removing inside the for-each loop above
            // would throw ConcurrentModificationException.
            for (Map del : delList) {
                list.remove(del);
            }
        }

        // Appending after the removal puts the newest entry last.
        list.add(map);
        // Assigning back matters when list is a fresh one; for a stored non-empty list it is the
        // same object.
        switch (type) {
            case 0:
                data.live = list;
                break;
            case 1:
                data.cast = list;
                break;
            case 2:
                data.college = list;
                break;
        }

        SaveCache.saveSelfHistoryData(activity.getApplication(), data);
    }

    /**
     * playlet=0 is always sent, and city, lat and lng only when non-empty. The notFree string is
     * forwarded as the single entry of the address list, so it goes out as video_address.
     */
    public void publishLive(BaseActivity activity, String content, String tag, String notFree, String city, String hasVideo, String lat, String lng, boolean freeSwitch2) {
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        requestParams.add("playlet", "0");
        if (!StringUtil.isEmptyOrNull(city)) {
            requestParams.add("city", city);
        }
        if (!StringUtil.isEmptyOrNull(lat)) {
            requestParams.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            requestParams.add("lng", lng);
        }
        publishWithParams(requestParams, activity, content, tag, notFree, freeSwitch2, null);
    }


    /**
     * Same as publishLive, without city or coordinates.
     */
    public void publishLiveSimple(BaseActivity activity, String content, String tag, String notFree, boolean freeSwitch2) {
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        requestParams.add("playlet", "0");
        publishWithParams(requestParams, activity, content, tag, notFree, freeSwitch2, null);
    }

    /**
     * Differs from publishLive only in sending playlet=1.
     */
    public void publishCast(BaseActivity activity, String content, String tag, String notFree, String city, String hasVideo, String lat, String lng, boolean freeSwitch2) {

        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        requestParams.add("playlet", "1");
        if (!StringUtil.isEmptyOrNull(city)) {
            requestParams.add("city", city);
        }
        if (!StringUtil.isEmptyOrNull(lat)) {
            requestParams.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            requestParams.add("lng", lng);
        }
        publishWithParams(requestParams, activity, content, tag, notFree, freeSwitch2, null);
    }

    /**
     * Sends playlet=1 and never sets notfree, since freeSwitch2 is fixed to false.
     */
    public void publishCastSimple(BaseActivity activity, String content, String tag, String notFree) {

        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        requestParams.add("playlet", "1");
        publishWithParams(requestParams, activity, content, tag, notFree, false, null);
    }

    /**
     * No preset parameters; notFree goes out as video_address, and projectId goes out as
     * project_id when non-empty.
     */
    public void publishPost(BaseActivity activity, String content, String tag, String notFree, boolean freeSwitch2, String projectId) {
        publishWithParams(null, activity, content, tag, notFree, freeSwitch2, projectId);
    }

    /**
     * The whole videoUrl list is passed on, so one URL goes out as video_address and any other
     * count goes out as video_address_s.
     */
    public void publishVideo(BaseActivity activity, String content, String tag, ArrayList<String> videoUrl, boolean freeSwitch2, String projectId) {
        postWithVideo(null, activity, null, content, tag, videoUrl, freeSwitch2, null, projectId);
    }

    /**
     * Wraps notFree in a one-item list, which makes postWithVideo send it as video_address. Title
     * and onlyFriend are passed as null, so neither key is sent on these paths.
     */
    private void publishWithParams(HttpUtil.RequestParams requestParams, BaseActivity activity, String content, String tag, String notFree, boolean freeSwitch2, String projectId) {
        ArrayList<String> list = new ArrayList<>();
        list.add(notFree);
        postWithVideo(requestParams, activity, null, content, tag, list, freeSwitch2, null, projectId);
    }

    public void enableVerifyApply() {
        verifyApply = true;
    }


    /**
     * Extends the caller's parameters, such as playlet and coordinates, or a new set when none is
     * given. notFrees must not be null, because its size is read.
     */
    public void postWithVideo(HttpUtil.RequestParams requestParams, BaseActivity activity, String title, String content, String tag, ArrayList<String> notFrees, boolean freeSwitch2, String onlyFriend, String projectId) {
        this.activity = activity;
        if (requestParams == null) {
            requestParams = new HttpUtil.RequestParams();
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            requestParams.add("title", title);
        }
        requestParams.add("content", content);
        if (!StringUtil.isEmptyOrNull(tag)) {
            requestParams.add("cateid", tag);
        }

        // One entry goes out as video_address; any other size, zero included, is joined by
        // StringUtil.stringList into video_address_s.
        if (notFrees.size() == 1) {
            requestParams.add("video_address", notFrees.get(0));
        } else {
            String string = StringUtil.stringList(notFrees);
            requestParams.add("video_address_s", string);
        }

        if (freeSwitch2) {
            requestParams.add("notfree", "1");
        }
        if (!StringUtil.isEmptyOrNull(onlyFriend)) {
            requestParams.add("only_friend", onlyFriend);
        }

        if (verifyApply) {
            requestParams.add("verify_apply", "1");
        }

        if (!StringUtil.isEmptyOrNull(projectId)) {
            requestParams.add("project_id", projectId);
        }

        // Every post variant built here shares the v5/post endpoint and differs only in its keys;
        // this path replies to PublishDynamicCallback.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/post?", requestParams, new PublishDynamicCallback(this));
    }

    /**
     * Forwards with no event tag.
     */
    public void publishPictures(BaseActivity activity, String content, String tag, ArrayList<String> imgs, String freeSwitch) {
        publishPicturesWithTag(activity, content, tag, imgs, freeSwitch, null);
    }

    public void publishPicturesWithTag(BaseActivity activity, String content, String tag, ArrayList<String> imgs, String freeSwitch, String eventTag) {
        publishPicturesFull(activity, content, tag, imgs, freeSwitch, eventTag, false);
    }

    /**
     * Sends through publishPicPost with no title, city or project id and with notfree off. imgs is
     * joined by StringUtil.stringList, and freeSwitch is sent as only_friend.
     */
    public void publishPicturesFull(BaseActivity activity, String content, String tag, ArrayList<String> imgs, String freeSwitch, String eventTag, boolean allDynamic) {
        publishPicPost(activity, null, content, tag, StringUtil.stringList(imgs), freeSwitch, eventTag, false, null, null);
    }

    /**
     * Stamps the current eventHashCode into the shared collect event and posts work_id to the
     * collect endpoint; the reply goes to DynamicShareCallback along with the activity.
     */
    public void collectWork(Activity activity, String work_id) {
        if (workCollectEvent == null) {
            workCollectEvent = new WorkCollectEvent();
        }
        workCollectEvent.hashCode = eventHashCode;
        RequestParam requestParams = new HttpUtil.RequestParams();
        requestParams.add("work_id", work_id);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/work/collect?", requestParams, new DynamicShareCallback(this, activity));
    }

    /**
     * Uses the same event object as collectWork, with the reply going to DynamicMessageCallback.
     */
    public void uncollectWork(Activity activity, String work_id) {
        if (workCollectEvent == null) {
            workCollectEvent = new WorkCollectEvent();
        }
        workCollectEvent.hashCode = eventHashCode;
        RequestParam requestParams = new HttpUtil.RequestParams();
        requestParams.add("work_id", work_id);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/work/uncollect?", requestParams, new DynamicMessageCallback(this, activity));
    }

    /**
     * The activity argument is not passed on; WorkDetailCallback receives only this manager.
     */
    public void loadWorkDetail(Activity activity, String work_id) {
        if (workDetailEvent == null) {
            workDetailEvent = new WorkDetailEvent();
        }
        workDetailEvent.hashCode = eventHashCode;
        RequestParam requestParams = new HttpUtil.RequestParams();
        requestParams.add("work_id", work_id);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/work/detail?", requestParams, new WorkDetailCallback(this));
    }

    /**
     * A null reason means no reason key is sent.
     */
    public void reportContent(Activity activity, String jubaoType, String id) {
        reportWithReason(activity, jubaoType, id, null);
    }

    //检查是否有权限发布
    public static boolean checkPublishPermission(BaseActivity activity, boolean checkPersonVerify) {
        // Runs the full check with every finish and dialog flag set to false.
        return checkPublishVerified(activity, checkPersonVerify, false, false, false);
    }

    /**
     * Checks the cached user state in a fixed order. A no-play account is refused first. A
     * verified account then passes, or, when checkPersonVerify is set, goes on to the personal
     * check. An account under review is refused. Any other account passes when the config does not
     * require person verification, and otherwise sees the dialog. The three flags only reach the
     * dialog callback.
     */
    public static boolean checkPublishVerified(BaseActivity activity, boolean checkPersonVerify, boolean toastFinish, boolean dialogFinish, boolean dlgCommit) {
        //各项检查
        UserCache cache = UserCache.getInstance().getCache();

        // In this branch and in the under-review branch, the toast is shown and the activity is
        // finished before false is returned, so the caller's screen is already closing when it
        // sees false.
        if (cache.isNoPlay()) { //禁播
            activity.showToast(activity.getResources().getString(R.string.plusfunction_txt_jinbo));
            activity.finish();
            return false;
        }


        if (cache.isVerified()) { //已认证
            if (checkPersonVerify) { //检查个人认证
                return checkPersonVerified(activity);
            } else {
                return true;
            }
        } else if (cache.isVerifing()) { //认证审核中
            activity.showToast(activity.getResources().getString(R.string.plusfunction_txt_verifing));
            activity.finish();
            return false;
        } else {//未认证

            ConfigCache configCache = ConfigCache.getCache(activity.getApplication());
            if (!configCache.need_person_verify) {
                return true;
            }
            // Unlike the other refusals, this branch leaves the activity open and lets the dialog
            // callback act on it.
            showPersonVerifyDialog(activity, toastFinish, dialogFinish, dlgCommit);

            return false;
        }
    }

    /**
     * Only a personally verified account passes. An account under review and one not yet verified
     * both get a toast and a finished activity, differing only in the message.
     */
    private static boolean checkPersonVerified(BaseActivity activity) {
        UserCache cache = UserCache.getInstance().getCache();

        if (cache.isPVerified()) {
            return true;

        } else if (cache.isPVerifing()) {
            activity.showToast(activity.getResources().getString(R.string.plusfunction_txt_pverifing));
            activity.finish();
            return false;
        } else {
            activity.showToast(activity.getResources().getString(R.string.plusfunction_txt_gopverify));
            activity.finish();
            return false;
        }
    }

    /**
     * The dialog is built for the activity and flags given here, then shown.
     */
    private static void showPersonVerifyDialog(BaseActivity activity, boolean toastFinish, boolean dialogFinish, boolean dlgCommit) {
        tipDialog = new PersonVerifyDialog(activity);
        IdentityVerifyCallback callback = new IdentityVerifyCallback(activity, toastFinish, dialogFinish, dlgCommit);
        // The listener is attached before show, so it is in place for the first user action.
        tipDialog.setListener(callback);
        tipDialog.show();
    }

}
