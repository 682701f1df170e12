/*
 * Sends three comment requests through HttpUtil and reports results over EventBus instead of
 * return values. The two list loaders share listParams and parseList and post a result object
 * carrying the current hashCode, so subscribers can ignore lists meant for another screen; a
 * failed or non-200 list arrives as a null list. addComment toasts the server message and posts
 * AddCommentOK only on code 200. Callers set the tag with setHashCode before loading.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.room.viewer.videodianping.DianPingCommentsResultData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.toast.ToastManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;

/**
 * Comments of a dynamic: the list (all, or the teachers' reviews) and adding one. Lists are posted
 * tagged with the caller's hash code; a new comment posts AddCommentOK.
 */
public class CommentsListRequest {
    private Application context;
    /**
     * Read when each response arrives, not when it is sent, so changing it mid-request retags the
     * pending result.
     */
    private int hashCode;

    public CommentsListRequest() {
    }

    public CommentsListRequest(Application application) {
        this.context = application;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void loadComments(int page, int num, String dynamicId) {
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/comments?", listParams(page, num, dynamicId), new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                CommentsResultData data = new CommentsResultData();
                data.hashCode = hashCode;
                data.list = parseList(callMessage, result);
                // Posted even when parsing failed, so subscribers must handle a null list.
                EventBus.getDefault().post(data);
            }
        });
    }

    public void loadMingShiComments(int page, int num, String dynamicId) {
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/mingshicomments?", listParams(page, num, dynamicId), new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                // Same request shape as loadComments but a different endpoint and result class, so
                // subscribers of one type do not get the other's lists.
                DianPingCommentsResultData data = new DianPingCommentsResultData();
                data.hashCode = hashCode;
                data.list = parseList(callMessage, result);
                EventBus.getDefault().post(data);
            }
        });
    }

    public void addComment(Activity activity, final String dynamicId, String content, String replyId) {
        RequestParam params = new RequestParam();
        params.add("id", dynamicId);
        params.add("content", content);
        // reply_id is left out entirely when replyId is null.
        if (replyId != null) {
            params.add("reply_id", replyId);
        }
        HttpUtil.getInstance(context).request(ApiConfig.baseUrl + "v5/post/comment?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    // The message is toasted for any parsed answer, including refusals.
                    ToastManager.getInstance(context).showShort(result.getApi_msg());
                    if ("200".equals(result.getApi_code())) {
                        AddCommentOK ok = new AddCommentOK();
                        ok.dynamicid = dynamicId;
                        EventBus.getDefault().post(ok);
                    }
                } catch (Exception e) {
                    HttpUtil.getInstance(context).handleParseError(callMessage, json);
                }
            }
        });
    }

    /** The page to ask for next: the number of whole pages already in the list. */
    public static int getNextOffset(ArrayList<CommentItem> list, int pageSize) {
        // Only non-null items count, so a loading footer does not shift the page. Example: 25
        // comments and a footer with pageSize 10 give 25 / 10 = 2; a pageSize of 0 throws
        // ArithmeticException.
        int n = 0;
        if (list != null) {
            for (CommentItem item : list) {
                if (item != null) {
                    n++;
                }
            }
        }
        return n / pageSize;
    }

    private RequestParam listParams(int page, int num, String dynamicId) {
        RequestParam params = new RequestParam();
        params.add("id", dynamicId);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        return params;
    }

    private ArrayList<CommentItem> parseList(CallMessage callMessage, String result) {
        try {
            ListResponse response = new Gson().fromJson(result, ListResponse.class);
            // Any other code yields null like a parse failure, but without calling
            // handleParseError.
            if ("200".equals(response.getApi_code())) {
                return response.data;
            }
        } catch (Exception e) {
            HttpUtil.getInstance(context).handleParseError(callMessage, result);
        }
        return null;
    }

    /**
     * Static nested so Gson can build it without an outer instance; data holds the response's
     * comments.
     */
    static class ListResponse extends ResponseResult {
        ArrayList<CommentItem> data;
    }
}
