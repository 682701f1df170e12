/*
 * Issues teacher requests and turns each reply into one reused TeacherListData posted on EventBus.
 * loadTeachersByCate must run before a reply arrives, because publishTeachers posts nothing while
 * teacherList is null. Parsing and error handling go back through this class from TeacherCallback.
 */
package com.bratetix.commonapp.module.dianping;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.util.HttpUtil;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends teacher and friend list requests. Teacher results return through TeacherCallback to
 * publishTeachers, friends through FriendListLoader.
 */
public class TeacherLoader {

    public Application application;
    private TeacherListData teacherList;
    private SelectUserListData userList;

    public TeacherLoader(Application application) {
        this.application = application;
    }


    /**
     * page and num are accepted but not sent; the request carries only cate_id.
     */
    public void loadTeachersByCate(int page, int num, String cate_id) {
        if (teacherList == null) {
            teacherList = new TeacherListData();
        }
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("cate_id", cate_id);
        sendRequest(ApiConfig.baseUrl + "v5/user/getMingjia?", params);
    }

    public static boolean canLoadMore(ArrayList<TeacherItem> mList, int size) {
        return false;
    }


    private void sendRequest(String url, HttpUtil.RequestParams params) {
        HttpUtil.getInstance(application).request(url, params, new TeacherCallback(this));
    }

    /**
     * The same TeacherListData object is reposted each time with its list replaced, so a holder of
     * an earlier post sees the newer list.
     */
    final void publishTeachers(ArrayList<TeacherItem> parsed) {
        if (teacherList != null) {
            teacherList.list = parsed;
            EventBus.getDefault().post(teacherList);
        }

    }

    /**
     * Returns null on a non-200 code or on any exception. The exception path also hands the call
     * and the raw text to handleParseError.
     */
    ArrayList<TeacherItem> parseTeachers(CallMessage s, String result) {
        ArrayList<TeacherItem> teacherObject = null;
        try {
            TeacherListResponse o = new Gson().fromJson(result, TeacherListResponse.class);
            if (o.getApi_code().equals("200")) {
                teacherObject = o.data;
            }

        } catch (Exception e) {
            HttpUtil.getInstance(application).handleParseError(s, result);
        }
        return teacherObject;
    }


    public void loadFriends(int page, int num, String userid) {
        if (userList == null) {
            userList = new SelectUserListData();
        }
        // userList keeps the requested id, but this method never posts it.
        userList.userid = userid;
        // The request (user_id, page, num) goes out through FriendListLoader, which reads the reply
        // as users and posts them as its SelectUserListData; TeacherCallback reads only teachers.
        new FriendListLoader(application).loadSelectUsers(page, num, userid);
    }

}
