/*
 * Reads commands carried in URLs from the web page and applies them to the start screen. The
 * create commands write gameId, roomPwd and sometimes locationOn into the activity, then call
 * startLive; jscall_close finishes the activity. handleUrl returns true when it acted on the URL
 * and false for any other URL.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.app.Activity;

import com.bratetix.commonbase.callback.ResultCallback;
import com.bratetix.tbs.helper.UrlCheckHelper;

class JsCallHandler extends UrlCheckHelper {

    final StartShowActivity activity2;

    JsCallHandler(StartShowActivity activity, Activity activity1, ResultCallback callback) {
        super(activity1, callback);
        this.activity2 = activity;
    }

    @Override
    public boolean handleUrl(String url) {
        if (url.contains("jscall_createGameRoom_")) {//已选游戏
            String id = url.split("jscall_createGameRoom_")[1].split("_")[0];//游戏id
            String pwd = "";
            try {
                pwd = url.split("jscall_createGameRoom_")[1].split("_")[1];//房间密码
            } catch (Exception e) {
            }
            activity2.gameId = id;
            activity2.roomPwd = pwd;
            activity2.startLive();
            return true;
        } else if (url.contains("jscall_createLiveRoom_")) {//未选择游戏
            String pwd = "";
            try {
                pwd = url.split("jscall_createLiveRoom_")[1];//房间密码
            } catch (Exception e) {
            }
            activity2.gameId = "";
            activity2.roomPwd = pwd;
            activity2.startLive();
            return true;
        } else if (url.contains("jscall_createLiveRoom")) {
            activity2.gameId = "";
            activity2.roomPwd = "";
            activity2.startLive();
            return true;
        } else if (url.contains("jscall_createRoom_")) {
            // A limit of -1 keeps empty fields, so a URL ending jscall_createRoom_5__1 gives parts
            // 5, "" and 1: game 5, an empty password and the location check on.
            String[] parts = url.split("jscall_createRoom_", -1)[1].split("_", -1);
            String gameId = parts[0];//游戏id
            String roomPwd = parts.length > 1 ? parts[1] : "";//房间密码
            String isNeedLocation = parts.length > 2 ? parts[2] : "";//是否需要校验定位
            activity2.gameId = gameId;
            activity2.roomPwd = roomPwd;
            activity2.locationOn = "1".equals(isNeedLocation);
            activity2.startLive();
            return true;
        } else if (url.contains("jscall_close")) {
            activity2.finish();
            return true;
        } else {
            return false;
        }
    }
}
