/*
 * Every method here sends one request through HttpUtil, reads the JSON reply, and posts an event
 * on the default EventBus. The methods differ in what they post when the reply is not "200" or
 * cannot be parsed. The start-show loads, requestTags and addQuanZi still post an event. queryTags
 * and loadTags post nothing. The only state is hashCode. queryTags copies it when the request is
 * sent, so setHashCode must be called first and a later change does not relabel replies still
 * pending.
 */
package com.bratetix.commonapp.module.taglist;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.quanzi.AddQuanZiResult;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads tag lists (v5/tag/list): the centre tags, all tags, or the tags under a parent id. The
 * result is posted as HotTagStatus, tagged with the hashCode set by the caller.
 */
public class TagListPresenter {

    private final Application application;
    /**
     * Stays 0 until setHashCode is called; copied into each HotLiveStatus from queryTags.
     */
    private int hashCode;

    public TagListPresenter(Application application) {
        this.application = application;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Sends type=center.
     */
    public void queryCenterTags() {
        queryTags("type", "center");
    }

    /**
     * Sends type=all.
     */
    public void queryAllTags() {
        queryTags("type", "all");
    }

    /**
     * Sends the parent id under the key pid.
     */
    public void queryTagsByPid(String pid) {
        queryTags("pid", pid);
    }

    /**
     * The tags under pid (every tag when pid is empty) for the start-show pickers, posted as
     * StartShowTagStatus.
     */
    public void loadTagList(String pid) {
        loadStartShowTags("pid", pid);
    }

    /**
     * Every tag, for a start-show picker that takes several, posted as StartShowTagStatus.
     */
    public void loadMultiTagList() {
        loadStartShowTags("type", "all");
    }

    /**
     * Posts a StartShowTagStatus on every success callback. Its tags stay null when api_code is
     * not "200" or parsing fails, for example when the api_code member is missing and get returns
     * null. This callback has no onFailure override.
     */
    private void loadStartShowTags(String key, String value) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add(key, value);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/tag/list?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                StartShowTagStatus status = new StartShowTagStatus();
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    if ("200".equals(reply.get("api_code").getAsString())) {
                        status.tags = new Gson().fromJson(reply.get("data"), new TypeToken<ArrayList<TagItem>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(callMessage, result);
                }
                EventBus.getDefault().post(status);
            }
        });
    }

    private void queryTags(String key, String value) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add(key, value);
        // Copied at send time, so the event keeps the tag that was current when this request was
        // made.
        final int requestHash = hashCode;
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/tag/list?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    // A code other than "200" returns quietly, and no HotLiveStatus is posted for
                    // this request.
                    if (!"200".equals(reply.get("api_code").getAsString())) {
                        return;
                    }
                    HotTagStatus status = new HotTagStatus();
                    status.hashCode = requestHash;
                    status.tags = new Gson().fromJson(reply.get("data"), new TypeToken<ArrayList<TagItem>>() {
                    }.getType());
                    // Posted only on the "200" path; a parse error goes to handleParseError
                    // instead.
                    EventBus.getDefault().post(status);
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(callMessage, result);
                }
            }
        });
    }
    /**
     * The categories a dynamic can be published under (v5/post/cate), posted as PublishTagStatus.
     */
    public void requestTags() {
        // Sends no parameters of its own.
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/post/cate?", new HttpUtil.RequestParams(), new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                // Posted even when the code is not "200" or parsing fails; tags are then left
                // unset.
                PublishTagStatus status = new PublishTagStatus();
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    if ("200".equals(reply.get("api_code").getAsString())) {
                        status.tags = new Gson().fromJson(reply.get("data"), new TypeToken<ArrayList<TagItem>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(callMessage, result);
                }
                EventBus.getDefault().post(status);
            }

            @Override
            public void onFailure(CallMessage callMessage, Throwable throwable) {
                // On network failure a new, unfilled status is posted, so the subscriber still
                // gets an answer.
                EventBus.getDefault().post(new PublishTagStatus());
            }
        });
    }

    /**
     * The circles (dynamic tags) that come with a course (v5/class/quanzi), posted as
     * DynamicTagStatus.
     */
    public void loadTags(String classid) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("classid", classid);
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/class/quanzi?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    // Posts nothing unless api_code is "200"; a parse error goes to
                    // handleParseError.
                    if ("200".equals(reply.get("api_code").getAsString())) {
                        DynamicTagStatus status = new DynamicTagStatus();
                        status.tags = new Gson().fromJson(reply.get("data"), new TypeToken<ArrayList<TagItem>>() {
                        }.getType());
                        EventBus.getDefault().post(status);
                    }
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(callMessage, result);
                }
            }
        });
    }

    /**
     * Joins the given circles (v5/quanzi/add, ids comma-joined); the answer is posted as
     * AddQuanZiResult.
     */
    public void addQuanZi(Activity activity, ArrayList<TagItem> tags) {
        StringBuilder ids = new StringBuilder();
        for (TagItem tag : tags) {
            // Puts a comma before every id except the first: ids 3, 7, 9 give "3,7,9", and an
            // empty list sends "".
            ids.append(ids.length() == 0 ? "" : ",").append(tag.id);
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("ids", ids.toString());
        HttpUtil.getInstance(application).request(ApiConfig.baseUrl + "v5/quanzi/add?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                AddQuanZiResult status = new AddQuanZiResult();
                try {
                    // true only when api_code is exactly "200"; if parsing fails, success keeps
                    // its default and the result is still posted.
                    status.success = "200".equals(JsonParser.parseString(result).getAsJsonObject().get("api_code").getAsString());
                } catch (Exception e) {
                    HttpUtil.getInstance(application).handleParseError(callMessage, result);
                }
                EventBus.getDefault().post(status);
            }
        });
    }
}
