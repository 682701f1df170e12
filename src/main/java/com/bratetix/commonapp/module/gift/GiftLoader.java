/*
 * Fetches the gift categories and the gift list from the server, parses each JSON body with Gson
 * and stores any non-empty result in GiftCache. loadGiftData makes the two blocking execute calls
 * on the caller's thread, categories first and then the list, and posts notifyData after both. The
 * event is posted whether or not either request succeeded. loadUserGifts makes an asynchronous
 * request for one user's gifts and keeps that user's id in userGiftPhotos for UserGiftCallback.
 * postGiftQuery only posts a new GiftQueryData event for subscribers.
 */
package com.bratetix.commonapp.module.gift;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;
import com.bratetix.commonapp.pojo.gift.GiftCateResponse;
import com.bratetix.commonapp.pojo.gift.GiftListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class GiftLoader {
    Application application;
    private GiftNotifyData notifyData;
    UserGiftPhotoData userGiftPhotos;

    public GiftLoader(Application application) {
        this.application = application;
        notifyData = new GiftNotifyData();
    }

    /**
     * Asks for page 0 with up to 1000 entries, so one call covers a catalogue of at most 1000
     * gifts.
     */
    private void loadGiftList() {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("page", "0");
        params.add("num", "1000");

        ExecuteResponse executeResponse = HttpUtil.getInstance(application).execute(ApiConfig.baseUrl + "v5/gift/list?", params, new GiftListCallback(this));
        // A null response skips parsing, and the cache keeps its old contents.
        if (executeResponse != null) {
            String body = null;
            try {
                // If reading the body throws an IOException, body stays null and parsing is
                // skipped without any report.
                body = executeResponse.body().string();
            } catch (IOException e) {
            }
            if (body != null) {
                try {
                    GiftListResponse r = new Gson().fromJson(body, GiftListResponse.class);
                    // The cache is replaced only when api_code is "200" and the list is non-empty.
                    // An empty list leaves the earlier cache in place.
                    if (r.getApi_code().equals("200")) {
                        ArrayList<Gift> data = r.data;
                        if (!ListUtil.isEmptyOrNull(data)) {
                            GiftCache.saveGiftCache(application, data);
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure comes here, including a body whose api_code is missing,
                    // since the equals call then throws. The raw body goes to handleParseError
                    // along with the call.
                    HttpUtil.getInstance(application).handleParseError(executeResponse.getCall(), body);
                }
            }
        }
    }

    private void loadGiftCategories() {
        // The category endpoint is called with no parameters and is handled the same way as the
        // gift list.
        ExecuteResponse executeResponse = HttpUtil.getInstance(application).execute(ApiConfig.baseUrl + "v5/gift/cate?", null, new GiftCateCallback(this));
        if (executeResponse != null) {
            String body = null;
            try {
                body = executeResponse.body().string();
            } catch (IOException e) {
            }
            if (body != null) {
                try {
                    GiftCateResponse r = new Gson().fromJson(body, GiftCateResponse.class);
                    if (r.getApi_code().equals("200")) {
                        ArrayList<GiftCateItem> data = r.data;
                        if (!ListUtil.isEmptyOrNull(data)) {
                            GiftCache.saveCateCache(application, data);
                        }
                    }
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(executeResponse.getCall(), body);
                }
            }
        }
    }

    public static void postGiftQuery() {
        GiftQueryData giftQueryData = new GiftQueryData();
        EventBus.getDefault().post(giftQueryData);

    }

    public void loadGiftData() {
        // Categories load before the list, and the notification is posted only after both blocking
        // calls return.
        loadGiftCategories();
        loadGiftList();
        EventBus.getDefault().post(notifyData);
    }

    public void loadUserGifts(String userid) {
        // One UserGiftPhotoData object is reused; each call overwrites its userid with the latest
        // request.
        if (userGiftPhotos == null) {
            userGiftPhotos = new UserGiftPhotoData();
        }
        userGiftPhotos.userid = userid;
        RequestParam params = new HttpUtil.RequestParams();
        params.add("userid", userid);

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/mygift/list?", params, new UserGiftCallback(this));
    }
}
