/*
 * Builds HTTP list requests for live rooms, onetoone lists, edu and follow feeds, and hands the
 * parsed results to EventBus subscribers. It also has static helpers that open a room, course or
 * profile and do page arithmetic. Each loader lazily creates its status object, often stamps it
 * with requestTag, adds page, num and endpoint-specific query fields, then passes the URL, params
 * and that object to requestList or to a dedicated callback. The parse methods turn a JSON
 * response into a LiveItem list. dispatchLiveList finds the field that matches the target by
 * reference, stores the list on it and posts it. Several loaders share one status object, so
 * subscribers get the same instance whichever endpoint filled it.
 */
package com.bratetix.commonapp.livelist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.common.livelist.attention.AttentionUserEvent;
import com.bratetix.commonapp.module.course.CourseDetailActivity;
import com.bratetix.commonapp.module.hot.KeChengListEvent;
import com.bratetix.commonapp.module.hot.MingShiDianPingEvent;
import com.bratetix.commonapp.module.hot.kecheng.KCSortParam;
import com.bratetix.commonapp.module.hot.recommendview.GuiZuRecListData;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoStatus;
import com.bratetix.commonapp.module.hot.special.rec.SpecLiveStatus;
import com.bratetix.commonapp.module.hot.special.simple.SimpleLiveStatus;
import com.bratetix.commonapp.module.hot.spectag.SpecTagLiveListData;
import com.bratetix.commonapp.module.livelist.city.CityLiveStatus;
import com.bratetix.commonapp.module.livelist.city.NearLiveStatus;
import com.bratetix.commonapp.module.livelist.clan.ClanListStatus;
import com.bratetix.commonapp.module.livelist.gameshow.GameShowListStatus;
import com.bratetix.commonapp.module.livelist.hot.GetTecListEvent;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.HotRecStatus;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.module.livelist.oto.OtoListStatus;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.module.oto.hot.OtoHotStatus;
import com.bratetix.commonapp.module.oto.otonew.OtoNewStatus;
import com.bratetix.commonapp.module.room.AudioRoomLauncher;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.search.activity.SearchHotListStatus;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.livelist.GameShowListCate;
import com.bratetix.commonapp.pojo.livelist.GameShowListResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.LiveListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.HttpUtil.RequestParams;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * Starts each list request and keeps one reusable status or event object per list kind. Load
 * methods create their object lazily and stamp it before the request; dispatchLiveList hands
 * each result to the object of the list that asked for it.
 */
public class LiveListLoader {
    /**
     * Static, so it is shared by every LiveListLoader and by every static openLiveItem call. It is
     * created on the first audio item opened and bound to the activity passed then.
     */
    private static AudioRoomLauncher audioRoomLauncher;
    private HotRecStatus hotRecStatus;
    private GetTecListEvent tecListEvent;
    /**
     * Shared by more loaders than any other field: hot, mingjia, voice and video hot, random,
     * search, edu search, tag, follow and par1=hot lists all fill this one instance. A subscriber
     * cannot tell from the type alone which endpoint produced the list.
     */
    private HotLiveStatus hotLiveStatus;
    private GuiZuRecListData guiZuListData;
    private OtoHotStatus otoHotStatus;
    private KeChengListEvent keChengListEvent;
    private OtoNewStatus otoNewStatus;
    private SpecLiveStatus specLiveStatus;
    private SimpleLiveStatus simpleLiveStatus;
    private SimpleOtoStatus simpleOtoStatus;
    /**
     * Tagged through its tag field with the requested tag id, not through hashCode. Voice-tag,
     * anchor-tag and mingjia tag lists share it.
     */
    private TagListStatus tagListStatus;
    private ClanListStatus clanListStatus;
    private OtoListStatus otoListStatus;
    private CityLiveStatus cityLiveStatus;
    private NearLiveStatus nearLiveStatus;
    /**
     * Reused by the follow, guard, teacher and onetoone follow lists. Only the first three copy
     * requestTag into it.
     */
    private AttentionUserEvent attentionUserEvent;
    private NewLiveListStatus newLiveListStatus;
    private SearchHotListStatus searchHotListStatus;
    private GameShowListStatus gameShowListStatus;
    /**
     * Passed to HttpUtil.getInstance for every request and for parse-error handling, so each
     * request and error report goes through the same HttpUtil instance for this application.
     */
    Application application;
    /**
     * Stays 0 until setRequestTag is called. Loaders copy it into the status object at request
     * time, not when the response arrives.
     */
    private int requestTag;
    private MingShiDianPingEvent mingShiEvent;
    /**
     * Created only by loadLiveCateList and never compared in dispatchLiveList.
     */
    SpecTagLiveListData specTagData;

    public LiveListLoader(Application application) {
        this.application = application;
    }


    /**
     * Must be called before a load to take effect, because each loader reads the value once when
     * it builds its request. It affects only loaders that assign hashCode. Nearby, clan,
     * toutiao-rec, tag, city, tec, search-hot, game-show and the par1 follow/new lists leave
     * hashCode untouched.
     */
    public void setRequestTag(int requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * Unlike the other loaders, this one sends no query parameters and uses LiveCateListCallback
     * instead of requestList. The response never reaches a field compared in dispatchLiveList.
     */
    public void loadLiveCateList() {
        if (specTagData == null) {
            specTagData = new SpecTagLiveListData();
        }
        // A null parameter object is passed straight to HttpUtil, so the URL is sent with its
        // trailing "?" and nothing after it.
        RequestParam param = null;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/live/catelist?", param, new LiveCateListCallback(this));
    }

    /**
     * Typical loader shape. For example, page 2 and num 20 produce a request to baseUrl +
     * "v5/live/list/hot?" with page=2 and num=20, and the result is later matched to
     * hotLiveStatus.
     */
    public void loadHotLiveList(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        // The stamp is written before the request starts. A later call on the shared object
        // overwrites it, even while an earlier request is still in flight.
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/hot?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Same endpoint and status object as loadHotLiveList. The only difference is the extra
     * is_mingjia=1 field.
     */
    public void loadMingjiaHotLiveList(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("is_mingjia", "1");
        String url = ApiConfig.baseUrl + "v5/live/list/hot?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Uses the voicehot endpoint but fills the same hotLiveStatus as the plain hot list.
     */
    public void loadVoiceHotList(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/voicehot?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Here the stamp comes after building params. That order is harmless, because the stamp is
     * still written before requestList starts the request.
     */
    public void loadVideoHotList(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        hotLiveStatus.hashCode = requestTag;
        String url = ApiConfig.baseUrl + "v5/live/list/videohot?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * The keyword goes in the condition field unchanged. Results land in hotLiveStatus alongside
     * the non-search hot lists.
     */
    public void searchLiveList(int page, int num, String keyword) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("condition", keyword);
        String url = ApiConfig.baseUrl + "v5/live/list/search?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Sends only page and num to the "new" endpoint and fills newLiveListStatus.
     * loadOtoNewListByPar also fills that object.
     */
    public void loadNewLiveList(int page, int num) {
        if (newLiveListStatus == null) {
            newLiveListStatus = new NewLiveListStatus();
        }
        newLiveListStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/new?";
        requestList(url, params, newLiveListStatus);
    }

    /**
     * The cate argument is concatenated into the URL path unescaped, between "nearby/" and "?".
     * The result goes to NearbyLiveCallback with nearLiveStatus rather than through requestList.
     */
    public void loadNearbyLive(int page, int num, String cate, String lat, String lng) {
        if (nearLiveStatus == null) {
            nearLiveStatus = new NearLiveStatus();
        }

        // Declared as RequestParam but built as RequestParams. The assignment compiles only
        // because RequestParams is a RequestParam subtype.
        RequestParam params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // Coordinates are optional. For example, with lat empty and lng "121.5", only page, num
        // and lng are sent.
        if (!StringUtil.isEmptyOrNull(lat)) {
            params.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            params.add("lng", lng);
        }

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/live/list/nearby/" + cate + "?", params, new NearbyLiveCallback(this, nearLiveStatus));
    }

    /**
     * The tag id is part of the path, not a query field. For example, tag_id "7" yields
     * ".../anchor-tag/7?".
     */
    public void loadAnchorTagLive(int page, int num, String tag_id) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/anchor-tag/" + tag_id + "?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Same path pattern as loadAnchorTagLive but for voice tags. It also fills hotLiveStatus
     * rather than tagListStatus.
     */
    public void loadVoiceTagLive(int page, int num, String tag_id) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/voice-tag/" + tag_id + "?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Anchor-tag list with is_mingjia=1, filling hotLiveStatus. loadMingjiaTagList hits the same
     * URL but fills tagListStatus.
     */
    public void loadMingjiaAnchorTagLive(int page, int num, String tag_id) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("is_mingjia", "1");
        String url = ApiConfig.baseUrl + "v5/live/list/anchor-tag/" + tag_id + "?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Onetoone anchor-tag list. Unlike the other loaders, its URL has no trailing "?", so query
     * fields are appended to the bare path. It shares otoHotStatus with loadOtoHotListPage.
     */
    public void loadOtoAnchorTagList(int page, int num, String tag_id) {
        if (otoHotStatus == null) {
            otoHotStatus = new OtoHotStatus();
        }
        otoHotStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/onetoone/list/anchor-tag/" + tag_id;
        requestList(url, params, otoHotStatus);
    }

    /**
     * Always asks for page 0 with 3 items and does not stamp hotRecStatus.
     */
    public void loadToutiaoRecList() {
        if (hotRecStatus == null) {
            hotRecStatus = new HotRecStatus();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(0));
        params.add("num", String.valueOf(3));
        String url = ApiConfig.baseUrl + "v5/live/list/toutiao?";
        requestList(url, params, hotRecStatus);
    }

    /**
     * Follow list delivered as attentionUserEvent. loadFollowLiveList hits the same URL but
     * delivers through hotLiveStatus.
     */
    public void loadFollowList(int page, int num) {
        if (attentionUserEvent == null) {
            attentionUserEvent = new AttentionUserEvent();
        }
        attentionUserEvent.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/follow?";
        requestList(url, params, attentionUserEvent);
    }

    /**
     * The edu list endpoint is chosen by the type field; here type=guard. It shares
     * attentionUserEvent with the follow and teacher lists.
     */
    public void loadGuardList(int page, int num) {
        if (attentionUserEvent == null) {
            attentionUserEvent = new AttentionUserEvent();
        }
        attentionUserEvent.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", "guard");
        String url = ApiConfig.baseUrl + "v5/edu/list?";
        requestList(url, params, attentionUserEvent);
    }

    /**
     * Follows endpoint restricted with is_class=1. It shares keChengListEvent with the edu hot and
     * KeCheng lists.
     */
    public void loadClassFollows(int page, int num) {
        if (keChengListEvent == null) {
            keChengListEvent = new KeChengListEvent();
        }
        keChengListEvent.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("is_class", "1");
        String url = ApiConfig.baseUrl + "v5/follows?";
        requestList(url, params, keChengListEvent);
    }

    /**
     * Edu list with type=teacher for the given userid, delivered through attentionUserEvent.
     */
    public void loadTeacherList(int page, int num, String userid) {
        if (attentionUserEvent == null) {
            attentionUserEvent = new AttentionUserEvent();
        }
        attentionUserEvent.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", "teacher");
        params.add("userid", userid);
        String url = ApiConfig.baseUrl + "v5/edu/list?";
        requestList(url, params, attentionUserEvent);
    }

    /**
     * clanid is sent as a query field. clanListStatus is never stamped with requestTag.
     */
    public void loadClanList(int page, int num, String clanid) {
        if (clanListStatus == null) {
            clanListStatus = new ClanListStatus();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("clanid", clanid);
        String url = ApiConfig.baseUrl + "v5/live/list/clan?";
        requestList(url, params, clanListStatus);
    }

    /**
     * Records the tag id on tagListStatus before the request, so subscribers can read which tag
     * the list belongs to.
     */
    public void loadVoiceTagList(int page, int num, String tag_id) {
        if (tagListStatus == null) {
            tagListStatus = new TagListStatus();
        }
        tagListStatus.tag = tag_id;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/voice-tag/" + tag_id + "?";
        requestList(url, params, tagListStatus);
    }

    /**
     * Same endpoint as loadAnchorTagLive, but the result is delivered through tagListStatus with
     * its tag field set.
     */
    public void loadAnchorTagListByTag(int page, int num, String tag_id) {
        if (tagListStatus == null) {
            tagListStatus = new TagListStatus();
        }
        tagListStatus.tag = tag_id;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/anchor-tag/" + tag_id + "?";
        requestList(url, params, tagListStatus);
    }

    /**
     * Edu list with type=hot, delivered through keChengListEvent.
     */
    public void loadEduHotList(int page, int num) {
        if (keChengListEvent == null) {
            keChengListEvent = new KeChengListEvent();
        }
        keChengListEvent.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", "hot");
        String url = ApiConfig.baseUrl + "v5/edu/list?";
        requestList(url, params, keChengListEvent);
    }

    /**
     * Despite the method name, the onetoone hot endpoint fills otoNewStatus here. OtoNewStatus
     * subscribers receive it, not OtoHotStatus ones.
     */
    public void loadOtoHotList(int page, int num) {
        if (otoNewStatus == null) {
            otoNewStatus = new OtoNewStatus();
        }
        otoNewStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/onetoone/list/hot?";
        requestList(url, params, otoNewStatus);
    }

    /**
     * Generic onetoone list selected by par1=hot. It is delivered through hotLiveStatus, so it
     * shares that object with the live hot lists.
     */
    public void loadOtoHotListByPar(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        RequestParams params = new RequestParams();
        params.add("par1", "hot");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        hotLiveStatus.hashCode = requestTag;
        String url = ApiConfig.baseUrl + "v5/onetoone_list?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * par1=follow on the onetoone list. The result goes to attentionUserEvent without updating its
     * hashCode.
     */
    public void loadOtoFollowList(int page, int num) {
        if (attentionUserEvent == null) {
            attentionUserEvent = new AttentionUserEvent();
        }
        RequestParams params = new RequestParams();
        params.add("par1", "follow");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/onetoone_list?";
        requestList(url, params, attentionUserEvent);
    }

    /**
     * par1=new on the onetoone list. It fills newLiveListStatus, the same object as
     * loadNewLiveList, without stamping it.
     */
    public void loadOtoNewListByPar(int page, int num) {
        if (newLiveListStatus == null) {
            newLiveListStatus = new NewLiveListStatus();
        }
        RequestParams params = new RequestParams();
        params.add("par1", "new");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/onetoone_list?";
        requestList(url, params, newLiveListStatus);
    }

    /**
     * Shared body of the onetoone filter loaders. An empty or null fav or score is simply not
     * sent.
     */
    private void loadOtoListFiltered(int page, int num, String fav, String score) {
        if (otoListStatus == null) {
            otoListStatus = new OtoListStatus();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(fav)) {
            params.add("fav", fav);
        }
        if (!StringUtil.isEmptyOrNull(score)) {
            params.add("score", score);
        }
        String url = ApiConfig.baseUrl + "v5/live/list/onetoone?";
        requestList(url, params, otoListStatus);
    }

    /**
     * Sends fav=1. The empty score string is skipped, so no score field is sent.
     */
    public void loadRecommendLive(int page, int num) {
        loadOtoListFiltered(page, num, "1", "");
    }

    /**
     * Sends score=5 and no fav field.
     */
    public void loadOtoListScore5(int page, int num) {
        loadOtoListFiltered(page, num, "", "5");
    }

    /**
     * Sends score=4 and no fav field.
     */
    public void loadOtoListScore4(int page, int num) {
        loadOtoListFiltered(page, num, "", "4");
    }

    /**
     * Sends score=3 and no fav field.
     */
    public void loadOtoListScore3(int page, int num) {
        loadOtoListFiltered(page, num, "", "3");
    }

    /**
     * "0" is not empty, so score=0 is sent explicitly, unlike the fav-only variant, which omits
     * score.
     */
    public void loadOtoListNoScore(int page, int num) {
        loadOtoListFiltered(page, num, "", "0");
    }

    /**
     * Same URL as loadOtoHotList, but the result goes to otoHotStatus instead of otoNewStatus.
     */
    public void loadOtoHotListPage(int page, int num) {
        if (otoHotStatus == null) {
            otoHotStatus = new OtoHotStatus();
        }
        otoHotStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/onetoone/list/hot?";
        requestList(url, params, otoHotStatus);
    }

    /**
     * Anchor-tag list with is_mingjia=1, delivered through tagListStatus with its tag set to
     * tag_id.
     */
    public void loadMingjiaTagList(int page, int num, String tag_id) {
        if (tagListStatus == null) {
            tagListStatus = new TagListStatus();
        }
        tagListStatus.tag = tag_id;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("is_mingjia", "1");
        String url = ApiConfig.baseUrl + "v5/live/list/anchor-tag/" + tag_id + "?";
        requestList(url, params, tagListStatus);
    }

    /**
     * The recommend list is delivered through guiZuListData, stamped with requestTag.
     */
    public void loadGuiZuRecList(int page, int num) {
        if (guiZuListData == null) {
            guiZuListData = new GuiZuRecListData();
        }
        guiZuListData.hashCode = requestTag;

        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String URL = ApiConfig.baseUrl + "v5/guizhu/recommendList?";
        requestList(URL, params, guiZuListData);
    }

    /**
     * Fixed first page of 10 hot items, kept in its own simpleLiveStatus so it does not disturb
     * the paged hotLiveStatus.
     */
    public void loadSimpleLiveList() {
        if (simpleLiveStatus == null) {
            simpleLiveStatus = new SimpleLiveStatus();
        }
        simpleLiveStatus.hashCode = requestTag;

        RequestParams params = new RequestParams();
        params.add("page", "0");
        params.add("num", "10");
        String url = ApiConfig.baseUrl + "v5/live/list/hot?";
        requestList(url, params, simpleLiveStatus);
    }

    /**
     * Hot list with orderby=rand, sharing hotLiveStatus with the other hot lists.
     */
    public void loadRandomHotList(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("orderby", "rand");
        String url = ApiConfig.baseUrl + "v5/live/list/hot?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Same follow endpoint as loadFollowList, but delivered through hotLiveStatus rather than
     * attentionUserEvent.
     */
    public void loadFollowLiveList(int page, int num) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        hotLiveStatus.hashCode = requestTag;
        String url = ApiConfig.baseUrl + "v5/live/list/follow?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Fixed page 0 with 10 items from the toutiao endpoint, kept separate from
     * loadToutiaoRecList's hotRecStatus.
     */
    public void loadSpecToutiaoList() {
        if (specLiveStatus == null) {
            specLiveStatus = new SpecLiveStatus();
        }
        specLiveStatus.hashCode = requestTag;

        RequestParams params = new RequestParams();
        params.add("page", "0");
        params.add("num", "10");
        String url = ApiConfig.baseUrl + "v5/live/list/toutiao?";
        requestList(url, params, specLiveStatus);
    }

    /**
     * Fixed page 0 with 10 items from the onetoone hot endpoint, delivered through
     * simpleOtoStatus.
     */
    public void loadSimpleOtoList() {
        if (simpleOtoStatus == null) {
            simpleOtoStatus = new SimpleOtoStatus();
        }
        simpleOtoStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", "0");
        params.add("num", "10");
        String url = ApiConfig.baseUrl + "v5/onetoone/list/hot?";
        requestList(url, params, simpleOtoStatus);
    }

    /**
     * Edu list with type=anchor-tag. The tag and orderby fields are optional, so a null or empty
     * tag_id and a null param both fall back to the unfiltered, default-ordered list.
     */
    public void loadKeChengList(int page, int num, String tag_id, KCSortParam param) {
        if (keChengListEvent == null) {
            keChengListEvent = new KeChengListEvent();
        }
        keChengListEvent.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", "anchor-tag");
        if (!StringUtil.isEmptyOrNull(tag_id)) {
            params.add("tag", tag_id);
        }
        // The null check comes first, so passing no sort parameter is allowed.
        if (param != null && !StringUtil.isEmptyOrNull(param.orderby)) {
            params.add("orderby", param.orderby);
        }
        String url = ApiConfig.baseUrl + "v5/edu/list?";
        requestList(url, params, keChengListEvent);
    }

    /**
     * Edu search with type=search. The result is delivered through hotLiveStatus, not
     * keChengListEvent.
     */
    public void searchEduList(int page, int num, String keyword) {
        if (hotLiveStatus == null) {
            hotLiveStatus = new HotLiveStatus();
        }
        hotLiveStatus.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("condition", keyword);
        params.add("type", "search");
        String url = ApiConfig.baseUrl + "v5/edu/list?";
        requestList(url, params, hotLiveStatus);
    }

    /**
     * Same nearby path shape as loadNearbyLive, with region in the path and no coordinates. It
     * goes through requestList into cityLiveStatus instead of the nearby callback.
     */
    public void loadCityNearbyList(int page, int num, String region) {
        if (cityLiveStatus == null) {
            cityLiveStatus = new CityLiveStatus();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/nearby/" + region + "?";
        requestList(url, params, cityLiveStatus);
    }

    /**
     * Takes num as a string and sends no page. A null or empty num leaves the request without any
     * query fields.
     */
    public void loadTecList(String num) {
        if (tecListEvent == null) {
            tecListEvent = new GetTecListEvent();
        }
        RequestParams params = new RequestParams();
        if (!StringUtil.isEmptyOrNull(num)) {
            params.add("num", num);
        }
        String url = ApiConfig.baseUrl + "v5/live/list/tec?";
        requestList(url, params, tecListEvent);
    }

    /**
     * Hot endpoint delivered through searchHotListStatus, so a search screen's list does not share
     * hotLiveStatus.
     */
    public void loadSearchHotList(int page, int num) {
        if (searchHotListStatus == null) {
            searchHotListStatus = new SearchHotListStatus();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/live/list/hot?";
        requestList(url, params, searchHotListStatus);
    }

    /**
     * Requests categories with datatype=game through GameShowListCallback, passing
     * gameShowListStatus directly. That object is also a dispatchLiveList target.
     */
    public void loadGameShowCateList(int page, int num) {
        if (gameShowListStatus == null) {
            gameShowListStatus = new GameShowListStatus();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("datatype", "game");
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/show_list_cate?", params, new GameShowListCallback(this, gameShowListStatus));
    }

    /**
     * Post category endpoint with is_mingshi=1, delivered through mingShiEvent.
     */
    public void loadMingShiCateList(int page, int num) {
        if (mingShiEvent == null) {
            mingShiEvent = new MingShiDianPingEvent();
        }
        mingShiEvent.hashCode = requestTag;
        RequestParams params = new RequestParams();
        params.add("is_mingshi", "1");
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String url = ApiConfig.baseUrl + "v5/post/cate?";
        requestList(url, params, mingShiEvent);
    }

    /**
     * Common path for most loaders. The target must be one of this loader's status fields for
     * dispatchLiveList to recognise it, because the match is by reference.
     */
    private void requestList(String url, RequestParams params, Object target) {
        HttpUtil.getInstance(application).request(url, params, new LiveListCallback(this, target));
    }

    /**
     * Returns the data list only when api_code is exactly the string "200". Any other code returns
     * null without calling the error handler. A parse exception calls handleParseError and also
     * returns null.
     */
    ArrayList<LiveItem> parseLiveList(CallMessage retObj, String retData) {
        ArrayList<LiveItem> livelist = null;
        Gson g = new Gson();
        try {
            // If Gson yields null or the response has no api_code, the following call throws. The
            // catch then handles it like malformed JSON.
            LiveListResponse data = g.fromJson(retData, LiveListResponse.class);
            if (data.getApi_code().equals("200")) {
                livelist = data.data;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(retObj, retData);
        }
        return livelist;
    }

    /**
     * Flattens categories into one list, with a header item before each category's first entry.
     * For example, category A with 2 items, B with 0 and C with 1 gives [headA, a1, a2, headC,
     * c1]. An empty category gets no header.
     */
    ArrayList<LiveItem> parseGameShowList(CallMessage retObj, String retData) {
        ArrayList<LiveItem> livelist = new ArrayList<>();
        Gson g = new Gson();
        try {
            GameShowListResponse data = g.fromJson(retData, GameShowListResponse.class);
            if (data.getApi_code().equals("200")) {
                // A null data array, at either level, throws inside the try and ends in the catch,
                // which returns null.
                for (GameShowListCate item : data.data) {
                    ArrayList<LiveItem> datalist = item.data;
                    int size = datalist.size();
                    for (int i = 0; i < size; i++) {
                        if (i == 0) {//需要添加一个当作标题

                            // The header is a fresh, otherwise empty LiveItem whose only content
                            // is the category and the head flag.
                            LiveItem headDttaItem = new LiveItem();
                            headDttaItem.native_cate = item;//设置标题元素
                            headDttaItem.native_isHead = true;
                            livelist.add(headDttaItem);
                        }
                        //普通的数据元素
                        LiveItem dataItem = datalist.get(i);
                        // The parsed items themselves are modified: each one gets a reference back
                        // to its category and a false head flag.
                        dataItem.native_cate = item;
                        dataItem.native_isHead = false;
                        livelist.add(dataItem);
                    }
                }
            } else {
                // A non-200 code discards the empty list and returns null, matching parseLiveList.
                livelist = null;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(retObj, retData);
            // Any list built before the failure is dropped, so callers receive either a complete
            // flattened list or null.
            livelist = null;
        }
        return livelist;
    }

    // Posts the loaded list with the status event of the request that loaded it.
    void dispatchLiveList(Object target, ArrayList<LiveItem> livelist) {
        // Every field is checked in turn, with no early return. Each field holds its own new
        // instance, so at most one branch matches a target created by a loader. The livelist is
        // stored and posted as is, including null.
        if (tecListEvent == target) {
            tecListEvent.livelist = livelist;
            EventBus.getDefault().post(tecListEvent);
        }

        if (hotRecStatus == target) {
            hotRecStatus.livelist = livelist;
            EventBus.getDefault().post(hotRecStatus);
        }

        // Because this instance is shared by many loaders, each post replaces the list that
        // earlier subscribers may still hold a reference to.
        if (hotLiveStatus == target) {
            hotLiveStatus.livelist = livelist;
            EventBus.getDefault().post(hotLiveStatus);
        }
        if (tagListStatus == target) {
            tagListStatus.livelist = livelist;
            EventBus.getDefault().post(tagListStatus);
        }
        if (attentionUserEvent == target) {
            attentionUserEvent.livelist = livelist;
            EventBus.getDefault().post(attentionUserEvent);
        }
        if (newLiveListStatus == target) {
            newLiveListStatus.livelist = livelist;
            EventBus.getDefault().post(newLiveListStatus);
        }
        if (cityLiveStatus == target) {
            cityLiveStatus.livelist = livelist;
            EventBus.getDefault().post(cityLiveStatus);
        }
        if (gameShowListStatus == target) {
            gameShowListStatus.livelist = livelist;
            EventBus.getDefault().post(gameShowListStatus);
        }
        if (otoListStatus == target) {
            otoListStatus.livelist = livelist;
            EventBus.getDefault().post(otoListStatus);
        }
        if (nearLiveStatus == target) {
            nearLiveStatus.livelist = livelist;
            EventBus.getDefault().post(nearLiveStatus);
        }
        if (clanListStatus == target) {
            clanListStatus.livelist = livelist;
            EventBus.getDefault().post(clanListStatus);
        }
        if (searchHotListStatus == target) {
            searchHotListStatus.livelist = livelist;
            EventBus.getDefault().post(searchHotListStatus);
        }
        if (specLiveStatus == target) {
            specLiveStatus.livelist = livelist;
            EventBus.getDefault().post(specLiveStatus);
        }
        if (simpleLiveStatus == target) {
            simpleLiveStatus.livelist = livelist;
            EventBus.getDefault().post(simpleLiveStatus);
        }
        if (simpleOtoStatus == target) {
            simpleOtoStatus.livelist = livelist;
            EventBus.getDefault().post(simpleOtoStatus);
        }
        if (otoHotStatus == target) {
            otoHotStatus.livelist = livelist;
            EventBus.getDefault().post(otoHotStatus);
        }
        if (keChengListEvent == target) {
            keChengListEvent.livelist = livelist;
            EventBus.getDefault().post(keChengListEvent);
        }
        if (otoNewStatus == target) {
            otoNewStatus.livelist = livelist;
            EventBus.getDefault().post(otoNewStatus);
        }
        if (guiZuListData == target) {
            guiZuListData.livelist = livelist;
            EventBus.getDefault().post(guiZuListData);
        }
        if (mingShiEvent == target) {
            mingShiEvent.livelist = livelist;
            EventBus.getDefault().post(mingShiEvent);
        }
    }

    /**
     * Audio items are checked first, so an audio item that is also live opens the audio room.
     * Items that are neither audio nor live open the anchor's profile.
     */
    public static void openLiveItem(Activity activity, LiveItem liveItem) {
        // Both room branches read liveItem.anchor without a null check, so anchor must be present
        // for audio and live items.
        if (liveItem.isAudioItem()) {
            Intent rIntent = new Intent();
            rIntent.putExtra("ROOMNUMBER", liveItem.anchor.haoma);
            rIntent.putExtra("THISCOVER", liveItem.anchor.live_banner);
            rIntent.putExtra("ROOMQUICKSKIP", false);

            rIntent.putExtra("VIEWERSOURCE", liveItem.viewer_source);
            // Built once from the first activity and kept in the static field. Later calls reuse
            // it and pass their own activity to enterRoom.
            if (audioRoomLauncher == null) {
                // The activity must be a BaseActivity, or this cast throws ClassCastException.
                audioRoomLauncher = new AudioRoomLauncher((BaseActivity) activity);
            }
            // A second intent that carries only the anchor's USERID, passed to enterRoom alongside
            // the room intent.
            Intent routerIntent = new Intent();
            routerIntent.putExtra("USERID", liveItem.anchor.id);
            audioRoomLauncher.enterRoom((BaseActivity) activity, liveItem.anchor.haoma, routerIntent, rIntent);
        } else if (liveItem.isLiving()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", liveItem.anchor.haoma);
            intent.putExtra("THISCOVER", liveItem.anchor.live_banner);
            intent.putExtra("ROOMQUICKSKIP", false);

            intent.putExtra("VIEWERSOURCE", liveItem.viewer_source);

            WatchLiveActivity.start(activity, intent);
        } else {
            // Fallback for items that are neither audio nor live.
            openUserInfo(activity, liveItem.anchor);
        }
    }


    /**
     * Puts the whole anchor object into the COURSEDETAIL extra and starts CourseDetailActivity
     * directly, without the router.
     */
    public static void openCourseDetail(Activity context, LiveItem liveItem) {
        Intent intent1 = new Intent();
        intent1.putExtra("COURSEDETAIL", liveItem.anchor);
        intent1.setClass(context, CourseDetailActivity.class);
        context.startActivity(intent1);
    }

    /**
     * Starts whatever the router has registered under the name USERINFOACTIVITY, passing the
     * user's id and live_banner.
     */
    public static void openUserInfo(Activity activity, User user) {
        Intent userInfo = new Intent();
        userInfo.putExtra("USERID", user.id);
        userInfo.putExtra("THISCOVER", user.live_banner);
        ActivityRouter.of("USERINFOACTIVITY").start(activity, userInfo);
    }


    /**
     * Convenience overload with offset 0.
     */
    public static int countPages(ArrayList<LiveItem> list, int limit) {
        return countPages(list, limit, 0);
    }

    /**
     * Counts complete pages by integer division. For example, 25 items with limit 10 and offset 0
     * give 2, and with offset 5 give 3. An empty or null list returns 0 before dividing. A limit
     * of 0 with a non-empty list throws ArithmeticException.
     */
    public static int countPages(ArrayList<LiveItem> list, int limit, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return (list.size() + offset) / limit;
    }

    /**
     * Convenience overload with offset 0.
     */
    public static boolean isFullPage(ArrayList<LiveItem> list, int limit) {
        return isFullPage(list, limit, 0);
    }

    /**
     * True when the total lands exactly on a page boundary, for example 20 items with limit 10,
     * but not 25. An empty or null list is never full. A limit of 0 with a non-empty list throws
     * ArithmeticException.
     */
    public static boolean isFullPage(ArrayList<LiveItem> list, int limit, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return (list.size() + offset) % limit == 0;
    }
}
