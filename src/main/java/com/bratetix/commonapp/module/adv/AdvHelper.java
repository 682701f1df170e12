/*
 * Builds advert requests for the login screen, live tags, the hot list and numbered places, and
 * sends them through HttpUtil. Each request carries a fresh status object wrapped in an
 * AdvCallback. Every place except login and live goes through requestHot, so its answer arrives as
 * a HotAdvStatus stamped with whatever requestHashCode held when the request started. onAdvClick
 * works apart from the requests and opens one tapped item.
 */
package com.bratetix.commonapp.module.adv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.HttpUtil.RequestParams;

import lib.okhttp.simple.RequestParam;

/**
 * Loads the adverts of a place (v5/adv/list?type=...) and opens a tapped one.
 */
public class AdvHelper {
    final Application application;
    /**
     * Copied into each HotAdvStatus when its request starts; set it before loading, since a later
     * change does not reach requests already sent.
     */
    private int requestHashCode;

    public AdvHelper(Application application) {
        this.application = application;
    }

    public void setRequestHashCode(int requestHashCode) {
        this.requestHashCode = requestHashCode;
    }

    public void queryLoginAdv() {
        LoginAdvStatus status = new LoginAdvStatus();
        request("login", null, new AdvCallback(this, status));
    }

    public void loadHotAdv() {
        requestHot("hot");
    }

    /**
     * The tag is stored on the status as well as sent, so the posted event names the tag it
     * answers.
     */
    public void loadAdv(String tag) {
        LiveAdvStatus status = new LiveAdvStatus();
        status.tag = tag;
        request("live", tag, new AdvCallback(this, status));
    }

    public void requestType1Adv() {
        requestHot("1");
    }

    public void requestType2Adv() {
        requestHot("2");
    }

    public void requestType3Adv() {
        requestHot("3");
    }

    public void requestType4Adv() {
        requestHot("4");
    }

    public void requestType5Adv() {
        requestHot("5");
    }

    public void requestType6Adv() {
        requestHot("6");
    }

    public void requestType7Adv() {
        requestHot("7");
    }

    public void requestType8Adv() {
        requestHot("8");
    }

    /**
     * In-app links open their own pages; "browser" adverts open in the system browser, the others
     * in the web screen.
     */
    public void onAdvClick(Activity activity, AdvItem item) {
        if (!AdvItem.checkIsUrl(activity, item.url)) {
            return;
        }
        if (AdvItem.TAG_SYSWEB.equals(item.app_open)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("URL", item.url);
        intent.putExtra("TITLE", item.title);
        ActivityRouter.of("WEBACTIVITY").start(activity, intent);
    }

    private void requestHot(String type) {
        HotAdvStatus status = new HotAdvStatus();
        status.hashCode = requestHashCode;
        request(type, null, new AdvCallback(this, status));
    }

    /**
     * tag is sent only when non-null: loadAdv("music") sends type=live and tag=music, while
     * requestType3Adv sends type=3 alone.
     */
    private void request(String type, String tag, AdvCallback callback) {
        RequestParam params = new RequestParams();
        params.add("type", type);
        if (tag != null) {
            params.add("tag", tag);
        }
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/adv/list?", params, callback);
    }
}
