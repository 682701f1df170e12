/*
 * Builds request parameters for fan, follow, company-follow and person-search lists, sends them
 * through HttpUtil with a RenMaiRequestCallback given this repository, and publishes results on
 * the default EventBus. Two fields decide what gets posted: renMaiResponse, created lazily by the
 * list loads and replaced by parseResponse with each parsed body, and searchResultEvent, created
 * by the search methods and cleared by the list loads. parseResponse turns the JSON body into
 * items and dispatchResults posts them, tagging each event with requestHashCode as it stands at
 * dispatch time. Static helpers infer paging from list sizes.
 */
package com.bratetix.commonapp.module.renmai;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.renmai.event.RenMaiItem;
import com.bratetix.commonapp.module.renmai.event.RenMaiResponse;
import com.bratetix.commonapp.module.renmai.event.RenMaiResultEvent;
import com.bratetix.commonapp.module.renmai.event.SearchResultEvent;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RenMaiRepository {

    private Application application;
    private SearchResultEvent searchResultEvent;
    private BaseActivity activity;
    private RenMaiResultEvent renMaiResultEvent;
    private RenMaiResponse renMaiResponse;

    public RenMaiRepository(Application application) {
        this.application = application;
    }

    /**
     * Requests up to 1000 entries of the given page in one call. "condition" is only sent when
     * cool is non-empty.
     */
    public void loadFans(String userid, String cool, int page) {
        // Clearing the search event first means the next dispatchResults posts only the
        // RenMaiResponse, not a search event left from an earlier search.
        searchResultEvent = null;
        // Created here so dispatchResults has an object to post even before parseResponse has run;
        // afterwards it is replaced by each parsed body.
        if (renMaiResponse == null) {
            renMaiResponse = new RenMaiResponse();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("user_id", userid);
        params.add("page", String.valueOf(page));
        params.add("num", "1000");
        if (!StringUtil.isEmptyOrNull(cool)) {
            params.add("condition", cool);
        }
        String urlFan = ApiConfig.baseUrl + "v5/fans?";
        requestData(urlFan, params);
    }

    /**
     * Same request shape as loadFans but against the follows endpoint; condition is sent only when
     * cool is non-empty.
     */
    public void loadFollows(String userid, String cool, int page) {
        searchResultEvent = null;
        if (renMaiResponse == null) {
            renMaiResponse = new RenMaiResponse();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("user_id", userid);
        params.add("page", String.valueOf(page));
        params.add("num", "1000");
        if (!StringUtil.isEmptyOrNull(cool)) {
            params.add("condition", cool);
        }
        String urlFollow = ApiConfig.baseUrl + "v5/follows?";
        requestData(urlFollow, params);
    }

    /**
     * Sends a person search with player 4. The search event is reused across calls rather than
     * recreated, and renMaiResponse is left as it is, so if it is non-null it is posted as well.
     */
    public void searchPeople(String userid, String search, int page) {
        // A non-null searchResultEvent makes dispatchResults post a search event. Fan and follow
        // loads reset it.
        if (searchResultEvent == null) {
            searchResultEvent = new SearchResultEvent();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("user_id", userid);
        params.add("page", String.valueOf(page));
        params.add("num", "1000");
        params.add("type", "person");
        params.add("player", "4");
        if (!StringUtil.isEmptyOrNull(search)) {
            params.add("condition", search);
        }

        String urlSearch = ApiConfig.baseUrl + "v5/search?";
        requestData(urlSearch, params);
    }

    /**
     * Identical to searchPeople except that player is sent as 2.
     */
    public void searchPeopleAlt(String userid, String search, int page) {
        if (searchResultEvent == null) {
            searchResultEvent = new SearchResultEvent();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("user_id", userid);
        params.add("page", String.valueOf(page));
        params.add("num", "1000");
        params.add("type", "person");
        params.add("player", "2");
        if (!StringUtil.isEmptyOrNull(search)) {
            params.add("condition", search);
        }

        String urlSearch = ApiConfig.baseUrl + "v5/search?";
        requestData(urlSearch, params);
    }

    public void searchPeopleCopy(String userid, String search, int page) {
        if (searchResultEvent == null) {
            searchResultEvent = new SearchResultEvent();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("user_id", userid);
        params.add("page", String.valueOf(page));
        params.add("num", "1000");
        params.add("type", "person");
        params.add("player", "4");
        if (!StringUtil.isEmptyOrNull(search)) {
            params.add("condition", search);
        }

        String urlSearch = ApiConfig.baseUrl + "v5/search?";
        requestData(urlSearch, params);
    }

    /**
     * Copied onto each event in dispatchResults; because it is read when the response arrives, a
     * setRequestHashCode call made before then changes the tag on an earlier request's results.
     */
    private int requestHashCode;

    public void setRequestHashCode(int requestHashCode) {
        this.requestHashCode = requestHashCode;
    }

    /**
     * Hits the follows endpoint for page 0 only, filtered by the company parameter from the second
     * argument, and sends no condition.
     */
    public void loadCompanyFollows(String userid, String userid1) {
        searchResultEvent = null;
        if (renMaiResponse == null) {
            renMaiResponse = new RenMaiResponse();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("user_id", userid);
        params.add("page", "0");
        params.add("num", "1000");
        params.add("company",userid1);
        String urlFollowCompany = ApiConfig.baseUrl + "v5/follows?";//公司列表
        requestData(urlFollowCompany, params);
    }

    private void requestData(String url, HttpUtil.RequestParams params) {
        HttpUtil.getInstance(application).request(url, params, new RenMaiRequestCallback(this));
    }

    /**
     * For a search, every item is flagged isSearchItem, which makes RenMaiAdapter read fields from
     * the item itself instead of its user; data must be non-null in that case or data.size()
     * throws.
     */
    void dispatchResults(ArrayList<RenMaiItem> data) {
        if (renMaiResponse != null) {
            renMaiResponse.hashCode = requestHashCode;
            EventBus.getDefault().post(renMaiResponse);
        }
        if (searchResultEvent != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).isSearchItem = true;
            }
            searchResultEvent.list = data;
            searchResultEvent.hashCode = requestHashCode;
            EventBus.getDefault().post(searchResultEvent);
        }
    }

    /**
     * Returns the data list only when api_code is "200"; any other code yields null while
     * renMaiResponse still holds the parsed body. Any exception, such as a null body or null
     * api_code, goes to handleParseError and also yields null.
     */
    ArrayList<RenMaiItem> parseResponse(CallMessage callMessage, String data) {
        ArrayList<RenMaiItem> arrayList = null;
        try {
            Gson gs = new Gson();
            renMaiResponse = gs.fromJson(data, RenMaiResponse.class);
            if (renMaiResponse.getApi_code().equals("200")) {
                arrayList = renMaiResponse.data;
            }

        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(callMessage, data);
        }
        return arrayList;
    }

    /**
     * True when the list is non-empty and its size is an exact multiple of pagesize: with pagesize
     * 10, 20 items give true and 25 give false. An empty or null list gives false, and pagesize 0
     * throws ArithmeticException.
     */
    public static boolean isPageFull(ArrayList<RenMaiItem> items, int pagesize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        return items.size() % pagesize == 0;
    }

    /**
     * Counts whole pages by integer division: 25 items with pagesize 10 give 2; an empty or null
     * list gives 0.
     */
    public static int getPageCount(ArrayList<RenMaiItem> items, int pagesize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return items.size() / pagesize;
    }

    /**
     * Unlike the other searches, this takes the page size from num and sends neither user_id nor
     * player, and condition is added even when search is empty or null.
     */
    public void searchPeoplePage(int page, int num, String search) {
        if (searchResultEvent == null) {
            searchResultEvent = new SearchResultEvent();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("type", "person");
        params.add("condition", search);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        String urlSearch = ApiConfig.baseUrl + "v5/search?";
        requestData(urlSearch, params);
    }


}
