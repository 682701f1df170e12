/*
 * Requests one page of one-to-one log records. loadPage sends "page" and "num" to the
 * v5/onetoone/loglist endpoint through HttpUtil, with an OtoRecordResultCallback that holds this
 * loader. Before each send it stamps the reused listData with offset. The static helpers derive a
 * page index and a full-page check from a list's size.
 */
package com.bratetix.commonapp.module.record.oto;

import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonapp.util.HttpUtil;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class OtoRecordLoader {

    Application application;
    OtoRecordListData listData;
    /**
     * Copied into listData.hashCode before every request; it stays 0 unless setOffset is called.
     */
    private int offset;

    public OtoRecordLoader(Application application) {
        this.application = application;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 计算出，要从那一页重新拿起
     */
    public static int pageCount(ArrayList<OtoLogListResponse.OtoLogItem> datalist, int pageCount) {
        // Null or empty gives 0; otherwise the result is integer division, e.g. 250 items at 100
        // per page give 2, and 99 give 0. A non-empty list with pageCount 0 throws
        // ArithmeticException.
        if (ListUtil.isEmptyOrNull(datalist)) {
            return 0;
        }
        return datalist.size() / pageCount;
    }

    public void loadPage(int pageIndex, int pageCount) {

        // Created on the first call and reused for every later request.
        if (this.listData == null) {
            this.listData = new OtoRecordListData();
        }
        this.listData.hashCode = offset;

        RequestParam params = new HttpUtil.RequestParams();
        params.add("page", String.valueOf(pageIndex));
        params.add("num", String.valueOf(pageCount));

        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/onetoone/loglist?", params, new OtoRecordResultCallback(this));

    }


    public static boolean isPageFull(ArrayList<OtoLogListResponse.OtoLogItem> datalist, int pageCount) {
        // Example: 200 items at 100 per page give true and 250 give false; null or empty gives
        // false.
        if (ListUtil.isEmptyOrNull(datalist)) {
            return false;
        }
        return datalist.size() % pageCount == 0;
    }


}
