/*
 * Builds form requests from a ZhaoMuSaveParams and sends them through HttpUtil. uploadRecruit
 * posts to the recruit endpoint with RecruitUploadCallback, and uploadPlay posts to the play
 * upload endpoint with PlayUploadCallback. Both copy the same nineteen fields, skipping any that
 * are null or empty, and turn roleList into JSON with fastjson. The callbacks reach back into this
 * object for the activity to report on, the application for HttpUtil, and the result fields event
 * and writerResponse. That is why each upload method sets activity before sending.
 */
package com.bratetix.commonapp.module.zhaomu;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.module.zhaomu.pojo.UploadZhaoMuEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.ZhaoMuSaveParams;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.HttpUtil.RequestParams;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class ZhaoMuUploader {
    /**
     * Both callbacks use it to get HttpUtil for parse-error handling.
     */
    Application application;

    /**
     * Overwritten on each upload call, so overlapping uploads both report to the activity from the
     * latest call.
     */
    BaseActivity activity;

    private int uploadType;

    /**
     * Created on the first uploadPlay, then replaced by PlayUploadCallback with the parsed reply.
     */
    WriterResponse writerResponse;//剧本返回

    /**
     * Created once and reused; RecruitUploadCallback fills msg and project_id and posts this same
     * instance each time.
     */
    UploadZhaoMuEvent event;//招募返回

    public ZhaoMuUploader(Application application) {
        this.application = application;
    }


    /**
     * Sends the recruit form asynchronously; the outcome arrives through RecruitUploadCallback,
     * not as a return value. params must not be null.
     */
    public void uploadRecruit(BaseActivity activity, ZhaoMuSaveParams params) {
        if (event == null) {
            event = new UploadZhaoMuEvent();
        }
        this.activity = activity;
        RequestParam requestParams = new RequestParams();

        // A field is added only when non-empty, so a blank value is left out rather than sent
        // empty. For example, params with only title and city set produce a two-field form.
        if (!StringUtil.isEmptyOrNull(params.title)) {
            requestParams.add("title", params.title);
        }
        if (!StringUtil.isEmptyOrNull(params.type)) {
            requestParams.add("type", params.type);
        }
        if (!StringUtil.isEmptyOrNull(params.subject)) {
            requestParams.add("subject", params.subject);
        }
        if (!StringUtil.isEmptyOrNull(params.job)) {
            requestParams.add("job", params.job);
        }
        if (!StringUtil.isEmptyOrNull(params.money)) {
            requestParams.add("money", params.money);
        }
        if (!StringUtil.isEmptyOrNull(params.starttime)) {
            requestParams.add("starttime", params.starttime);
        }
        if (!StringUtil.isEmptyOrNull(params.num)) {
            requestParams.add("num", params.num);
        }
        if (!StringUtil.isEmptyOrNull(params.jointime)) {
            requestParams.add("jointime", params.jointime);
        }
        if (!StringUtil.isEmptyOrNull(params.city)) {
            requestParams.add("city", params.city);
        }
        if (!StringUtil.isEmptyOrNull(params.story_intro)) {
            requestParams.add("story_intro", params.story_intro);
        }
        // The role list goes out as one JSON array string under roleList; roles below is a
        // separate plain string field.
        if (!ListUtil.isEmptyOrNull(params.roleList)) {
            requestParams.add("roleList", JSON.toJSONString(params.roleList));
        }
        if (!StringUtil.isEmptyOrNull(params.email)) {
            requestParams.add("email", params.email);
        }
        if (!StringUtil.isEmptyOrNull(params.bus_license)) {
            requestParams.add("bus_license", params.bus_license);
        }
        if (!StringUtil.isEmptyOrNull(params.man_license)) {
            requestParams.add("man_license", params.man_license);
        }
        if (!StringUtil.isEmptyOrNull(params.pho_license)) {
            requestParams.add("pho_license", params.pho_license);
        }
        if (!StringUtil.isEmptyOrNull(params.pho_record)) {
            requestParams.add("pho_record", params.pho_record);
        }
        if (!StringUtil.isEmptyOrNull(params.roles)) {
            requestParams.add("roles", params.roles);
        }
        if (!StringUtil.isEmptyOrNull(params.intro)) {
            requestParams.add("intro", params.intro);
        }
        if (!StringUtil.isEmptyOrNull(params.status)) {
            requestParams.add("status", params.status);
        }
        // The URL ends in '?' and the parameters are handed to HttpUtil separately, which decides
        // how they are encoded.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/recruit/post?", requestParams, new RecruitUploadCallback(this));
    }

    /**
     * Same field mapping as uploadRecruit, but sent to the play endpoint. The reply comes through
     * PlayUploadCallback, which replaces writerResponse.
     */
    public void uploadPlay(BaseActivity activity, ZhaoMuSaveParams saveParams) {
        // Pre-creating writerResponse keeps it non-null before any reply arrives.
        if (writerResponse == null) {
            writerResponse = new WriterResponse();
        }
        this.activity = activity;
        RequestParams requestParams = new RequestParams();
        if (!StringUtil.isEmptyOrNull(saveParams.title)) {
            requestParams.add("title", saveParams.title);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.type)) {
            requestParams.add("type", saveParams.type);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.subject)) {
            requestParams.add("subject", saveParams.subject);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.job)) {
            requestParams.add("job", saveParams.job);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.money)) {
            requestParams.add("money", saveParams.money);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.starttime)) {
            requestParams.add("starttime", saveParams.starttime);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.num)) {
            requestParams.add("num", saveParams.num);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.jointime)) {
            requestParams.add("jointime", saveParams.jointime);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.city)) {
            requestParams.add("city", saveParams.city);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.story_intro)) {
            requestParams.add("story_intro", saveParams.story_intro);
        }
        if (!ListUtil.isEmptyOrNull(saveParams.roleList)) {
            requestParams.add("roleList", JSON.toJSONString(saveParams.roleList));
        }
        if (!StringUtil.isEmptyOrNull(saveParams.email)) {
            requestParams.add("email", saveParams.email);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.bus_license)) {
            requestParams.add("bus_license", saveParams.bus_license);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.man_license)) {
            requestParams.add("man_license", saveParams.man_license);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.pho_license)) {
            requestParams.add("pho_license", saveParams.pho_license);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.pho_record)) {
            requestParams.add("pho_record", saveParams.pho_record);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.roles)) {
            requestParams.add("roles", saveParams.roles);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.intro)) {
            requestParams.add("intro", saveParams.intro);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.status)) {
            requestParams.add("status", saveParams.status);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/play/upload?", requestParams, new PlayUploadCallback(this));
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }


}
