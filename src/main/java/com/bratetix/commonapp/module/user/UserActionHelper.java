/*
 * Wraps the app's user-related server calls. Each public method builds a RequestParams set,
 * prefixes the path with ApiConfig.baseUrl and sends it through the shared HttpUtil instance,
 * usually with a callback object that is handed this helper. Before sending, many methods put the
 * target user id, room number or caller hash code into a reusable event object held in a field, so
 * the callback can reach it through the helper. The current BaseActivity is kept the same way, and
 * each call overwrites it. applyUserInfo takes a fetched User, rejects empty or blocked accounts,
 * copies the profile into several caches, saves them and broadcasts a NotifyUserData on EventBus.
 */
package com.bratetix.commonapp.module.user;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.identy.event.BindBankEvent;
import com.bratetix.commonapp.module.identy.merge.AuthStatusData;
import com.bratetix.commonapp.module.identy.merge.assist.GetInviteInfoEvent;
import com.bratetix.commonapp.module.identy.merge.assist.PostInviteInfoEvent;
import com.bratetix.commonapp.module.identy.merge.auth.SpecialSubmitData;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeSaveParams;
import com.bratetix.commonapp.module.identy.pojo.BindBankParams;
import com.bratetix.commonapp.module.login.protect.ProtectValiResult;
import com.bratetix.commonapp.module.login.role.YuShangInfoParam;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.oto.user.SlideUserStatus;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.user.dialog.UserActionDialog;
import com.bratetix.commonapp.module.user.skill.mineedit.up.UpSkillParams;
import com.bratetix.commonapp.module.user.view.UserOnMicData;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.pojo.user.Switchs;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.HttpUtil.RequestParams;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.db.table.FollowTable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class UserActionHelper {
    /**
     * Cap checked by loadUserList; the request is skipped only once retryCount is strictly greater
     * than this, i.e. at 4 or more.
     */
    private static final int MAX_RETRY_COUNT = 3;//重试次数上限
    UserStatusData userStatusData;
    /**
     * Package-visible so code holding this helper, such as the list callback, can change it;
     * loadUserList only reads it and resets it to 0 when it is over the cap.
     */
    int retryCount = 0;
    SpecialSubmitData specialSubmitData;
    UserOtoInfoData userOtoInfoData;
    private UserVideoVoiceData userVideoVoiceData;
    private UserActionDialog userActionDialog;
    /**
     * One instance is reused for every profile broadcast from applyUserInfo, so each post
     * overwrites the userCache and hashCode of the previous one.
     */
    private NotifyUserData notifyUserData;
    OtherUserData otherUserData;
    SlideUserStatus slideUserStatus;
    /**
     * Created lazily on the first follow-record write or delete, from the stored Application.
     */
    private MessageHelper followDataManager;
    UserOnMicData userOnMicData;
    /**
     * Referrer last given to saveUserInfo, including null or empty; applyUserInfo falls back to it
     * when the server returns no referrer.
     */
    String recommendUser;
    BindBankEvent bindBankEvent;
    GetInviteInfoEvent getInviteInfoEvent;
    PostInviteInfoEvent postInviteInfoEvent;
    AuthStatusData authStatusData;
    PKLevelData pkLevelData;

    /**
     * Posts a new, empty UserQueryData on the default EventBus each time; nothing is sent to the
     * server here.
     */
    public static void postQueryEvent() {
        UserQueryData userQueryData = new UserQueryData();
        EventBus.getDefault().post(userQueryData);
    }

    /**
     * Activity of the most recent call that took one; each such method overwrites it, so a
     * callback for an earlier request sees whichever activity called last.
     */
    BaseActivity activity;
    /**
     * Progress text set by applyShopper and uploadSpecialInfo before their multipart uploads.
     */
    String uploadTip;
    Application application;
    /**
     * Copied into the event objects before requests and into notifyUserData, so listeners can tell
     * whose request an event answers; it stays 0 until setCallerHashCode is called.
     */
    private int callerHashCode;
    ProtectValiResult protectResult;

    /**
     * Only the Application and the reusable NotifyUserData are set up here; all other event
     * holders are created on first use by the method that needs them.
     */
    public UserActionHelper(Application application) {
        this.application = application;
        notifyUserData = new NotifyUserData();
    }

    /**
     * Stores a local follow row holding only the user id; the helper is created here if no earlier
     * follow-record call made it.
     */
    final void addFollowRecord(String userid) {
        if (followDataManager == null) {
            followDataManager = new MessageHelper(application);
        }
        FollowTable followTable = new FollowTable();
        followTable.userid = userid;
        followDataManager.saveFollow(followTable);
    }

    /**
     * Deletes by a FollowTable built the same way as addFollowRecord, with only userid filled in.
     */
    final void removeFollowRecord(String userid) {
        if (followDataManager == null) {
            followDataManager = new MessageHelper(application);
        }
        FollowTable followTable = new FollowTable();
        followTable.userid = userid;
        followDataManager.deleteFollow(followTable);
    }


    /**
     * Uses -1 as the request code, the same default the follow methods use when no result code is
     * wanted.
     */
    public void unfollowUser(BaseActivity activity, String userid) {
        unfollowUserWithResult(activity, userid, -1);
    }

    /**
     * Sends no form parameters; the user id goes in the URL path, and the callback gets the id and
     * request code directly instead of through a field.
     */
    public void unfollowUserWithResult(BaseActivity activity, String userid, int requestCode) {
        this.activity = activity;
        RequestParam params = null;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/unfollow/" + userid + "?", params, new UnfollowUserWithResultCallback(this, userid, requestCode));
    }

    /**
     * Uses the fixed path segment 0 and passes the target as a usernumber form field instead of in
     * the path.
     */
    public void unfollowByNumber(BaseActivity activity, String usernumber) {
        this.activity = activity;
        RequestParam params = new RequestParams();
        params.add("usernumber", usernumber);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/unfollow/0?", params, new UnfollowByNumberCallback(this, usernumber));
    }

    /**
     * The user id is stored before sending so notifyVideoVoiceData can post it together with the
     * data that comes back.
     */
    public void requestPersonVideo(String userid) {
        if (userVideoVoiceData == null) {
            userVideoVoiceData = new UserVideoVoiceData();
        }
        userVideoVoiceData.userid = userid;
        RequestParam params = new RequestParams();
        params.add("userid", userid);
        params.add("method", "get");
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/person/video?", params, new UserVideoCallback(this));
    }

    /**
     * Sent with a null callback, so nothing here reacts to the result; the same holds for the two
     * token uploads below.
     */
    public void setCity(String city) {
        RequestParam params = new RequestParams();
        params.add("city", city);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/person/setCity?", params, null);
    }

    public void uploadDeviceToken(String token) {
        RequestParam params = new RequestParams();
        params.add("device_token", token);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/device/token?", params, null);
    }


    public void uploadFcmToken(String fcmToken) {
        RequestParam params = new RequestParams();
        params.add("fcm_token", fcmToken);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/fcm/token?", params, null);
    }

    /**
     * Does nothing unless the cached user is valid; the check runs with postEvent false, so no
     * NotifyUserData is posted from here.
     */
    public void loadUserList() {

        if (!checkUserValid(application, false)) {
            return;
        }

        // Example: with retryCount at 4 the method resets it to 0 and returns without a request;
        // at 3 or below the request goes out.
        if (retryCount > MAX_RETRY_COUNT) {
            retryCount = 0;
            return;
        }
        RequestParam params = new RequestParams();

        // extraparam=1 is also added by postWithExtraParam for the detail requests.
        params.add("extraparam", "1");

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/users?", params, new UserListCallback(this));
    }

    /**
     * userid must be non-null, because equals is called on it; reporting oneself only shows a
     * toast and sends nothing.
     */
    public void reportUser(BaseActivity activity, String userid, String reason) {
        this.activity = activity;
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            this.activity.showToast(
                    this.activity.getResources().getString(R.string.report_self_tip));
            return;
        }
        RequestParam params = new RequestParams();

        // The reason field is left out when empty or null, so the same endpoint is then called
        // without one.
        if (!StringUtil.isEmptyOrNull(reason)) {
            params.add("reason", reason);
        }

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/report/person/" + userid + "?", params, new ReportUserCallback(this));
    }

    /**
     * The shared UserOnMicData keeps the last requested id, so a second call before the first
     * answer replaces it.
     */
    public void requestOnMicStatus(String userid) {
        if (userOnMicData == null) {
            userOnMicData = new UserOnMicData();
        }
        userOnMicData.userid = userid;
        RequestParam params = new RequestParams();
        params.add("userid", userid);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/person/onmic?", params, new OnMicStatusCallback(this));
    }

    /**
     * Same self check and endpoint as reportUser, but with no parameters at all.
     */
    public void reportUserNoReason(BaseActivity activity, String userid) {
        this.activity = activity;
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            this.activity.showToast(
                    this.activity.getResources().getString(R.string.report_self_tip));
            return;
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/report/person/" + userid + "?", null, new ReportUserNoReasonCallback(this));
    }

    /**
     * The caller hash code is copied at request time, so calling setCallerHashCode afterwards does
     * not change this request's event.
     */
    public void requestOneToOneStatus(String userid) {
        if (userOtoInfoData == null) {
            userOtoInfoData = new UserOtoInfoData();
        }
        userOtoInfoData.hashCode = callerHashCode;
        userOtoInfoData.userid = userid;
        RequestParam params = new RequestParams();
        params.add("userid", userid);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/onetoone/status?", params, new OneToOneStatusCallback(this));
    }

    /**
     * Must be called before the request methods that copy the hash code; the value then stays for
     * every later request on this helper.
     */
    public void setCallerHashCode(int callerHashCode) {
        this.callerHashCode = callerHashCode;
    }

    /**
     * Reads the cached user and returns its validUser result; only when that is true and postEvent
     * is set does it post a new NotifyUserData carrying the cache, with no hash code set.
     */
    public static boolean checkUserValid(Application application, boolean postEvent) {
        NotifyUserData notifyUserData = new NotifyUserData();
        UserCache uc = UserCache.getInstance().getCache();
        if (uc.validUser()) {

            if (postEvent) {
                notifyUserData.userCache = uc;
                EventBus.getDefault().post(notifyUserData);
            }
            return true;
        }
        return false;
    }

    /**
     * The dialog is made once with the activity current at that time, then given the latest
     * activity before every prepare and show, so reuse from another screen follows the newer
     * activity.
     */
    final void showUserDialog() {
        if (userActionDialog == null) {
            userActionDialog = new UserActionDialog(activity);
        }
        userActionDialog.setActivity(activity);
        userActionDialog.prepare();
        userActionDialog.show();
    }

    @Deprecated
    public void followUserLegacy(BaseActivity activity, String userid) {
        followUserLegacyWithSource(activity, userid, null);
    }

    /**
     * Stores the target id on the shared UserStatusData before sending, where the callback can
     * read it through this helper.
     */
    public void requestOpenType(String userid) {
        if (userStatusData == null) {
            userStatusData = new UserStatusData();
        }
        userStatusData.userid = userid;
        RequestParam params = new RequestParams();
        params.add("userid", userid);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/person/opentype?", params, new OpenTypeCallback(this));
    }

    /**
     * Sends the entered code to the protect validation endpoint; the result is left to the
     * callback, and the protectResult field is package-visible for it.
     */
    public void validateProtectCode(BaseActivity activity, String code) {
        this.activity = activity;
        RequestParam params = new RequestParams();
        params.add("code", code);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/protect/vaildate?", params, new ValidateProtectCallback(this));
    }

    @Deprecated
    public void followUserLegacyWithSource(BaseActivity activity, String usernumber, String source) {
        this.activity = activity;
        if (StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        if (usernumber.equals(UserCache.getInstance().getCache().usernumber)) {
            this.activity.showToast(
                    this.activity.getResources().getString(R.string.User_tip_followself));
            return;
        }
        RequestParam params = new RequestParams();
        if (!StringUtil.isEmptyOrNull(source)) {
            params.add("source", source);
        }
        params.add("usernumber", usernumber);
        // Like unfollowByNumber, the path segment is 0 and the target travels in the usernumber
        // field; the callback also receives the number.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/follow/0?", params, new FollowUserCallback(this, usernumber));
    }

    /**
     * Guards against blacklisting oneself with a toast; otherwise the id goes in the path and no
     * form parameters are sent.
     */
    public void blacklistUser(BaseActivity activity, String userid) {
        this.activity = activity;
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            this.activity.showToast(
                    this.activity.getResources().getString(R.string.black_self_tip));
            return;
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/blacklist/add/" + userid + "?", null, new BlacklistUserCallback(this));

    }

    /**
     * When simpleInfo is true, push_video_add, the hidden flag and the one-to-one settings are not
     * touched and keep their cached values; every other listed field is overwritten, including
     * with null.
     */
    void applyUserInfo(User user, boolean simpleInfo) {
        // An empty id or a blocked account calls UserOutData.error and returns before any cache is
        // written or any event is posted.
        if (StringUtil.isEmptyOrNull(user.id)) {//成功返回但数据为空
            new UserOutData().error("");
            return;
        }
        if ("1".equals(user.isblock)) {
            new UserOutData().error("");
            return;
        }


        // Each side cache is read, changed and saved back on its own, so these three are already
        // stored even if a later step throws.
        PriceCache priceCache = PriceCache.getCache(application);
        priceCache.setDuihuan_bili(user.JF_XNB);
        PriceCache.saveCache(application, priceCache);

        TxtCache txtCache = TxtCache.getCache(application);
        txtCache.room_share_title = user.room_share_name;
        txtCache.room_share_des = user.room_share_des;
        txtCache.say_hi_num = user.say_hi_num;
        TxtCache.saveCache(application, txtCache);

        PushParamCache pushParamCache = PushParamCache.getCache(application);
        pushParamCache.setPush_video_fps(user.push_video_fps);
        pushParamCache.setPush_video_IFrame(user.push_video_IFrame);
        pushParamCache.setPush_video_KBitrate_h(user.push_video_KBitrate_h);
        pushParamCache.setPush_video_KBitrate_l(user.push_video_KBitrate_l);
        pushParamCache.setPush_video_KBitrate_m(user.push_video_KBitrate_m);
        pushParamCache.setPush_video_w(user.push_video_w);
        PushParamCache.saveCache(application, pushParamCache);

        UserCache userCache = UserCache.getInstance().getCache();

        Switchs struct_switchs = user.switchs;
        // Without a switch block push is treated as on; with one, only the string "1" turns it on.
        if (struct_switchs != null) {
            userCache.ispushon = "1".equals(struct_switchs.push_on);
        } else {
            userCache.ispushon = true;
        }
        ArrayList<Oauths> oauthsArrayList = user.oauths;
        // Only oauth types "1" and "4" are used; if several entries share a type, the last one in
        // the list wins.
        if (oauthsArrayList != null && oauthsArrayList.size() != 0) {
            for (Oauths oauth : oauthsArrayList) {
                if ("1".equals(oauth.type)) {//手机
                    userCache.bindmobile = oauth.external_name;
                } else if ("4".equals(oauth.type)) {//微信
                    WXOAuth wxInfo = new WXOAuth();
                    // canChange is true only when force is exactly "1".
                    wxInfo.canChange = "1".equals(oauth.force);
                    wxInfo.nick = oauth.external_name;
                    userCache.wxOAuth = wxInfo;
                }
            }
        }

        userCache.userid = user.id;
        userCache.update_avatar_time = user.update_avatar_time;
        userCache.usernumber = user.haoma;
        userCache.unique_id = user.unique_id;
        userCache.live_banner = user.live_banner;
        userCache.nickname = user.nickname;
        userCache.summary = user.summary;
        userCache.age = user.age;
        userCache.gender = user.gender;
        userCache.emotion = user.emotion;
        userCache.rank_id = user.rank_id;
        userCache.anchor_rank_id = user.anchor_rank_id;
        userCache.fans_num = user.fans_num;
        userCache.haoyou_num = user.haoyou_num;

        userCache.photo_num = user.photo_num;
        userCache.video_num = user.video_num;
        userCache.hometown_province = user.hometown_province;
        userCache.hometown_city = user.hometown_city;
        userCache.job = user.job;
        userCache.total_send_gift = user.total_send_gift;

        userCache.totalpoint = user.total_ticket;//用户累计总积分
        userCache.chatpoint = user.chatpoint;//用户累计私聊积分
        userCache.imstatus = user.imstatus;
        if (!simpleInfo) {
            userCache.push_video_add = user.push_video_add;
        }
        userCache.balance = user.balance;//用户余额


        userCache.chatbalance = user.chatbalance;//用户私聊余额
        userCache.diamondmoney = user.diamondmoney;//用户钻石
        userCache.gamemoney = user.gamemoney;
        userCache.balance2 = user.balance2;
        userCache.nengliang = user.nengliang;//用户能量币
        userCache.point = user.ticket;
        userCache.person_verify = user.person_verify;
        userCache.person_verify2 = user.beibei_verify;
        userCache.company_verify = user.company_verify;
        userCache.hy_verify = user.hy_verify;
        userCache.ds_verify = user.ds_verify;
        userCache.guizhu = user.guizhu;
        userCache.guizhu_vailddate = user.guizhu_vailddate;

        userCache.vip_util = user.vip_util;
        userCache.viplevel = user.viplevel;
        userCache.follow_num = user.follow_num;
        userCache.tuijianrentip = user.tuijianrentip;

        userCache.tuijianren = user.tuijianren;
        // Example: the server sends an empty tuijianren while saveUserInfo earlier stored "abc" in
        // recommendUser, so the cache ends up with "abc"; if both are empty the server value
        // stays.
        if (StringUtil.isEmptyOrNull(userCache.tuijianren)) {
            if (!StringUtil.isEmptyOrNull(recommendUser)) {
                userCache.tuijianren = recommendUser;
            }
        }
        userCache.user_role = user.user_role;
        userCache.qr_code = user.qr_code;
        userCache.qr_link = user.qr_link;

        userCache.constellation = user.constellation;
        userCache.birthday = user.birthday;
        userCache.character = user.character;
        userCache.hobby = user.hobby;
        userCache.shengao = user.shengao;
        userCache.tizhong = user.tizhong;
        userCache.income = user.income;
        userCache.exp = user.exp;
        userCache.isrootuser = user.isrootuser;
        // Flag fields like this one are true only for the exact string "1"; null or any other
        // value gives false.
        userCache.is_no_play = "1".equals(user.is_no_play);
        if (!simpleInfo) {
            userCache.isyinshen = user.isYinShenOn();
        }

        if (!simpleInfo) {
            userCache.isotoon = user.isOTOOn();
            userCache.otoprice = user.onetoone_money;
            userCache.otovoiceprice = user.onetoone_voice_money;
        }
        userCache.totalrank_show = "1".equals(user.rank_show);//财富等級是否隐身
        userCache.isprivateon = "1".equals(user.privacy);
        userCache.isprotecton = "1".equals(user.protect);
        userCache.pass3 = user.pass3;
        userCache.shoufei_price = user.shoufei_price;
        userCache.shoufei_time_price = user.shoufei_time_price;
        userCache.shoufei_type = user.shoufei_type;
        userCache.video_name = user.video_name;
        userCache.video_cover = user.video_cover;
        userCache.radio_intro = user.radio_intro;
        userCache.radio_time = user.radio_time;
        userCache.hello_text = user.hello_text;
        userCache.yinxiang = user.yinxiang;
        userCache.photo_pics = user.photo_pics;
        userCache.im_free = user.im_free;

        userCache.dbzp = user.dbzp;
        userCache.school = user.school;
        userCache.speciality = user.speciality;
        userCache.video_intro = user.video_intro;
        userCache.bust = user.bust;
        userCache.waistline = user.waistline;
        userCache.hipline = user.hipline;

        QiYeSaveParams companyInfo = user.company_info;
        // With no company block the company fields keep whatever the cache held before.
        if (companyInfo != null) {
            userCache.createtime = companyInfo.createtime;
            userCache.address = companyInfo.address;
            userCache.intro = companyInfo.company_info;
            userCache.com_dbzp = companyInfo.dbzp;
            userCache.rang = companyInfo.getRang();
        }

        userCache.is_show_photo = user.is_show_photo;

        // Marked valid only after every field above is copied and before the save, so a saved
        // cache always carries the new data with the flag.
        userCache.isValied = true;

        UserCache.getInstance().saveCache(userCache);

        // The token is taken from the cache, which this method never assigns, so HttpUtil gets the
        // token already stored there.
        HttpUtil.getInstance(application).setToken(userCache.token);

        notifyUserData.userCache = userCache;

        // The reused event gets the current caller hash code right before posting.
        notifyUserData.hashCode = callerHashCode;
        EventBus.getDefault().post(notifyUserData);
    }

    public void voteActivity(String actId, String voteUser) {
        RequestParam params = new RequestParams();
        params.add("act_id", actId);
        params.add("vote_user", voteUser);
        // Without a stored activity, the top of the app's activity stack is used so the callback
        // still has a screen.
        if (activity == null) {
            activity = (BaseActivity) App.getApp().getActivityStack().peek();
        }
        HttpUtil.getInstance(application).requestMultipart(ApiConfig.baseUrl + "v5/activity/vote?", params, new VoteCallback(this));
    }

    /**
     * Only photo_pics is sent, through the same save endpoint and callback as saveUserInfo.
     */
    public void saveUserPhotos(BaseActivity activity, UserSaveParams usp) {
        this.activity = activity;
        RequestParams params = new RequestParams();

        params.add("photo_pics", usp.photo_pics);

        postUserSave(params);
    }

    /**
     * The event keeps both values even when empty, while the request includes only the non-empty
     * ones; with both empty the request carries no parameters.
     */
    public void requestPkRankInfo(String userid, String roomnumber) {
        if (pkLevelData == null) {
            pkLevelData = new PKLevelData();
        }
        pkLevelData.userid = userid;
        pkLevelData.roomnumber = roomnumber;
        RequestParam params = new RequestParams();
        if (!StringUtil.isEmptyOrNull(userid)) {
            params.add("userid", userid);
        }
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.add("roomnumber", roomnumber);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/person/pkrankinfo?", params, new PkRankInfoCallback(this));
    }

    /**
     * Shares one OtherUserData with requestUserDetailById; clearing userid here marks the lookup
     * as by number, and a second lookup before the first answers replaces these fields.
     */
    public void requestUserDetailByNumber(String usernumber, String roomnumber) {
        if (otherUserData == null) {
            otherUserData = new OtherUserData();
        }
        otherUserData.hashCode = callerHashCode;
        otherUserData.userid = null;
        otherUserData.usernumber = usernumber;
        RequestParams params = new RequestParams();
        // type=roomnumber is sent even when no room number is given.
        params.add("type", "roomnumber");
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.add("roomnumber", roomnumber);
        }
        postWithExtraParam(params, ApiConfig.baseUrl + "v5/users/detail/" + usernumber + "?");
    }

    /**
     * Copies the caller hash code and target id into the shared SlideUserStatus before sending.
     */
    public void requestSlideStatus(String userid) {
        if (slideUserStatus == null) {
            slideUserStatus = new SlideUserStatus();
        }
        slideUserStatus.hashCode = callerHashCode;
        slideUserStatus.userid = userid;
        RequestParam params = new RequestParams();
        params.add("userid", userid);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/onetoone/slideinfo?", params, new SlideStatusCallback(this));
    }

    public void requestUserDetailByNumberSimple(String usernumber) {
        requestUserDetailByNumber(usernumber, null);
    }

    /**
     * Each optional field is sent only when non-empty, so an empty value leaves the server's
     * stored value out of the request instead of clearing it.
     */
    public void saveUserInfo(BaseActivity activity, UserSaveParams usp) {
        this.activity = activity;
        RequestParams params = new RequestParams();

        if (!StringUtil.isEmptyOrNull(usp.birthday)) {
            params.add("birthday", usp.birthday);//2000-01-01  上传 非必须
        }
        if (!StringUtil.isEmptyOrNull(usp.gender)) {
            params.add("gender", usp.gender);//1:男，0：女  上传 非必须
        }

        if (!StringUtil.isEmptyOrNull(usp.role)) {
            params.add("role", usp.role);
        }

        if (!StringUtil.isEmptyOrNull(usp.nickname)) {
            params.add("nickname", usp.nickname);//上传 非必须
        }

        if (!StringUtil.isEmptyOrNull(usp.summary)) {
            params.add("summary", usp.summary);//上传 非必须
        }

        if (!StringUtil.isEmptyOrNull(usp.emotion)) {//情感状态  , 上传 非必须
            params.add("emotion", usp.emotion);
        }

        if (!StringUtil.isEmptyOrNull(usp.job)) {//上传 非必须
            params.add("job", usp.job);
        }

        if (!StringUtil.isEmptyOrNull(usp.province)) {//上传 非必须
            params.add("hometown_province", usp.province);
        }

        if (!StringUtil.isEmptyOrNull(usp.city)) {//上传 非必须
            params.add("hometown_city", usp.city);
        }
        if (!StringUtil.isEmptyOrNull(usp.height)) {//上传 非必须
            params.add("shengao", usp.height);
        }
        if (!StringUtil.isEmptyOrNull(usp.tizhong)) {//上传 非必须
            params.add("tizhong", usp.tizhong);
        }
        if (!StringUtil.isEmptyOrNull(usp.xingge)) {//上传 非必须
            params.add("character", usp.xingge);
        }
        if (!StringUtil.isEmptyOrNull(usp.player)) {//商户身份
            params.add("player", usp.player);
        }
        if (!StringUtil.isEmptyOrNull(usp.place)) {//所属平台
            params.add("place", usp.place);
        }

        if (!StringUtil.isEmptyOrNull(usp.radio_intro)) {//语音简介
            params.add("radio_intro", usp.radio_intro);
        }
        if (!StringUtil.isEmptyOrNull(usp.radio_time)) {//语音时长
            params.add("radio_time", usp.radio_time);
        }

        if (!StringUtil.isEmptyOrNull(usp.video_name)) {
            params.add("video_name", usp.video_name);
        }

        if (!StringUtil.isEmptyOrNull(usp.video_cover)) {
            params.add("video_cover", usp.video_cover);
        }


        if (!StringUtil.isEmptyOrNull(usp.hello_text)) {//招呼语
            params.add("hello_text", usp.hello_text);
        }

        if (!StringUtil.isEmptyOrNull(usp.income)) {
            params.add("income", usp.income);
        }

        // photo_pics is always added, even when empty or null, unlike the optional fields around
        // it.
        params.add("photo_pics", usp.photo_pics);


        if (!StringUtil.isEmptyOrNull(usp.recommend)) {
            params.add("tuijianren", usp.recommend);
        }

        // Stored even when null or empty, replacing any earlier referrer; applyUserInfo reads it
        // later as its fallback.
        recommendUser = usp.recommend;

        if (!StringUtil.isEmptyOrNull(usp.dbzp)) {
            params.add("dbzp", usp.dbzp);
        }

        if (!StringUtil.isEmptyOrNull(usp.school)) {
            params.add("school", usp.school);
        }

        if (!StringUtil.isEmptyOrNull(usp.speciality)) {
            params.add("speciality", usp.speciality);
        }


        if (!StringUtil.isEmptyOrNull(usp.video_intro)) {
            params.add("video_intro", usp.video_intro);
        }

        if (!StringUtil.isEmptyOrNull(usp.bust)) {
            params.add("bust", usp.bust);
        }

        if (!StringUtil.isEmptyOrNull(usp.waistline)) {
            params.add("waistline", usp.waistline);
        }

        if (!StringUtil.isEmptyOrNull(usp.hipline)) {
            params.add("hipline", usp.hipline);
        }

        if (!StringUtil.isEmptyOrNull(usp.is_show_photo)) {
            params.add("is_show_photo", usp.is_show_photo);
        }

        postUserSave(params);
    }

    /**
     * Sends no parameters and passes no callback, so the result is ignored here.
     */
    public void sayHi() {
        RequestParams params = null;

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/immsg/sayHi?", params, null);
    }

    /**
     * Same endpoint as postInviteInfo; method=get here versus method=upload there selects reading
     * or writing.
     */
    public void requestInviteInfo(BaseActivity activity) {
        this.activity = activity;
        if (getInviteInfoEvent == null) {
            getInviteInfoEvent = new GetInviteInfoEvent();
        }
        getInviteInfoEvent.hashCode = callerHashCode;
        RequestParam params = new RequestParams();
        params.add("method", "get");
        HttpUtil.getInstance(application).requestMultipart(ApiConfig.baseUrl + "v5/apply/inviteInfo?", params, new GetInviteInfoCallback(this));


    }

    /**
     * Shares bindBankEvent with bindUserBank but posts to a different endpoint with a different
     * field set; empty fields are left out.
     */
    public void bindBankCard(BaseActivity activity, BindBankParams params) {
        this.activity = activity;
        if (bindBankEvent == null) {
            bindBankEvent = new BindBankEvent();
        }
        bindBankEvent.hashCode = callerHashCode;
        RequestParam requestParam = new RequestParams();
        if (!StringUtil.isEmptyOrNull(params.bankname)) {//銀行全稱
            requestParam.add("bankname", params.bankname);
        }
        if (!StringUtil.isEmptyOrNull(params.idcard)) {//身份證號
            requestParam.add("idcard", params.idcard);
        }
        if (!StringUtil.isEmptyOrNull(params.banktype)) {//銀行類型
            requestParam.add("banktype", params.banktype);
        }
        if (!StringUtil.isEmptyOrNull(params.banknumber)) {//銀行卡号
            requestParam.add("banknumber", params.banknumber);
        }
        if (!StringUtil.isEmptyOrNull(params.mobile)) {//手机号
            requestParam.add("mobile", params.mobile);
        }
        if (!StringUtil.isEmptyOrNull(params.code)) {//验证码
            requestParam.add("code", params.code);
        }
        HttpUtil.getInstance(application).requestMultipart(ApiConfig.baseUrl + "v5/bank/bind?", requestParam, new BindBankCardCallback(this));

    }

    /**
     * The three follow overloads all end in followUserWithSourceAndResult, with no source and a
     * request code of -1 as defaults.
     */
    public void followUser(BaseActivity activity, String userid) {
        followUserWithSource(activity, userid, (String) null);
    }

    public void followUserWithResult(BaseActivity activity, String userid, int requestCode) {
        followUserWithSourceAndResult(activity, userid, null, requestCode);
    }

    public void followUserWithSource(BaseActivity activity, String userid, String source) {
        followUserWithSourceAndResult(activity, userid, source, -1);
    }

    /**
     * The empty check runs before the self check, so an empty id returns without a toast; a source
     * is sent only when non-empty.
     */
    public void followUserWithSourceAndResult(BaseActivity activity, String userid, String source, int requestCode) {
        this.activity = activity;
        if (StringUtil.isEmptyOrNull(userid)) {
            return;
        }
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            this.activity.showToast(
                    this.activity.getResources().getString(R.string.User_tip_followself));
            return;
        }
        RequestParam params = new RequestParams();
        if (!StringUtil.isEmptyOrNull(source)) {
            params.add("source", source);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/follow/" + userid + "?", params, new FollowUserWithSourceCallback(this, userid, requestCode));
    }

    /**
     * Delegates with no room number, so the request carries only extraparam.
     */
    public void requestUserDetailByIdSimple(String userid) {
        requestUserDetailById(userid, null);
    }

    /**
     * Sets userid and clears usernumber on the shared event, the reverse of
     * requestUserDetailByNumber, so the callback can tell which kind of lookup was made.
     */
    public void requestUserDetailById(String userid, String roomnumber) {
        if (otherUserData == null) {
            otherUserData = new OtherUserData();
        }
        otherUserData.hashCode = callerHashCode;
        otherUserData.userid = userid;
        otherUserData.usernumber = null;
        RequestParams params = new RequestParams();
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            params.add("roomnumber", roomnumber);
        }
        postWithExtraParam(params, ApiConfig.baseUrl + "v5/users/detail/" + userid + "?");
    }

    /**
     * Adds extraparam=1 to the given set and sends it with a UserDetailCallback; both detail
     * lookups go through here.
     */
    private void postWithExtraParam(RequestParams params, String url) {
        params.add("extraparam", "1");
        HttpUtil.getInstance(application).request(url, params, new UserDetailCallback(this));
    }

    /**
     * Does nothing unless requestPersonVideo has created the holder; otherwise it fills the data
     * next to the stored user id and posts the same reused object.
     */
    void notifyVideoVoiceData(VideoVoiceData vvData) {
        if (userVideoVoiceData != null) {
            userVideoVoiceData.data = vvData;
            EventBus.getDefault().post(userVideoVoiceData);
        }
    }

    /**
     * The single path for profile saves from saveUserInfo and saveUserPhotos.
     */
    private void postUserSave(RequestParams params) {
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/users/save?", params, new SaveUserInfoCallback(this));

    }

    /**
     * Every skill field is added unconditionally, including null or empty values.
     */
    public void applySkill(BaseActivity activity, UpSkillParams params) {
        this.activity = activity;
        RequestParam requestParams = new RequestParams();
        requestParams.add("skill_type", params.skilltype);
        requestParams.add("skill_cover", params.skillcover);
        requestParams.add("skill_video", params.skillvideo);
        requestParams.add("skill_video_cover", params.skillvideocover);
        requestParams.add("skill_radio", params.skillradio);
        requestParams.add("price", params.skillprice);
        requestParams.add("radio_time", params.radio_time);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/skill/apply?", requestParams, new ApplySkillCallback(this));


    }

    /**
     * A null param still sends the request, with no fields.
     */
    public void applyShopper(BaseActivity activity, String tip, YuShangInfoParam param) {
        this.uploadTip = tip;
        this.activity = activity;
        RequestParam requestParam = new RequestParams();
        if (param != null) {

            if (!StringUtil.isEmptyOrNull(param.place)) {
                requestParam.add("place", param.place);
            }

            if (!StringUtil.isEmptyOrNull(param.player)) {
                requestParam.add("player", param.player);
            }
            if (!StringUtil.isEmptyOrNull(param.legal_person)) {
                requestParam.add("legal_person", param.legal_person);
            }
            if (!StringUtil.isEmptyOrNull(param.shop_age)) {
                requestParam.add("shop_age", param.shop_age);
            }
            if (!StringUtil.isEmptyOrNull(param.business_license)) {
                // Paths for the licence and both identity images are wrapped in File objects so
                // they go out as file parts of the multipart request.
                File businessIcon = new File(param.business_license);
                requestParam.add("business_license", businessIcon);
            }
            if (!StringUtil.isEmptyOrNull(param.sfz_zm)) {
                File front = new File(param.sfz_zm);
                requestParam.add("sfz_zm", front);
            }
            if (!StringUtil.isEmptyOrNull(param.sfz_fm)) {

                File back = new File(param.sfz_fm);
                requestParam.add("sfz_fm", back);

            }

            if (!StringUtil.isEmptyOrNull(param.shenfen)) {
                // Some fields are sent under different names: shenfen as shop_player, address as
                // shop_address and fanwei as shop_range.
                requestParam.add("shop_player", param.shenfen);
            }
            if (!StringUtil.isEmptyOrNull(param.address)) {
                requestParam.add("shop_address", param.address);
            }
            if (!StringUtil.isEmptyOrNull(param.fanwei)) {
                requestParam.add("shop_range", param.fanwei);
            }
        }

        HttpUtil.getInstance(application).requestMultipart(ApiConfig.baseUrl + "v5/apply/shoper?", requestParam, new ApplyShopperCallback(this));

    }

    /**
     * is_voice is added as "1" only for voice; for video it is left out entirely.
     */
    public void inviteOneToOne(BaseActivity activity, String touserid, boolean isvoice) {
        this.activity = activity;
        RequestParam params = new RequestParams();
        params.add("touserid", touserid);
        if (isvoice) {
            params.add("is_voice", 1 + "");
        }

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/onetoone/invite?", params, new InviteOneToOneCallback(this));

    }

    /**
     * Copies the caller hash code into the shared AuthStatusData and sends no parameters.
     */
    public void requestAuthStatus(BaseActivity activity) {
        this.activity = activity;
        if (authStatusData == null) {
            authStatusData = new AuthStatusData();
        }
        authStatusData.hashCode = callerHashCode;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/apply/status?", null, new AuthStatusCallback(this));

    }

    /**
     * activity must be non-null, since its resources give the progress text shown before the
     * upload starts.
     */
    public void uploadSpecialInfo(BaseActivity activity, UserSaveParams usp) {
        this.activity = activity;
        if (specialSubmitData == null) {
            specialSubmitData = new SpecialSubmitData();
        }
        specialSubmitData.hashCode = callerHashCode;
        RequestParam params = new RequestParams();
        if (!StringUtil.isEmptyOrNull(usp.nickname)) {
            // type becomes "1" with a nickname and "2" with an email; when both are present, type
            // is added twice, first 1 and then 2.
            params.add("nickname", usp.nickname);
            params.add("type", 1 + "");
        }
        if (!StringUtil.isEmptyOrNull(usp.livecover)) {
            // The live cover path is sent as a File part; the other fields are plain strings.
            File cover = new File(usp.livecover);
            params.add("cover", cover);
        }
        if (!StringUtil.isEmptyOrNull(usp.summary)) {
            params.add("autograph", usp.summary);
        }

        if (!StringUtil.isEmptyOrNull(usp.email)) {
            params.add("email", usp.email);//email
            params.add("type", 2 + "");
        }

        if (!StringUtil.isEmptyOrNull(usp.mobile)) {//number
            params.add("number", usp.mobile);
        }

        this.uploadTip = activity.getResources().getString(R.string.up_image_ing);
        this.activity.showProgress(uploadTip);
        HttpUtil.getInstance(application).requestMultipart(ApiConfig.baseUrl + "v5/apply/upload?", params, new UploadSpecialInfoCallback(this));


    }

    /**
     * Unlike applyShopper, the video, cover and audio paths are sent as plain strings, not File
     * objects.
     */
    public void postInviteInfo(BaseActivity activity, String videoFilepath, String videoCoverImgPath, String radioFilepath, String radioTime, String text) {
        this.activity = activity;
        if (postInviteInfoEvent == null) {
            postInviteInfoEvent = new PostInviteInfoEvent();
        }
        postInviteInfoEvent.hashCode = callerHashCode;
        RequestParam requestParams = new RequestParams();
        requestParams.add("method", "upload");
        if (!StringUtil.isEmptyOrNull(videoFilepath)) {
            requestParams.add("video", videoFilepath);
        }
        if (!StringUtil.isEmptyOrNull(videoCoverImgPath)) {
            requestParams.add("video_cover", videoCoverImgPath);
        }
        if (!StringUtil.isEmptyOrNull(radioFilepath)) {
            requestParams.add("radio", radioFilepath);
        }
        if (!StringUtil.isEmptyOrNull(radioTime)) {
            requestParams.add("radio_time", radioTime);
        }
        if (!StringUtil.isEmptyOrNull(text)) {
            requestParams.add("text", text);
        }

        HttpUtil.getInstance(application).requestMultipart(ApiConfig.baseUrl + "v5/apply/inviteInfo?", requestParams, new PostInviteInfoCallback(this));
    }

    /**
     * Sends only bank type and card number, under bank_no, and shares bindBankEvent and its hash
     * code with bindBankCard.
     */
    public void bindUserBank(BaseActivity activity, BindBankParams params) {
        this.activity = activity;
        if (bindBankEvent == null) {
            bindBankEvent = new BindBankEvent();
        }
        bindBankEvent.hashCode = callerHashCode;
        RequestParam requestParam = new RequestParams();
        if (!StringUtil.isEmptyOrNull(params.banktype)) {//銀行類型
            requestParam.add("banktype", params.banktype);
        }

        if (!StringUtil.isEmptyOrNull(params.bank_no)) {//银行卡号
            requestParam.add("bank_no", params.bank_no);
        }
        HttpUtil.getInstance(application).requestMultipart(ApiConfig.baseUrl + "v5/user/bindBank?", requestParam, new BindUserBankCallback(this));
    }

    /**
     * Sends no parameters; the callback is given this helper.
     */
    public void reportShareLog() {
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/school/shareLog?", null, new ShareLogCallback(this));
    }

    /**
     * A null params object still sends the save request, with no fields.
     */
    public void saveCompanyInfo(BaseActivity activity, QiYeSaveParams params) {
        this.activity = activity;
        RequestParam requestParams = new RequestParams();
        if (params != null) {
            if (!StringUtil.isEmptyOrNull(params.createtime)) {//成立时间
                requestParams.add("createtime", params.createtime);
            }

            if (!StringUtil.isEmptyOrNull(params.address)) {//企业地址
                requestParams.add("address", params.address);
            }

            if (!StringUtil.isEmptyOrNull(params.intro)) {//企业介绍
                requestParams.add("intro", params.intro);
            }

            if (!StringUtil.isEmptyOrNull(params.com_dbzp)) {
                requestParams.add("com_dbzp", params.com_dbzp);
            }

            // getRang is called twice, once for the check and once for the value sent.
            if (!StringUtil.isEmptyOrNull(params.getRang())) {//规模
                requestParams.add("rang", params.getRang());
            }

        }

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/companyInfo/save?", requestParams, new SaveCompanyInfoCallback(this));


    }
}
