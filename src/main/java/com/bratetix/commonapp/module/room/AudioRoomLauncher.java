package com.bratetix.commonapp.module.room;

import android.content.Intent;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * 房间面板：开播/进语音房的请求与房间内的用户操作
 */
public class AudioRoomLauncher {
    private final BaseActivity activity;
    private ArrayList<String> adminIds;
    private String roomNumber;

    public AudioRoomLauncher(BaseActivity activity) {
        this.activity = activity;
    }

    public void bindAdmins(ArrayList<String> adminIds, String roomNumber) {
        this.adminIds = adminIds;
        this.roomNumber = roomNumber;
    }

    /**
     * 查房间信息：在播则带 roomIntent 进房，否则带 userIntent 打开主播资料
     */
    public void enterRoom(BaseActivity activity, String roomNumber, Intent userIntent, Intent roomIntent) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.setAction("get_room_info");
        params.add("roomnumber", roomNumber);
        activity.showProgress();
        HttpUtil.getInstance(activity.getApplication()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", params, new EnterAudioRoomCallback(activity, userIntent, roomIntent));
    }
}
