/*
 * Sends course requests through the HttpUtil singleton: comments, detail, purchase checks and
 * purchases, follow state, lesson completion, lesson pages, evaluations, play credentials and
 * guard purchases. Each request gets a callback object built with this presenter. Before most
 * requests, the matching result holder field is created if it is missing. The package-private
 * parse helpers decode JSON with Gson. The post helpers publish results on the default EventBus.
 * courseListEvent and commentList act as pending markers: they are filled by a request and cleared
 * once their post helper runs, so a post helper called with no outstanding request publishes
 * nothing. The static helpers do paging arithmetic on lesson lists.
 */
package com.bratetix.commonapp.module.attention;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.course.AddEvaluationResult;
import com.bratetix.commonapp.module.course.AddFavResult;
import com.bratetix.commonapp.module.course.FreeKCBuyResult;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.VipBuyResult;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.course.CourseItem;
import com.bratetix.commonapp.pojo.course.CourseListResponse;
import com.bratetix.commonapp.pojo.course.CourseResponse;
import com.bratetix.commonapp.pojo.course.IfCanBuyItem;
import com.bratetix.commonapp.pojo.course.LessonItem;
import com.bratetix.commonapp.pojo.course.PinLunListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class CoursePresenter extends ToastHelper {


    Application application;
    private CourseListEvent courseListEvent;
    private PinLunListResponse commentList;
    private CourseDetailData courseItemEvent;
    IfCanBuyItem canBuyItem;
    FreeKCBuyResult freeBuyResult;
    /**
     * Defaults to 0 until setBuyHash is called; buyFree copies it into the result on every call.
     */
    private int buyHash;
    AddFavResult followResult;
    AddFavResult unfollowResult;
    AddEvaluationResult addEvaluationResult;
    VideoPathStatus playAuthStatus;


    public CoursePresenter(Application application) {
        this.application = application;
    }

    /**
     * 点评列表
     *
     * @param roomnumber
     */
    public void requestEvaluate(String roomnumber) {
        // A non-null commentList is what lets postCommentList publish, so this must be set before
        // the request goes out.
        if (commentList == null) {
            commentList = new PinLunListResponse();
        }
        HttpUtil.RequestParams param = new HttpUtil.RequestParams();
        param.add("roomnumber", roomnumber);
        postRequest(ApiConfig.baseUrl + "v5/class/evaluate?", param);
    }


    /**
     * 课程详情
     *
     * @param roomnumber
     */
    public void requestCourseDetail(String roomnumber) {
        // Shared with loadLessons, whose postCourseList posts and then nulls this. The detail
        // itself is posted by postCourseItem.
        if (courseListEvent == null) {
            courseListEvent = new CourseListEvent();
        }
        HttpUtil.RequestParams param = new HttpUtil.RequestParams();
        param.add("roomnumber", roomnumber);
        postQuery(ApiConfig.baseUrl + "v5/class/detail?", param);
    }


    /**
     * 是否可以购买课程
     */
    public void requestCanBuy(String roomnumber) {
        if (canBuyItem == null) {
            canBuyItem = new IfCanBuyItem();
        }
        HttpUtil.RequestParams param = new HttpUtil.RequestParams();
        param.add("roomnumber", roomnumber);
        postCanBuy(ApiConfig.baseUrl + "v5/is/buy?", param);
    }


    /**
     * 购买课程
     *
     * @param roomnumber
     */
    public void buyFree(String roomnumber) {
        if (freeBuyResult == null) {
            freeBuyResult = new FreeKCBuyResult();
        }
        // The holder is reused across calls, so the latest setBuyHash value is written here each
        // time rather than only when the holder is created.
        freeBuyResult.hashCode = buyHash;
        RequestParam param = new HttpUtil.RequestParams();
        param.add("roomnumber", roomnumber);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/class/buyfree?", param, new BuyFreeCallback(this));
    }

    /**
     * 取消关注
     */
    public void unfollowCourse(String roomnumber) {
        if (unfollowResult == null) {
            unfollowResult = new AddFavResult();
        }
        // The room number goes into the URL path, so no parameter object is sent.
        postUnfollow(ApiConfig.baseUrl + "v5/unfollow/" + roomnumber + "?", null);
    }

    /**
     * 完成课程
     *
     * @param lessionId
     */
    public void finishLesson(String lessionId) {
        RequestParam param = new HttpUtil.RequestParams();
        param.add("lession_id", lessionId);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/learn_finish?", param, new LearnFinishCallback(this));
    }

    private void postUnfollow(String url, HttpUtil.RequestParams param) {
        HttpUtil.getInstance(application).request(url, param, new UnfollowCallback(this));
    }

    /**
     * Returns the response only when api_code is "200". Any other code gives null without calling
     * handleParseError. Malformed JSON, a null api_code, or a null Gson result (for example from
     * empty input) throws inside the try, goes to handleParseError, and then also returns null.
     */
    ResponseResult parseResponse(final CallMessage msg, String json) {
        try {
            Gson gson = new Gson();
            ResponseResult userResponse = gson.fromJson(json, ResponseResult.class);
            if (userResponse.getApi_code().equals("200")) {

                return userResponse;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(msg, json);
        }
        return null;
    }

    private void postQuery(String url, HttpUtil.RequestParams param) {
        HttpUtil.getInstance(application).request(url, param, new QueryCallback(this));
    }

    private void postRequest(String url, HttpUtil.RequestParams param) {
        HttpUtil.getInstance(application).request(url, param, new RequestCallback(this));
    }


    /**
     * page and num are sent as decimal strings, for example page 3 and num 20 become "3" and "20".
     */
    public void loadLessons(int page, int num) {
        if (courseListEvent == null) {
            courseListEvent = new CourseListEvent();
        }
        HttpUtil.RequestParams param = new HttpUtil.RequestParams();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        postLessonList(ApiConfig.baseUrl + "v5/lesson_list?", param);
    }

    private void postLessonList(String url, HttpUtil.RequestParams param) {
        HttpUtil.getInstance(application).request(url, param, new LessonListCallback(this));
    }

    private void postCanBuy(String url, HttpUtil.RequestParams param) {
        HttpUtil.getInstance(application).request(url, param, new CanBuyCallback(this));
    }

    /**
     * Same success rule as parseResponse, but returns the data list itself, which may be null even
     * when the code is "200".
     */
    ArrayList<CourseItem> parseCourseList(final CallMessage msg, String json) {
        try {
            Gson gson = new Gson();
            CourseListResponse userResponse = gson.fromJson(json, CourseListResponse.class);
            if (userResponse.getApi_code().equals("200")) {
                return userResponse.data;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(msg, json);
        }
        return null;
    }


    /**
     * Takes effect only for buyFree calls made after it.
     */
    public void setBuyHash(int hash) {
        buyHash = hash;
    }


    /**
     * Does nothing unless a request created courseListEvent. The same instance is posted and then
     * dropped, so a repeated call without a new request posts nothing. A null findresult is still
     * posted, with courses set to null.
     */
    void postCourseList(ArrayList<CourseItem> findresult) {
        if (courseListEvent != null) {
            courseListEvent.courses = findresult;
            EventBus.getDefault().post(courseListEvent);
            courseListEvent = null;
        }
    }


    PinLunListResponse parseCommentList(final CallMessage msg, String json) {
        try {
            Gson gson = new Gson();
            PinLunListResponse userResponse = gson.fromJson(json, PinLunListResponse.class);
            if (userResponse.getApi_code().equals("200")) {

                return userResponse;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(msg, json);
        }
        return null;
    }

    /**
     * The parsed response replaces the pending marker. A null response, as parseCommentList
     * returns on failure, posts nothing, yet the marker is still cleared.
     */
    void postCommentList(PinLunListResponse pinLunListResponse) {
        if (commentList != null) {
            commentList = pinLunListResponse;
            if (commentList != null) {
                EventBus.getDefault().post(commentList);
            }
            commentList = null;
        }
    }

    private void postFollow(String url, HttpUtil.RequestParams param) {
        HttpUtil.getInstance(application).request(url, param, new FollowCallback(this));
    }


    public void deleteEvaluation(Activity activity, String evalid) {
        RequestParam param = new HttpUtil.RequestParams();
        param.add("eva_id", evalid);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/class/delEva?", param, new DeleteEvaluationCallback(this, activity));
    }

    /**
     * Counts whole pages only. For example, 25 items with viewCount 10 gives 2. viewCount must be
     * non-zero for a non-empty list.
     */
    public static int countPages(ArrayList<LessonItem> lessonItems, int viewCount) {
        return countPages(lessonItems, viewCount, 0);
    }

    public static int countPages(ArrayList<LessonItem> lessonItems, int viewCount, int offset) {
        if (ListUtil.isEmptyOrNull(lessonItems)) {
            return 0;
        }
        // Integer division truncates, so a partly filled last page is not counted; offset shifts
        // the item count before dividing.
        return (lessonItems.size() + offset) / viewCount;
    }

    /**
     * Unlike the list and comment posts, one CourseDetailData instance is kept and reposted. It is
     * never cleared, and a null course is posted as is.
     */
    void postCourseItem(CourseItem course) {
        if (courseItemEvent == null) {
            courseItemEvent = new CourseDetailData();
        }
        courseItemEvent.courseItem = course;
        EventBus.getDefault().post(courseItemEvent);
    }

    /**
     * Returns the course payload only for api_code "200"; other codes and parse errors return
     * null.
     */
    CourseItem parseCourse(final CallMessage msg, String json) {
        try {
            Gson gson = new Gson();
            CourseResponse userResponse = gson.fromJson(json, CourseResponse.class);
            if (userResponse.getApi_code().equals("200")) {
                return userResponse.data;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(msg, json);
        }
        return null;
    }

    /**
     * 评价课程
     *
     * @param roomnumber
     * @param point
     * @param content
     */
    public void addEvaluation(String roomnumber, String point, String content) {
        if (addEvaluationResult == null) {
            addEvaluationResult = new AddEvaluationResult();
        }
        HttpUtil.RequestParams param = new HttpUtil.RequestParams();
        param.add("roomnumber", roomnumber);
        param.add("point", point);
        param.add("content", content);
        // point and content are sent exactly as given, with no checking here.
        postForm(ApiConfig.baseUrl + "v5/add/evaluate?", param);
    }

    private void postForm(String url, HttpUtil.RequestParams param) {
        HttpUtil.getInstance(application).request(url, param, new AddEvaluationCallback(this));
    }

    /**
     * user must be non-null; its id and live_banner go into the USERID and THISCOVER extras read
     * by the routed screen.
     */
    public static void openUserInfo(Activity activity, User user) {
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        intent.putExtra("THISCOVER", user.live_banner);
        ActivityRouter.of("USERINFOACTIVITY").start(activity, intent);
    }

    /**
     * 关注课程
     *
     * @param roomnumber
     */
    public void followCourse(String roomnumber) {
        if (followResult == null) {
            followResult = new AddFavResult();
        }
        postFollow(ApiConfig.baseUrl + "v5/follow/" + roomnumber + "?", null);
    }

    /**
     * True when the item count plus offset is an exact multiple of viewCount. For example, 20
     * items with viewCount 10 gives true, and 25 items gives false. An empty or null list gives
     * false, and viewCount must be non-zero.
     */
    public static boolean isLastPage(ArrayList<LessonItem> lessonItems, int viewCount, int offset) {
        if (ListUtil.isEmptyOrNull(lessonItems)) {
            return false;
        }
        return ((lessonItems.size() + offset) % viewCount) == 0;
    }

    public static boolean isLastPage(ArrayList<LessonItem> lessonItems, int viewCount) {
        return isLastPage(lessonItems, viewCount, 0);
    }

    /**
     * 获取课程播放凭证
     *
     * @param lessonId
     * @param title
     */
    public void loadPlayAuth(String lessonId, String title) {
        if (playAuthStatus == null) {
            playAuthStatus = new VideoPathStatus();
        }
        HttpUtil.RequestParams param = new HttpUtil.RequestParams();
        param.add("lesson_id", lessonId);
        postWithTitle(ApiConfig.baseUrl + "v5/get/playauth?", param, title);
    }


    public void postWithTitle(String url, HttpUtil.RequestParams param, final String title) {
        HttpUtil.getInstance(application).request(url, param, new PlayAuthCallback(this, title));
    }


    /**
     * Unlike the other parsers, this one does not check api_code, so any decodable reply is
     * returned with the title attached. Only exceptions lead to handleParseError and null.
     */
    VideoPathStatus parseVideoStatus(final CallMessage msg, String json, String title) {
        try {
            Gson gson = new Gson();
            VideoPathStatus userResponse = gson.fromJson(json, VideoPathStatus.class);
            userResponse.title = title;
            return userResponse;
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(msg, json);
        }
        return null;
    }

    /**
     * Set by buyGuard before its request and replaced on each call.
     */
    BaseActivity currentActivity;
    VipBuyResult vipBuyResult;

    /**
     * The activity is stored in currentActivity before the request is sent; guard_userid and type
     * are passed through as form values.
     */
    public void buyGuard(BaseActivity activity, String guard_userid, String type) {
        currentActivity = activity;
        if (vipBuyResult == null) {
            vipBuyResult = new VipBuyResult();
        }
        RequestParam param = new HttpUtil.RequestParams();
        param.add("guard_userid", guard_userid);
        param.add("type", type);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "ajax/buy_guard.php?", param, new BuyGuardCallback(this));
    }


}
