/*
 * Sends dynamic-related requests to the v5 server endpoints through HttpUtil, with a callback
 * object that holds this manager. List requests first record which event kind and query mode to
 * post, then the list callback hands the answer to parseDynamicList and the resulting list to
 * onDynamicListLoaded, which posts the event on EventBus. requestTag, listKind, queryMode,
 * hasSubcribe and detailId hold only the most recent request, so they are read when an answer
 * arrives, not when it was sent. The static helpers derive paging from a loaded list and open a
 * dynamic's screen.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.dynamic.activity.ProjectDynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.shoufei.PayFlow;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.toast.ToastManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;

/**
 * Requests about dynamics (lists, detail, like, collect, buy, report, comment) and the ways to open
 * one. List results are posted as the status event of the kind last requested, tagged with the
 * request tag; single actions post NotifyDynamicData / DeleteDynamicData.
 */
public class DynamicActionManager extends ToastHelper {
    /**
     * Chooses which status event onDynamicListLoaded posts for a list answer.
     */
    private static final int KIND_ALL = 0;
    private static final int KIND_MY = 1;
    private static final int KIND_FAV = 2;

    final Application context;
    final Notifier notifier;
    /**
     * One instance of each for the life of the manager; likeStatusData is stamped with the request
     * tag.
     */
    final LikersData likersData = new LikersData();
    final CheckLikeData likeStatusData = new CheckLikeData();
    final VideoTopPayData videoTopPayData = new VideoTopPayData();
    /**
     * The hash of the screen that asked; copied into list and like-status events so each screen
     * can skip answers meant for another.
     */
    private int requestTag;
    private int listKind;
    private int queryMode;
    private boolean hasSubcribe;
    private String detailId;

    public DynamicActionManager(Application application) {
        this.context = application;
        this.notifier = new Notifier(application);
    }

    /**
     * Call before sending so that the events for these answers carry this tag.
     */
    public void setRequestTag(int requestTag) {
        this.requestTag = requestTag;
        likeStatusData.hashCode = requestTag;
    }

    /** All dynamics, or those of one tag when tag is not empty. */
    public void requestList(int page, int num, String tag) {
        RequestParam params = pageParams(page, num);
        // A null tag is sent as an empty string, which asks for all dynamics.
        params.add("tag", tag == null ? "" : tag);
        requestList(KIND_ALL, 0, params);
    }

    public void requestProjectList(int page, int num, String projectId) {
        RequestParam params = pageParams(page, num);
        params.add("project_id", projectId);
        // Mode 1 is posted with the list so the screen can tell a project's list from the plain
        // one.
        requestList(KIND_ALL, 1, params);
    }

    /** Teacher-review dynamics: filter "" all, "2" not yet reviewed, "1" reviewed. */
    public void getDianpingList(int page, int num, String filter) {
        RequestParam params = pageParams(page, num);
        params.add("dianping", filter);
        requestList(KIND_ALL, 2, params);
    }

    /** The user's own dynamics. */
    public void requestModeOne(int page, int num, String userid) {
        requestMine(page, num, userid, "", "");
    }

    /** The user's own short plays (videos published with playlet=1). */
    public void requestModeTwo(int page, int num, String userid) {
        RequestParam params = mineParams(page, num, userid, "video", "");
        // Requests the user's videos with collect left empty, then narrows them to short plays.
        params.add("playlet", "1");
        requestList(KIND_MY, 0, params);
    }

    /** The dynamics the user collected. */
    public void requestModeFour(int page, int num, String userid) {
        // type is left empty and collect is "1", so the server returns collected dynamics of any
        // type.
        requestMine(page, num, userid, "", "1");
    }

    /** The user's own picture dynamics. */
    public void requestModeFive(int page, int num, String userid) {
        requestMine(page, num, userid, "pic", "");
    }

    /** The user's own video dynamics. */
    public void requestModeSix(int page, int num, String userid) {
        requestMine(page, num, userid, "video", "");
    }

    public void requestFavList(int page, int num) {
        RequestParam params = pageParams(page, num);
        // Collected videos of the current user; the answer is posted as FavVideoListStatus, which
        // carries no tag or mode.
        params.add("type", "video");
        params.add("collect", "1");
        requestList(KIND_FAV, 0, params);
    }

    private void requestMine(int page, int num, String userid, String type, String collect) {
        requestList(KIND_MY, 0, mineParams(page, num, userid, type, collect));
    }

    private RequestParam mineParams(int page, int num, String userid, String type, String collect) {
        RequestParam params = pageParams(page, num);
        params.add("userid", userid);
        params.add("type", type);
        params.add("collect", collect);
        return params;
    }

    private RequestParam pageParams(int page, int num) {
        RequestParam params = new RequestParam();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        return params;
    }

    /**
     * All lists share one endpoint. kind and mode are overwritten on every call, so if a second
     * list request is sent before the first answers, the first answer is posted as the second
     * one's kind.
     */
    private void requestList(int kind, int mode, RequestParam params) {
        listKind = kind;
        queryMode = mode;
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/list?", params, new DynamicListCallback(this));
    }

    /** The page's items, or null when the answer is not a 200 list. */
    ArrayList<DynamicItem> parseDynamicList(CallMessage callMessage, String result) {
        // Any api_code other than the string "200" shows api_msg as a toast and returns null. A
        // 200 answer with no data gives an empty list, so null means failure and empty means no
        // more items.
        try {
            DynamicListResponse response = new Gson().fromJson(result, DynamicListResponse.class);
            if (!"200".equals(response.getApi_code())) {
                notifier.showErrorMessage(response.getApi_msg());
                return null;
            }
            // Only "1" counts as subscribed; the value is kept for the next AllDyanmicListStatus.
            hasSubcribe = "1".equals(response.has_subcribe);
            return response.data == null ? new ArrayList<>() : response.data;
        } catch (Exception e) {
            notifier.showParseError();
            HttpUtil.getInstance(context).handleParseError(callMessage, result);
            return null;
        }
    }

    void onDynamicListLoaded(ArrayList<DynamicItem> list) {
        // Own lists carry the request tag, favourite videos carry nothing extra, and every other
        // list also carries its query mode and subscribe flag.
        if (listKind == KIND_MY) {
            MyDyanmicListStatus status = new MyDyanmicListStatus();
            status.list = list;
            status.mHashCode = requestTag;
            EventBus.getDefault().post(status);
        } else if (listKind == KIND_FAV) {
            FavVideoListStatus status = new FavVideoListStatus();
            status.list = list;
            EventBus.getDefault().post(status);
        } else {
            AllDyanmicListStatus status = new AllDyanmicListStatus();
            status.list = list;
            status.mHashCode = requestTag;
            status.queryMode = queryMode;
            status.hasSubcribe = hasSubcribe;
            EventBus.getDefault().post(status);
        }
    }

    public void requestDetail(Activity activity, String dynamicId) {
        // Stored so that onDynamicDetailLoaded can tag the answer; a second detail request sent
        // before the first answers changes that tag.
        detailId = dynamicId;
        RequestParam params = new RequestParam();
        params.add("id", dynamicId);
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/detail?", params, new DynamicDetailCallback(this));
    }

    void onDynamicDetailLoaded(DynamicItem item) {
        DynamicDetailData data = new DynamicDetailData();
        data.dynamicid = detailId;
        data.dynamic = item;
        EventBus.getDefault().post(data);
    }

    public void checkLike(String dynamicId) {
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/islike?", idParams(dynamicId), new LikeStatusCallback(this));
    }

    public void like(Activity activity, String dynamicId) {
        // The id travels with the callback, so the result names the dynamic it belongs to without
        // relying on shared state.
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/like?", idParams(dynamicId), new LikeDynamicCallback(this, dynamicId));
    }

    public void unlike(Activity activity, String dynamicId) {
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/unlike?", idParams(dynamicId), new UnlikeDynamicCallback(this, dynamicId));
    }

    public void collect(Activity activity, String dynamicId) {
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/collect?", idParams(dynamicId), new CollectDynamicCallback(this, dynamicId));
    }

    public void cancelCollect(Activity activity, String dynamicId) {
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/uncollect?", idParams(dynamicId), new UncollectDynamicCallback(this, dynamicId));
    }

    public void delete(Activity activity, String dynamicId) {
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/delete?", idParams(dynamicId), new DeleteDynamicCallback(this, dynamicId));
    }

    /** Buys a paid dynamic for its cost; the server takes it from the balance. */
    public void openPaidDynamic(com.bratetix.commonbase.activity.base.BaseActivity activity, String dynamicId, String cost) {
        RequestParam params = idParams(dynamicId);
        params.add("cost", cost);
        // cost is sent exactly as the caller gives it; the buy callback also keeps the activity
        // for the follow-up screen.
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/buy?", params, new BuyDynamicCallback(this, dynamicId, activity));
    }

    /** After a buy's answer; an unpaid one is told the balance is short, and confirming leads to the balance screen. */
    void refreshAfterBuy(Activity activity, boolean isPaid) {
        // The balance callback keeps the paid flag and the activity so it can act on the user's
        // choice in the dialog.
        new PayFlow(activity).show(isPaid, new BalanceRedirectCallback(this, isPaid, activity));
    }

    public void report(Activity activity, String dynamicId, String reason) {
        RequestParam params = new RequestParam();
        params.add("type", "0");
        // The report endpoint takes the dynamic's id under jubao_id rather than id.
        params.add("jubao_id", dynamicId);
        params.add("reason", reason);
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/jubao/add?", params, new ActivityResponseCallback(this, activity));
    }

    public void sendComment(Activity activity, String dynamicId, String content) {
        RequestParam params = idParams(dynamicId);
        params.add("content", content);
        // The answer only produces a toast; no event is posted for a comment.
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/comment?", params, new ToastResponseCallback(this));
    }

    private RequestParam idParams(String dynamicId) {
        RequestParam params = new RequestParam();
        params.add("id", dynamicId);
        return params;
    }

    /**
     * Entry points for the request callbacks, showing messages through ToastHelper's methods.
     */
    void onNetError(Activity activity) {
        showNetworkError(activity);
    }

    void onParseError(Activity activity) {
        showJsonError(activity);
    }

    void onResultMessage(Activity activity, String msg) {
        showToastOrSuccess(activity, msg);
    }

    /** The page to ask for next: the number of whole pages already in the list. */
    public static int calcOffset(ArrayList<DynamicItem> list, int pageSize) {
        // Only non-null rows are counted, so a null footer row is ignored; pageSize must be
        // positive. Example: 25 items with pageSize 10 gives 2.
        return count(list, 0) / pageSize;
    }

    /** Another page may follow when the list (less goodsNum extra rows) ends on a full page. */
    public static boolean canLoadMore(ArrayList<DynamicItem> list, int pageSize, int goodsNum) {
        // Example: 23 items with goodsNum 3 and pageSize 10 gives n 20, which is true; 24 items
        // gives 21, which is false. An empty or null list gives 0 or less, which is always false.
        int n = count(list, goodsNum);
        return n > 0 && n % pageSize == 0;
    }

    /**
     * Counts non-null items and subtracts extra; the result can be negative when extra exceeds the
     * count.
     */
    private static int count(ArrayList<DynamicItem> list, int extra) {
        if (list == null) {
            return 0;
        }
        int n = 0;
        for (DynamicItem item : list) {
            if (item != null) {
                n++;
            }
        }
        return n - extra;
    }

    public static void openDynamicDetail(Activity activity, DynamicItem item) {
        openProjectDynamic(activity, item, false);
    }

    /** A dynamic's detail page; fromList marks an open from a list row. */
    public static void openProjectDynamic(Activity activity, DynamicItem item, boolean fromList) {
        Intent intent = new Intent(activity, ProjectDynamicDetailActivity.class);
        // Only the id is passed; the detail screen has to load the dynamic itself.
        intent.putExtra("DYNAMICID", item.id);
        activity.startActivity(intent);
    }

    /** A post shown as a cell of a live list. */
    public static void openDynamic(Activity activity, LiveItem item) {
        Intent intent = new Intent(activity, ProjectDynamicDetailActivity.class);
        intent.putExtra("DYNAMICID", item.id);
        activity.startActivity(intent);
    }

    /** A teacher-review video in the review room. */
    public static void openMingShiDetail(Activity activity, DynamicItem item) {
        // No target class is set; the router resolves the screen by name. item.user must be
        // non-null for the room number.
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", item.user.getHaoma());
        intent.putExtra("DYNAMICID", item.id);
        intent.putExtra("VIDEOCOVER", item.getVideoCover());
        intent.putExtra("DYNAMIC", item);
        ActivityRouter.of("VIDEOROOMDIANPINGACTIVITY").start(activity, intent);
    }

    /**
     * Gson fills these fields by name from the list answer; has_subcribe arrives as a string.
     */
    static class DynamicListResponse extends ResponseResult {
        ArrayList<DynamicItem> data;
        String has_subcribe;
    }

    /** Messages about a request, shown over whatever screen is in front. */
    static class Notifier {
        /**
         * Uses the application context, so a toast can be shown without holding any activity.
         */
        private final Application application;

        Notifier(Application application) {
            this.application = application;
        }

        void showNetError() {
            showMessage(application.getString(com.bratetix.commonapp.R.string.module_base_net_exception));
        }

        void showParseError() {
            showMessage(application.getString(com.bratetix.commonapp.R.string.module_base_json_exception));
        }

        void showErrorMessage(String msg) {
            showMessage(msg);
        }

        void showMessage(String msg) {
            ToastManager.getInstance(application).showShort(msg);
        }
    }

    /** Up to three users who liked a dynamic, and how many did. */
    public static class LikersData {
        public ArrayList<User> likers;
        public String likenum;
    }

    /** The prices to pin a video on top, and how each pay channel is offered. */
    public static class VideoTopPayData {
        public ArrayList<String> list;
        public String androidalitype;
        public String androidwxtype;
    }
}
