/*
 * Sends the project module's HTTP requests through HttpUtil and turns the replies into EventBus
 * posts. Each search method creates the event object it fills on first use, builds form parameters
 * and hands them to postSearch. The SearchCallback there calls parseCompanies and then
 * dispatchResults. The event objects live in fields and are reused across calls. publishProject
 * works apart from these: it keeps the calling activity and answers through PublishCallback with
 * uploadEvent. Call setRequestId before a search so the events that copy it carry the id.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.juben.pojo.GetMingShiEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyResponse;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanySearchEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.ProjectSaveParams;
import com.bratetix.commonapp.module.xiangmu.pojo.SearchAllProducerEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.SearchProducerEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.UploadProjectEvent;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.HttpUtil.RequestParams;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class ProjectRequests {
    /**
     * Set by publishProject and used by PublishCallback to show errors and toasts; it stays null
     * until the first publish.
     */
    BaseActivity activity;
    Application application;
    private GetMingShiEvent mingShiEvent;
    /**
     * Copied into the hashCode field of events at request time or at dispatch time; it is 0 until
     * setRequestId is called.
     */
    private int requestId;
    private SearchAllProducerEvent searchAllProducerEvent;
    private SearchProducerEvent searchProducerEvent;
    /**
     * Each reply that Gson parses replaces this field, whatever search sent it, so dispatchResults
     * keeps posting it after later searches too.
     */
    private CompanyResponse companyResponse;
    private CompanySearchEvent companySearchEvent;
    /**
     * Created on the first publish and reused; PublishCallback fills it and posts it.
     */
    UploadProjectEvent uploadEvent;

    public ProjectRequests(Application application) {
        this.application = application;
    }

    /**
     * Searches people with player "2" who match the condition. page is the page and num the page size.
     */
    public void searchProducers(int page, int num, String condition) {
        // The event is created once and kept, which also makes dispatchResults post it for every
        // later search reply.
        if (this.searchProducerEvent == null) {
            this.searchProducerEvent = new SearchProducerEvent();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "person");
        requestParams.add("player", "2");
        requestParams.add("condition", condition);
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        postSearch(ApiConfig.baseUrl + "v5/search?", requestParams);
    }

    /**
     * Parses a reply into CompanyResponse and returns its data when api_code is "200", and null
     * otherwise. Any exception, such as a reply Gson cannot read, goes to
     * HttpUtil.handleParseError and also gives null, which dispatchResults handles like a failed
     * request.
     */
    ArrayList<CompanyItem> parseCompanies(CallMessage callMessage, String result) {
        ArrayList<CompanyItem> arrayList;
        try {
            this.companyResponse = new Gson().fromJson(result, CompanyResponse.class);
            if (this.companyResponse.getApi_code().equals("200")) {
                arrayList = this.companyResponse.data;
            } else {
                arrayList = null;
            }
            return arrayList;
        } catch (Exception e) {
            HttpUtil.getInstance(this.application).handleParseError(callMessage, result);
            return null;
        }
    }

    /**
     * Runs the same search as searchProducers but with no player filter, asking only for people
     * with have_job "1". It fills searchProducerEvent too, so receivers see both searches as the
     * same event type.
     */
    public void searchPersonWithJob(int page, int num, String condition) {
        if (this.searchProducerEvent == null) {
            this.searchProducerEvent = new SearchProducerEvent();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "person");
        requestParams.add("condition", condition);
        requestParams.add("have_job", "1");
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        postSearch(ApiConfig.baseUrl + "v5/search?", requestParams);
    }

    /**
     * A new id affects only events stamped after this call. searchAllProducers and loadMingShi
     * stamp it when they send a request; dispatchResults stamps companyResponse and
     * companySearchEvent when a reply arrives.
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    // Posts the result to every event that has been requested so far; a null list means the request failed.
    void dispatchResults(ArrayList<CompanyItem> list) {
        CompanyResponse companyResponse2 = this.companyResponse;
        // companyResponse is stamped with the id current at reply time and posted as parsed; the
        // list argument is not copied into it.
        if (companyResponse2 != null) {
            companyResponse2.hashCode = this.requestId;
            EventBus.getDefault().post(this.companyResponse);
        }
        CompanySearchEvent companySearchEvent2 = this.companySearchEvent;
        if (companySearchEvent2 != null) {
            companySearchEvent2.data = list;
            companySearchEvent2.hashCode = this.requestId;
            EventBus.getDefault().post(this.companySearchEvent);
        }
        SearchAllProducerEvent searchAllProducerEvent2 = this.searchAllProducerEvent;
        if (searchAllProducerEvent2 != null) {
            // A non-null list is marked as search items before each post, and the same list object
            // is given to every event posted here.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSearchItem = true;
                }
            }
            this.searchAllProducerEvent.list = list;
            EventBus.getDefault().post(this.searchAllProducerEvent);
        }
        if (this.mingShiEvent != null) {
            if (list != null) {
                // Besides the search flag, mingShi results get isAllMingShi. Because the list is
                // shared, searchProducerEvent, posted after this, sees the same flagged items.
                for (int i2 = 0; i2 < list.size(); i2++) {
                    list.get(i2).isSearchItem = true;
                    list.get(i2).isAllMingShi = true;
                }
            }
            this.mingShiEvent.list = list;
            EventBus.getDefault().post(this.mingShiEvent);
        }
        if (this.searchProducerEvent != null) {
            if (list != null) {
                for (int i3 = 0; i3 < list.size(); i3++) {
                    list.get(i3).isSearchItem = true;
                }
            }
            this.searchProducerEvent.list = list;
            EventBus.getDefault().post(this.searchProducerEvent);
        }
    }

    /**
     * Sends a new project to v5/movieproject/post with only the fields of projectSaveParams that
     * are non-empty, so an empty field is left out rather than sent blank. The activity is stored
     * first because PublishCallback reports failures on it when the reply arrives.
     */
    public void publishProject(BaseActivity baseActivity, ProjectSaveParams projectSaveParams) {
        if (this.uploadEvent == null) {
            this.uploadEvent = new UploadProjectEvent();
        }
        this.activity = baseActivity;
        RequestParam requestParams = new RequestParams();
        // If every field is empty, the request goes out with no parameters.
        if (!StringUtil.isEmptyOrNull(projectSaveParams.name)) {
            requestParams.add("name", projectSaveParams.name);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.intro)) {
            requestParams.add("intro", projectSaveParams.intro);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.money)) {
            requestParams.add("money", projectSaveParams.money);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.shares)) {
            requestParams.add("shares", projectSaveParams.shares);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.endtime)) {
            requestParams.add("endtime", projectSaveParams.endtime);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.producer)) {
            requestParams.add("producer", projectSaveParams.producer);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.maker)) {
            requestParams.add("maker", projectSaveParams.maker);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.pics)) {
            requestParams.add("pics", projectSaveParams.pics);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.video)) {
            requestParams.add("video", projectSaveParams.video);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.bus_license)) {
            requestParams.add("bus_license", projectSaveParams.bus_license);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.man_license)) {
            requestParams.add("man_license", projectSaveParams.man_license);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.pho_license)) {
            requestParams.add("pho_license", projectSaveParams.pho_license);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.pho_record)) {
            requestParams.add("pho_record", projectSaveParams.pho_record);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.intro_pics)) {
            requestParams.add("intro_pics", projectSaveParams.intro_pics);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.intro_file)) {
            requestParams.add("intro_file", projectSaveParams.intro_file);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.city)) {
            requestParams.add("city", projectSaveParams.city);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.type)) {
            requestParams.add("type", projectSaveParams.type);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.subject)) {
            requestParams.add("subject", projectSaveParams.subject);
        }
        if (!StringUtil.isEmptyOrNull(projectSaveParams.status)) {
            requestParams.add("status", projectSaveParams.status);
        }
        HttpUtil httpUtil = HttpUtil.getInstance(this.application);
        httpUtil.request(ApiConfig.baseUrl + "v5/movieproject/post?", requestParams, new PublishCallback(this));
    }

    /**
     * Lists people with player "4" and no condition. The request id is stamped on the event when
     * the request is sent, not when the reply comes back.
     */
    public void searchAllProducers(int page, int num) {
        if (this.searchAllProducerEvent == null) {
            this.searchAllProducerEvent = new SearchAllProducerEvent();
        }
        this.searchAllProducerEvent.hashCode = this.requestId;
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "person");
        requestParams.add("player", "4");
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        postSearch(ApiConfig.baseUrl + "v5/search?", requestParams);
    }

    /**
     * True when the list size is a whole multiple of pageSize, e.g. 20 items at page size 10. An empty or
     * null list is never full. pageSize must be non-zero.
     */
    public static boolean isPageFull(ArrayList<CompanyItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        // For example, 15 items at page size 10 leave a remainder of 5 and return false.
        if (list.size() % pageSize == 0) {
            return true;
        }
        return false;
    }

    /**
     * Counts whole pages by integer division: 25 items at page size 10 give 2. Null or empty gives
     * 0. pageSize must be non-zero.
     */
    public static int countPages(ArrayList<CompanyItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }

    /**
     * Fetches up to 1000 followed people with have_job "1" for user userid in company company, all in
     * page 0.
     */
    public void loadCompanies(String userid, String company) {
        if (this.companyResponse == null) {
            this.companyResponse = new CompanyResponse();
        }
        this.companyResponse.userid = userid;
        RequestParams requestParams = new RequestParams();
        requestParams.add("user_id", userid);
        requestParams.add("page", "0");
        requestParams.add("num", "1000");
        requestParams.add("have_job", "1");
        requestParams.add("company", company);
        postSearch(ApiConfig.baseUrl + "v5/follows?", requestParams);
    }

    /**
     * Sends the same request as loadCompanies plus a condition filter. The reply's list is set on
     * companySearchEvent, which carries the userid from this call and is stamped with the request
     * id at dispatch.
     */
    public void searchCompanies(String userid, String company, String condition) {
        if (this.companySearchEvent == null) {
            this.companySearchEvent = new CompanySearchEvent();
        }
        this.companySearchEvent.userid = userid;
        RequestParams requestParams = new RequestParams();
        requestParams.add("user_id", userid);
        requestParams.add("page", "0");
        requestParams.add("num", "1000");
        requestParams.add("have_job", "1");
        requestParams.add("company", company);
        requestParams.add("condition", condition);
        postSearch(ApiConfig.baseUrl + "v5/follows?", requestParams);
    }

    /**
     * Searches people with player "4" who match the condition. Like searchProducers and
     * searchPersonWithJob it fills searchProducerEvent, so replies to all three reach receivers as
     * the same event.
     */
    public void searchProducersWithPlayer(int page, int num, String condition) {
        if (this.searchProducerEvent == null) {
            this.searchProducerEvent = new SearchProducerEvent();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "person");
        requestParams.add("player", "4");
        requestParams.add("condition", condition);
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        postSearch(ApiConfig.baseUrl + "v5/search?", requestParams);
    }

    /**
     * Fetches a page of people from v5/user/getMingjia with type person and player "4". The id is
     * stamped at request time, and each returned item is flagged both as a search item and with
     * isAllMingShi.
     */
    public void loadMingShi(int page, int num) {
        if (this.mingShiEvent == null) {
            this.mingShiEvent = new GetMingShiEvent();
        }
        this.mingShiEvent.hashCode = this.requestId;
        RequestParams requestParams = new RequestParams();
        requestParams.add("type", "person");
        requestParams.add("player", "4");
        requestParams.add("page", String.valueOf(page));
        requestParams.add("num", String.valueOf(num));
        postSearch(ApiConfig.baseUrl + "v5/user/getMingjia?", requestParams);
    }

    /**
     * Every request except publishing goes out here: HttpUtil sends it, and SearchCallback reports
     * both success and failure through dispatchResults, passing null on failure.
     */
    private void postSearch(String url, RequestParams requestParams) {
        HttpUtil httpUtil = HttpUtil.getInstance(this.application);
        httpUtil.request(url, requestParams, new SearchCallback(this));
    }
}
