/*
 * Builds form requests from ZhaoShangSaveParams and sends them either to the business post
 * endpoint or to the play upload endpoint. Each upload stores the calling activity first, because
 * the callbacks report errors and toasts through it. The business path posts a single
 * UploadZhaoShangEvent that this object reuses for every call. The play path has
 * UploadPlayCallback replace playResponse with the parsed result. The two methods build the same
 * set of fields and differ only in endpoint and callback.
 */
package com.bratetix.commonapp.module.zhaoshang;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.module.zhaoshang.pojo.UploadZhaoShangEvent;
import com.bratetix.commonapp.module.zhaoshang.pojo.ZhaoShangSaveParams;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class ZhaoShangUploader {
    /**
     * Used to get the HttpUtil instance for requests and parse-error handling.
     */
    Application application;
    /**
     * Set again on each upload call, so a callback reports to the most recently used activity.
     */
    BaseActivity activity;
    WriterResponse playResponse;
    /**
     * Created once, then filled and posted by PublishCallback on every successful post.
     */
    UploadZhaoShangEvent event;
    private int step;

    public ZhaoShangUploader(Application application) {
        this.application = application;
    }

    /**
     * Each field is sent only when not empty or null, so blank form entries are left out of the
     * request rather than sent as empty values.
     */
    public void uploadBusiness(BaseActivity activity, ZhaoShangSaveParams params) {
        // Lazily created, so repeated uploads share one event object.
        if (event == null) {
            event = new UploadZhaoShangEvent();
        }
        // Must be set before the request, because PublishCallback reads it on response.
        this.activity = activity;
        RequestParam requestParams = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(params.title)) {
            requestParams.add("title", params.title);
        }
        if (!StringUtil.isEmptyOrNull(params.type)) {
            requestParams.add("type", params.type);
        }
        if (!StringUtil.isEmptyOrNull(params.subject)) {
            requestParams.add("subject", params.subject);
        }
        if (!StringUtil.isEmptyOrNull(params.endtime)) {
            requestParams.add("endtime", params.endtime);
        }
        // This is the params' step string, which is separate from the int set by setStep.
        if (!StringUtil.isEmptyOrNull(params.step)) {
            requestParams.add("step", params.step);
        }
        if (!StringUtil.isEmptyOrNull(params.insertway)) {
            requestParams.add("insertway", params.insertway);
        }
        if (!StringUtil.isEmptyOrNull(params.trade)) {
            requestParams.add("trade", params.trade);
        }
        // Sent as a single string; any joining of several pictures happens before this call.
        if (!StringUtil.isEmptyOrNull(params.pics)) {
            requestParams.add("pics", params.pics);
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
        if (!StringUtil.isEmptyOrNull(params.intro_file)) {
            requestParams.add("intro_file", params.intro_file);
        }
        if (!StringUtil.isEmptyOrNull(params.intro)) {
            requestParams.add("intro", params.intro);
        }
        if (!StringUtil.isEmptyOrNull(params.status)) {
            requestParams.add("status", params.status);
        }
        // The request goes to ApiConfig.baseUrl plus the business post path, with PublishCallback
        // holding this uploader.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/business/post?", requestParams, new PublishCallback(this));
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Builds the same fields as uploadBusiness, skipping empty or null ones, but sends to the play
     * upload path.
     */
    public void uploadPlay(BaseActivity activity, ZhaoShangSaveParams params) {
        // Placeholder only; UploadPlayCallback replaces it with the parsed response.
        if (playResponse == null) {
            playResponse = new WriterResponse();
        }
        // Stored before sending, because UploadPlayCallback reports through it.
        this.activity = activity;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(params.title)) {
            requestParams.add("title", params.title);
        }
        if (!StringUtil.isEmptyOrNull(params.type)) {
            requestParams.add("type", params.type);
        }
        if (!StringUtil.isEmptyOrNull(params.subject)) {
            requestParams.add("subject", params.subject);
        }
        if (!StringUtil.isEmptyOrNull(params.endtime)) {
            requestParams.add("endtime", params.endtime);
        }
        if (!StringUtil.isEmptyOrNull(params.step)) {
            requestParams.add("step", params.step);
        }
        if (!StringUtil.isEmptyOrNull(params.insertway)) {
            requestParams.add("insertway", params.insertway);
        }
        if (!StringUtil.isEmptyOrNull(params.trade)) {
            requestParams.add("trade", params.trade);
        }
        if (!StringUtil.isEmptyOrNull(params.pics)) {
            requestParams.add("pics", params.pics);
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
        if (!StringUtil.isEmptyOrNull(params.intro_file)) {
            requestParams.add("intro_file", params.intro_file);
        }
        if (!StringUtil.isEmptyOrNull(params.intro)) {
            requestParams.add("intro", params.intro);
        }
        if (!StringUtil.isEmptyOrNull(params.status)) {
            requestParams.add("status", params.status);
        }
        // The request goes to the play upload path, and UploadPlayCallback writes its result back
        // into playResponse.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/play/upload?", requestParams, new UploadPlayCallback(this));
    }
}
