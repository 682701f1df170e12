/*
 * Sends form fields to two endpoints: uploadPicture posts to v5/play/upload with replies going to
 * WriterCallback, and submitCollection posts to v5/play/collection with replies going to
 * PublishCallback. Both build the request the same way, adding each of the eleven fields only when
 * it is neither null nor empty. The package-private fields activity, event, application and
 * writerResponse are state shared with the callbacks, so each call first records the activity that
 * should receive the outcome.
 */
package com.bratetix.commonapp.module.zhenggao;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.module.zhenggao.pojo.UploadZhengGaoEvent;
import com.bratetix.commonapp.module.zhenggao.pojo.ZhengGaoSaveParams;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class ZhengGaoUploader {

    private int uploadMode;
    /**
     * Overwritten on every request, so a reply that arrives late reports to the activity of the
     * most recent call.
     */
    BaseActivity activity;
    /**
     * Created on the first submitCollection and then reused; PublishCallback fills and posts it.
     */
    UploadZhengGaoEvent event;
    Application application;

    /**
     * Replaced by WriterCallback with the parsed upload reply; until the first reply arrives it
     * holds the empty instance made in uploadPicture.
     */
    WriterResponse writerResponse;

    public ZhengGaoUploader(Application application) {
        this.application = application;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public void uploadPicture(BaseActivity activity, ZhengGaoSaveParams params) {
        if (writerResponse == null) {
            writerResponse = new WriterResponse();
        }

        this.activity = activity;
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        // Empty strings count like null, so a cleared field is left out instead of sent blank;
        // e.g. an empty title with type 2 sends type but no title.
        if (!StringUtil.isEmptyOrNull(params.id)) {
            requestParams.add("id", params.id);
        }
        if (!StringUtil.isEmptyOrNull(params.title)) {
            requestParams.add("title", params.title);
        }
        if (!StringUtil.isEmptyOrNull(params.type)) {
            requestParams.add("type", params.type);
        }
        if (!StringUtil.isEmptyOrNull(params.theme)) {
            requestParams.add("theme", params.theme);
        }
        if (!StringUtil.isEmptyOrNull(params.endtime)) {
            requestParams.add("endtime", params.endtime);
        }
        if (!StringUtil.isEmptyOrNull(params.city)) {
            requestParams.add("city", params.city);
        }
        if (!StringUtil.isEmptyOrNull(params.money)) {
            requestParams.add("money", params.money);
        }
        if (!StringUtil.isEmptyOrNull(params.hide_name)) {
            requestParams.add("hide_name", params.hide_name);
        }
        if (!StringUtil.isEmptyOrNull(params.intro)) {
            requestParams.add("intro", params.intro);
        }
        if (!StringUtil.isEmptyOrNull(params.status)) {
            requestParams.add("status", params.status);
        }
        if (!StringUtil.isEmptyOrNull(params.pics)) {
            requestParams.add("pics", params.pics);
        }
        // The reply goes to a new WriterCallback, which reads and writes this uploader's shared
        // fields.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/play/upload?", requestParams, new WriterCallback(this));
    }


    /**
     * Same parameter rules as uploadPicture; only the endpoint and the reply handler differ.
     */
    public void submitCollection(BaseActivity activity, ZhengGaoSaveParams params) {
        if (event == null) {
            event = new UploadZhengGaoEvent();
        }
        this.activity = activity;
        // Declared as the RequestParam type, but the object is the same HttpUtil.RequestParams
        // used for uploads.
        RequestParam requestParams = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(params.id)) {
            requestParams.add("id", params.id);
        }
        if (!StringUtil.isEmptyOrNull(params.title)) {
            requestParams.add("title", params.title);
        }
        if (!StringUtil.isEmptyOrNull(params.type)) {
            requestParams.add("type", params.type);
        }
        if (!StringUtil.isEmptyOrNull(params.theme)) {
            requestParams.add("theme", params.theme);
        }
        if (!StringUtil.isEmptyOrNull(params.endtime)) {
            requestParams.add("endtime", params.endtime);
        }
        if (!StringUtil.isEmptyOrNull(params.city)) {
            requestParams.add("city", params.city);
        }
        if (!StringUtil.isEmptyOrNull(params.money)) {
            requestParams.add("money", params.money);
        }
        if (!StringUtil.isEmptyOrNull(params.hide_name)) {
            requestParams.add("hide_name", params.hide_name);
        }
        if (!StringUtil.isEmptyOrNull(params.intro)) {
            requestParams.add("intro", params.intro);
        }
        if (!StringUtil.isEmptyOrNull(params.status)) {
            requestParams.add("status", params.status);
        }
        if (!StringUtil.isEmptyOrNull(params.pics)) {
            requestParams.add("pics", params.pics);
        }
        // PublishCallback will fill event, created above if needed, with the reply's message and
        // collection id.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/play/collection?", requestParams, new PublishCallback(this));
    }
}
