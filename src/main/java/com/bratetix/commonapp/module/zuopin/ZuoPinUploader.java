/*
 * Sends a work's details to the server as request parameters, through one of two endpoints: one
 * for publishing a work and one for uploading a video. Each upload method copies every non-empty
 * field of the save params, remembers the calling activity, and hands a callback holding this
 * uploader to HttpUtil. The callbacks later read activity, application, uploadEvent and
 * writerResponse from this instance, so those fields are shared state between a request and its
 * reply.
 */
package com.bratetix.commonapp.module.zuopin;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.module.zuopin.pojo.UploadZuoPinEvent;
import com.bratetix.commonapp.module.zuopin.pojo.ZuoPinSaveParams;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class ZuoPinUploader {
    /**
     * Set by each upload call and read by the callbacks when a reply arrives; a second call before
     * the first reply returns makes both replies report to the newer activity.
     */
    BaseActivity activity;
    WriterResponse writerResponse;
    private int mode;

    /**
     * Created once and reused, so every successful publish posts the same object with its fields
     * overwritten.
     */
    UploadZuoPinEvent uploadEvent;

    /**
     * Needed to get the HttpUtil instance here and in the callbacks' parse-error handling.
     */
    Application application;

    public ZuoPinUploader(Application application) {
        this.application = application;
    }

    public void uploadZuoPin(BaseActivity activity, ZuoPinSaveParams params) {
        if (uploadEvent == null) {
            uploadEvent = new UploadZuoPinEvent();
        }
        this.activity = activity;
        RequestParam requestParams = new HttpUtil.RequestParams();
        // Fields that are null or empty are left out of the request rather than sent blank; params
        // itself must not be null, since its fields are read directly.
        if (!StringUtil.isEmptyOrNull(params.name)) {
            requestParams.add("name", params.name);
        }
        if (!StringUtil.isEmptyOrNull(params.type)) {
            requestParams.add("type", params.type);
        }
        if (!StringUtil.isEmptyOrNull(params.job)) {
            requestParams.add("job", params.job);
        }
        if (!StringUtil.isEmptyOrNull(params.tags)) {
            requestParams.add("tags", params.tags);
        }
        if (!StringUtil.isEmptyOrNull(params.license_type)) {
            requestParams.add("license_type", params.license_type);
        }
        if (!StringUtil.isEmptyOrNull(params.intro)) {
            requestParams.add("intro", params.intro);
        }
        if (!StringUtil.isEmptyOrNull(params.video)) {
            requestParams.add("video", params.video);
        }
        if (!StringUtil.isEmptyOrNull(params.cover)) {
            requestParams.add("cover", params.cover);
        }
        if (!StringUtil.isEmptyOrNull(params.status)) {
            requestParams.add("status", params.status);
        }

        // The reply goes to UploadCallback, which posts uploadEvent on code 200.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/work/post?", requestParams, new UploadCallback(this));

    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void uploadVideo(BaseActivity activity, ZuoPinSaveParams params) {

        // Placeholder until WriterUploadCallback replaces it with the parsed reply.
        if (writerResponse == null) {
            writerResponse = new WriterResponse();
        }
        this.activity = activity;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(params.name)) {
            requestParams.add("name", params.name);
        }
        if (!StringUtil.isEmptyOrNull(params.type)) {
            requestParams.add("type", params.type);
        }
        if (!StringUtil.isEmptyOrNull(params.job)) {
            requestParams.add("job", params.job);
        }
        if (!StringUtil.isEmptyOrNull(params.tags)) {
            requestParams.add("tags", params.tags);
        }
        if (!StringUtil.isEmptyOrNull(params.license_type)) {
            requestParams.add("license_type", params.license_type);
        }
        if (!StringUtil.isEmptyOrNull(params.intro)) {
            requestParams.add("intro", params.intro);
        }
        if (!StringUtil.isEmptyOrNull(params.video)) {
            requestParams.add("video", params.video);
        }
        if (!StringUtil.isEmptyOrNull(params.cover)) {
            requestParams.add("cover", params.cover);
        }
        if (!StringUtil.isEmptyOrNull(params.status)) {
            requestParams.add("status", params.status);
        }

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/play/upload?", requestParams, new WriterUploadCallback(this));

    }
}
