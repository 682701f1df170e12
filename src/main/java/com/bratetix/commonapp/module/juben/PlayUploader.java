/*
 * Sends play data to the server. uploadPlay and submitPlayDraft copy the same optional
 * PlaySaveParams fields into request parameters and post them to v5/play/upload, differing only in
 * their callback and result holder. invitePlayUser posts a play id and an invitee to
 * v5/play/inviteUser. Each method stores the caller's activity, creates its result holder if it is
 * still null, then hands this uploader to its callback.
 */
package com.bratetix.commonapp.module.juben;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.juben.pojo.InviteMingShiResult;
import com.bratetix.commonapp.module.juben.pojo.PlaySaveParams;
import com.bratetix.commonapp.module.juben.pojo.UploadPlayEvent;
import com.bratetix.commonapp.module.juben.pojo.WriterResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class PlayUploader {
    /**
     * Application context passed to HttpUtil.getInstance on every request.
     */
    Application application;
    private int uploadMode;
    /**
     * Created on the first uploadPlay call and reused by later ones; never reset here.
     */
    UploadPlayEvent uploadPlayEvent;
    InviteMingShiResult inviteResult;
    WriterResponse writerResponse;
    /**
     * Overwritten by each request method with its caller's activity; only the most recent one is
     * kept.
     */
    BaseActivity activity;

    public PlayUploader(Application application) {
        this.application = application;
    }

    /**
     * Builds the upload request from playSaveParams and sends it with a PublishCallback bound to
     * this uploader. The method returns nothing, so any outcome goes through that callback.
     */
    public void uploadPlay(BaseActivity activity, PlaySaveParams playSaveParams) {
        if (uploadPlayEvent == null) {
            uploadPlayEvent = new UploadPlayEvent();
        }
        this.activity = activity;
        RequestParam requestParam = new HttpUtil.RequestParams();
        // Each field is added only when StringUtil.isEmptyOrNull returns false for it. For
        // example, a name of "A" with a null cover gives a name parameter and no cover parameter.
        if (!StringUtil.isEmptyOrNull(playSaveParams.name)) {
            requestParam.add("name", playSaveParams.name);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.cover)) {
            requestParam.add("cover", playSaveParams.cover);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.type)) {
            requestParam.add("type", playSaveParams.type);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.theme)) {
            requestParam.add("theme", playSaveParams.theme);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.belone_type)) {
            requestParam.add("belone_type", playSaveParams.belone_type);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.recommend_words)) {
            requestParam.add("recommend_words", playSaveParams.recommend_words);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.summary)) {
            requestParam.add("summary", playSaveParams.summary);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.bio)) {
            requestParam.add("bio", playSaveParams.bio);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.libretto)) {
            requestParam.add("libretto", playSaveParams.libretto);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.others)) {
            requestParam.add("others", playSaveParams.others);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.class_file_address)) {
            requestParam.add("class_file_address", playSaveParams.class_file_address);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.try_read_address)) {
            requestParam.add("try_read_address", playSaveParams.try_read_address);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.dci)) {
            requestParam.add("dci", playSaveParams.dci);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.status)) {
            requestParam.add("status", playSaveParams.status);
        }

        // submitPlayDraft uses the same URL and the same parameter set; only the callback differs.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/play/upload?", requestParam, new PublishCallback(this));
    }

    /**
     * Requests an invite of invite_user to the play playid, and reports the outcome through an
     * InviteCallback bound to this uploader.
     */
    public void invitePlayUser(BaseActivity activity, String playid, String invite_user) {
        if (inviteResult == null) {
            inviteResult = new InviteMingShiResult();
        }
        this.activity = activity;
        RequestParam requestParam = new HttpUtil.RequestParams();
        // Unlike in the upload methods, both values are added without an empty check and passed to
        // requestParam.add as given.
        requestParam.add("playid", playid);
        requestParam.add("invite_user", invite_user);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/play/inviteUser?", requestParam, new InviteCallback(this));
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    /**
     * Builds the same parameters as uploadPlay, but the response goes to a WriterCallback, and the
     * result holder created on first use is writerResponse.
     */
    public void submitPlayDraft(BaseActivity activity, PlaySaveParams playSaveParams) {
        if (writerResponse == null) {
            writerResponse = new WriterResponse();
        }
        this.activity = activity;
        HttpUtil.RequestParams requestParam = new HttpUtil.RequestParams();
        // Fields that StringUtil.isEmptyOrNull reports as empty are left out, exactly as in
        // uploadPlay; keep the two field lists matching when adding a field.
        if (!StringUtil.isEmptyOrNull(playSaveParams.name)) {
            requestParam.add("name", playSaveParams.name);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.cover)) {
            requestParam.add("cover", playSaveParams.cover);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.type)) {
            requestParam.add("type", playSaveParams.type);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.theme)) {
            requestParam.add("theme", playSaveParams.theme);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.belone_type)) {
            requestParam.add("belone_type", playSaveParams.belone_type);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.recommend_words)) {
            requestParam.add("recommend_words", playSaveParams.recommend_words);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.summary)) {
            requestParam.add("summary", playSaveParams.summary);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.bio)) {
            requestParam.add("bio", playSaveParams.bio);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.libretto)) {
            requestParam.add("libretto", playSaveParams.libretto);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.others)) {
            requestParam.add("others", playSaveParams.others);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.class_file_address)) {
            requestParam.add("class_file_address", playSaveParams.class_file_address);
        }
        if (!StringUtil.isEmptyOrNull(playSaveParams.try_read_address)) {
            requestParam.add("try_read_address", playSaveParams.try_read_address);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.dci)) {
            requestParam.add("dci", playSaveParams.dci);
        }

        if (!StringUtil.isEmptyOrNull(playSaveParams.status)) {
            requestParam.add("status", playSaveParams.status);
        }

        // Posts to the same endpoint as uploadPlay, so the two requests differ only in which
        // callback receives the response.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/play/upload?", requestParam, new WriterCallback(this));
    }
}
