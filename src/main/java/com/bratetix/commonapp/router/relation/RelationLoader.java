/*
 * Requests ranking pages from the server and hands each answer to EventBus subscribers as one
 * result object per call. queryContribution and loadRank each build a page/num request through
 * HttpUtil, and both send the JSON body to parseRank, which yields the RankItem list or null. Each
 * call creates its own result object before the request goes out, so two calls in flight never
 * share one. loadRank reads the hash code from setHashCode at the moment it is called, so that
 * value must be set first.
 */
package com.bratetix.commonapp.router.relation;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;

/**
 * Loads contribution ranks and posts them on EventBus; a failed request posts a null list.
 */
public class RelationLoader {

    /**
     * Handed to HttpUtil.getInstance on each request and on each parse error.
     */
    final Application application;
    /**
     * Copied into each UserContributionData that loadRank builds; zero until setHashCode is
     * called.
     */
    private int hashCode;

    public RelationLoader(Application application) {
        this.application = application;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * The users who gave the most to userid, as ZhuBoTotalContribution.
     */
    public void queryContribution(int page, int num, String userid) {
        // Created before the request so that the failure callback can post it with its list still
        // null.
        final ZhuBoTotalContribution result = new ZhuBoTotalContribution();
        RequestParam param = new HttpUtil.RequestParams();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        param.add("userid", userid);
        // The request is asynchronous: the method returns at once and subscribers get the result
        // later through one of the two callbacks below.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/rank/contribution?", param, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String jsonstr) {
                // parseRank gives null for a non-200 api_code or an unreadable body, so
                // subscribers must handle a null list even on success.
                result.list = parseRank(call, jsonstr);
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(CallMessage call, Throwable throwable) {
                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * The vote rank of a casting act, as UserContributionData tagged with the hash code.
     */
    public void loadRank(int page, int num, String actId) {
        final UserContributionData result = new UserContributionData();
        // Stamped now, so a later setHashCode does not change the tag of a request already in
        // flight.
        result.hashCode = hashCode;
        RequestParam param = new HttpUtil.RequestParams();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        param.add("act_id", actId);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/activity/rank?", param, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String jsonstr) {
                result.list = parseRank(call, jsonstr);
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(CallMessage call, Throwable throwable) {
                EventBus.getDefault().post(result);
            }
        });
    }

    private ArrayList<RankItem> parseRank(CallMessage call, String jsonstr) {
        try {
            JsonObject response = JsonParser.parseString(jsonstr).getAsJsonObject();
            // A missing api_code makes get return null and getAsString throw, which lands in the
            // catch below like any non-JSON body.
            if ("200".equals(response.get("api_code").getAsString())) {
                // A JSON null or missing data field makes Gson return null rather than an empty
                // list.
                return new Gson().fromJson(response.get("data"), new TypeToken<ArrayList<RankItem>>() {
                }.getType());
            }
        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(call, jsonstr);
        }
        // Reached for any api_code other than "200" and after a parse error.
        return null;
    }
}
