package com.bratetix.commonapp.module.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;

import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * 进入直播间：关闭已打开的观众房间，按 MODE2 打开观看界面（2 为点评视频），带上调用方的参数
 */
public class WatchLiveActivity extends BaseTransActivity {
    private static final String FULL_SCREEN_PULL = "com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity";
    private static final String VIDEO_DIANPING = "com.bratetix.commonapp.module.room.viewer.videodianping.VideoRoomDianPingActivity";

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<Activity> list = new ArrayList<>(App.getApp().getActivityStack());
        for (Activity a : list) {
            if (a instanceof ViewerActivity) {
                a.finish();
            }
        }
        final Intent intent = new Intent(getIntent());
        if (intent.getIntExtra("MODE2", 0) == 2) {
            intent.setClassName(this, VIDEO_DIANPING);
        } else {
            intent.setClassName(this, FULL_SCREEN_PULL);
        }
        if (intent.hasExtra("ROOMINFO") || (intent.getIntExtra("MODE2", 0) == 2 && !intent.hasExtra("ROOMNUMBER"))) {
            startActivity(intent);
            finish();
            return;
        }
        // 只带房间号进来时（首页 intoRoom、直播列表）先取房间信息
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.setAction("get_room_info");
        params.add("roomnumber", intent.getStringExtra("ROOMNUMBER"));
        params.add("need_img_list", "1");
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage message, String result) {
                try {
                    intent.putExtra("ROOMINFO", new Gson().fromJson(result, RoomInfo.class));
                    startActivity(intent);
                } catch (Exception e) {
                    showParseException();
                    HttpUtil.getInstance(getApplication()).handleParseError(message, result);
                }
                finish();
            }

            @Override
            public void onFailure(CallMessage message, Throwable error) {
                showNetException();
                finish();
            }
        });
    }

    /**
     * 调用方的 intent 原样带到观看界面
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, WatchLiveActivity.class);
        } else {
            intent.setClass(context, WatchLiveActivity.class);
        }
        context.startActivity(intent);
    }
}
