/*
 * Sends this module's three network calls (detail load, publish and apply) through HttpUtil and
 * routes each reply to its own HttpListener subclass. Each public call first records the calling
 * BaseActivity, which the handlers later use for toasts and error screens. publishEvent and
 * applyEvent are created lazily and reused for every reply. detailData is replaced by each
 * successful detail reply. ownerHash, set through setOwnerHash, tags the apply event and the
 * detail data.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.xuanjue.pojo.ApplyActivityEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.UploadXuanJueEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.XuanJueDetailData;
import com.bratetix.commonapp.module.xuanjue.pojo.XuanJueSaveParams;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.util.StringUtil;

public class XuanJueApi {
    /**
     * Used to reach the HttpUtil singleton for requests and for parse-error reports.
     */
    Application application;
    /**
     * Every call overwrites this field, and handlers read it when their reply arrives. If requests
     * overlap, a reply is therefore reported on the latest caller's activity.
     */
    BaseActivity activity;
    /**
     * Created empty on the first loadDetail call, then swapped for the parsed data by
     * DetailResponseHandler on each successful reply.
     */
    XuanJueDetailData detailData;
    ApplyActivityEvent applyEvent;
    UploadXuanJueEvent publishEvent;
    /**
     * Copied into applyEvent when apply is sent, and into detail data only when a detail reply
     * arrives. setOwnerHash must run before apply, or before a detail reply lands, for the tag to
     * be the right one.
     */
    int ownerHash;

    public XuanJueApi(Application application) {

        this.application = application;
    }

    /**
     * 加载选角详情
     */

    public void loadDetail(BaseActivity activity, String activityId) {
        if (detailData == null) {
            detailData = new XuanJueDetailData();
        }
        this.activity = activity;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        // A null or empty id leaves act_id out of the request rather than sending it blank.
        if (!StringUtil.isEmptyOrNull(activityId)) {
            params.add("act_id", activityId);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/activity/detail?", params, new DetailResponseHandler(this));
    }

    public void setOwnerHash(int ownerHash) {
        this.ownerHash = ownerHash;
    }

    /**
     * 发布选角
     */

    public void publish(BaseActivity activity, XuanJueSaveParams saveParams) {
        if (publishEvent == null) {
            publishEvent = new UploadXuanJueEvent();
        }
        this.activity = activity;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        // Every field below follows the same rule: it is added only when non-empty, so unset
        // fields are left out of the request instead of being sent as blank values.
        if (!StringUtil.isEmptyOrNull(saveParams.title)) {
            params.add("title", saveParams.title);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.type)) {
            params.add("type", saveParams.type);
        }

        if (!StringUtil.isEmptyOrNull(saveParams.subject)) {
            params.add("subject", saveParams.subject);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.money)) {
            params.add("money", saveParams.money);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.plan_starttime)) {
            params.add("plan_starttime", saveParams.plan_starttime);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.producer)) {
            params.add("producer", saveParams.producer);
        }

        if (!StringUtil.isEmptyOrNull(saveParams.shoot_long)) {
            params.add("shoot_long", saveParams.shoot_long);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.pos_num)) {
            params.add("pos_num", saveParams.pos_num);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.apply_start_date)) {
            params.add("apply_start_date", saveParams.apply_start_date);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.apply_end_date)) {
            params.add("apply_end_date", saveParams.apply_end_date);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.start_date)) {
            params.add("start_date", saveParams.start_date);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.end_date)) {
            params.add("end_date", saveParams.end_date);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.place)) {
            params.add("place", saveParams.place);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.bus_license)) {
            params.add("bus_license", saveParams.bus_license);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.man_license)) {
            params.add("man_license", saveParams.man_license);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.pho_license)) {
            params.add("pho_license", saveParams.pho_license);
        }

        if (!StringUtil.isEmptyOrNull(saveParams.pho_record)) {
            params.add("pho_record", saveParams.pho_record);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.roles)) {
            params.add("roles", saveParams.roles);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.intro)) {
            params.add("intro", saveParams.intro);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.status)) {
            params.add("status", saveParams.status);
        }
        if (!StringUtil.isEmptyOrNull(saveParams.project_id)) {
            params.add("project_id", saveParams.project_id);
        }

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/activity/create?", params, new PublishResponseHandler(this));
    }

    /**
     * 报名活动
     */

    public void apply(BaseActivity activity, String activityId) {
        if (applyEvent == null) {
            applyEvent = new ApplyActivityEvent();
        }
        this.activity = activity;
        // applyEvent is shared, so an earlier apply's reply posts whatever hash the most recent
        // apply call stamped here.
        applyEvent.hashCode = ownerHash;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        if (!StringUtil.isEmptyOrNull(activityId)) {
            params.add("act_id", activityId);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/activity/apply?", params, new ApplyResponseHandler(this));
    }
}
