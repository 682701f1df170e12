/*
 * Sends room requests to index.php on ApiConfig.baseUrl, each named by its action, and opens the
 * room screens. Settings for going live build up in one shared showParams through the setters and
 * go out in startShow, so every setter must come before it. startShow and sendGift answer on the
 * event bus with the hashCode in force when they were called, and post on failure too; enterRoom
 * instead shows progress and leaves the outcome to EnterAudioRoomCallback.
 */
package com.bratetix.commonapp.module.room;

import android.content.Intent;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import com.bratetix.commonapp.module.room.manage.RoomManageDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间面板：开播/进语音房的请求与房间内的用户操作
 */
public class AudioRoomLauncher {
    /**
     * Used only by the request methods; show, showUserInfo and enterRoom work on the activity
     * passed to them.
     */
    private final BaseActivity activity;
    private ArrayList<String> adminIds;
    private String roomNumber;
    /**
     * One set of parameters for the whole life of the launcher; each setter adds a key and
     * startShow sends them all together.
     */
    private final HttpUtil.RequestParams showParams = new HttpUtil.RequestParams();
    private int hashCode;
    private RoomManageDialog.RoomControlCallback controlCallback;

    public AudioRoomLauncher(BaseActivity activity) {
        this.activity = activity;
    }

    public void bindAdmins(ArrayList<String> adminIds, String roomNumber) {
        this.adminIds = adminIds;
        this.roomNumber = roomNumber;
    }

    public void setControlCallback(RoomManageDialog.RoomControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    /**
     * 房间面板：管理整个房间（管理员、黑名单、重置），不针对某个用户
     */
    public void show(BaseActivity activity, String roomNumber) {
        // Only roomNumber is kept; the dialog gets controlCallback, which stays null unless
        // setControlCallback ran.
        this.roomNumber = roomNumber;
        RoomManageDialog dialog = new RoomManageDialog(activity);
        dialog.setListener(controlCallback);
        dialog.show(null, false);
    }

    /**
     * 房间里点一个用户：打开他的资料卡
     */
    public void showUserInfo(BaseActivity activity, String userid, String roomNumber) {
        // Both extras go to the page routed as USERINFOACTIVITY; roomNumber is only passed along
        // here, not stored.
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.of("USERINFOACTIVITY").start(activity, intent);
    }

    /**
     * 查房间信息：在播则带 roomIntent 进房，否则带 userIntent 打开主播资料
     */
    public void enterRoom(BaseActivity activity, String roomNumber, Intent userIntent, Intent roomIntent) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.setAction("get_room_info");
        params.add("roomnumber", roomNumber);
        // Progress goes up before the call; EnterAudioRoomCallback takes it down on both success
        // and failure.
        activity.showProgress();
        HttpUtil.getInstance(activity.getApplication()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", params, new EnterAudioRoomCallback(activity, userIntent, roomIntent));
    }

    public void setCityName(String cityName) {
        showParams.add("city", cityName);
    }

    public void setLatitude(String latitude) {
        showParams.add("lat", latitude);
    }

    public void setLongitude(String longitude) {
        showParams.add("lng", longitude);
    }

    public void setLocationOn(boolean locationOn) {
        // Booleans go to the server as "1" or "0"; the string setters pass their values through
        // unchanged.
        showParams.add("is_location", locationOn ? "1" : "0");
    }

    public void setGameId(String gameId) {
        showParams.add("gameid", gameId);
    }

    public void setPayMode(boolean payMode) {
        showParams.add("paymode", payMode ? "1" : "0");
    }

    /**
     * "1" 要密码（服务器生成），"0" 不要
     */
    public void setRoomPwd(String roomPwd) {
        showParams.add("roompwd", roomPwd);
    }

    public void setMicEnabled(boolean micEnabled) {
        showParams.add("mic", micEnabled ? "1" : "0");
    }

    public void setVideoEnabled(boolean videoEnabled) {
        showParams.add("video", videoEnabled ? "1" : "0");
    }

    public void setBeautyOn(boolean beautyOn) {
        showParams.add("beauty", beautyOn ? "1" : "0");
    }

    public void setTagId(String tagId) {
        showParams.add("showercateid", tagId);
    }

    public void setTypeId(String typeId) {
        showParams.add("typeid", typeId);
    }

    public void setTitle(String title) {
        showParams.add("showtitle", title);
    }

    /**
     * 嘉宾麦位数 "2" "4" "6" "8"
     */
    public void setRoomMode(String roomMode) {
        showParams.add("guest_mic_num", roomMode);
    }

    /**
     * normal / voice
     */
    public void setLiveMode(String liveMode) {
        showParams.add("live_mode", liveMode);
    }

    /**
     * mingjia / meeting
     */
    public void setShowType(String showType) {
        showParams.add("room_type", showType);
    }

    /**
     * 随 StartShowResult 带回，页面据此认出给自己的结果
     */
    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * 开播：把设置交给服务器，结果（失败也一样）以 StartShowResult 发出
     */
    public void startShow() {
        // Copied at call time, so a setHashCode after this call does not change which screen the
        // result is tagged for.
        final int requestHash = hashCode;
        showParams.setAction("start_show");
        HttpUtil.getInstance(activity.getApplication()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", showParams, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                StartShowResult ssr = new StartShowResult();
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    // When data is an object the result is built from it; otherwise the empty
                    // StartShowResult is kept and only the codes are filled in.
                    if (reply.has("data") && reply.get("data").isJsonObject()) {
                        ssr = new Gson().fromJson(reply.get("data"), StartShowResult.class);
                    }
                    // The top-level api_code and api_msg are copied after the data parse, so they
                    // are set whether or not data was an object.
                    ssr.api_code = reply.get("api_code").getAsString();
                    ssr.api_msg = reply.get("api_msg").getAsString();
                } catch (Exception e) {
                    // If parsing throws part way, the partly filled result is still tagged and
                    // posted below.
                    HttpUtil.getInstance(activity.getApplication()).handleParseError(callMessage, result);
                }
                ssr.hashCode = requestHash;
                EventBus.getDefault().post(ssr);
            }

            @Override
            public void onFailure(CallMessage callMessage, Throwable throwable) {
                // A network failure posts a fresh StartShowResult carrying only the hashCode; its
                // codes stay as a new object leaves them.
                StartShowResult ssr = new StartShowResult();
                ssr.hashCode = requestHash;
                EventBus.getDefault().post(ssr);
            }
        });
    }

    public void stopShow() {
        // A fresh parameter set, so none of the go-live settings are sent, and no result event is
        // posted from here.
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.setAction("stop_show");
        HttpUtil.getInstance(activity.getApplication()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", params, new SimpleCallback());
    }

    /**
     * 送礼：每次送礼（失败也一样）发出一个 GiftSendHttpResult，带服务器的说明、送后余额和 hashCode
     */
    public void sendGift(String targetId, String giftName, String giftId) {
        // The same call-time copy of hashCode as in startShow.
        final int requestHash = hashCode;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.setAction("send_gift");
        params.add("touserid", targetId);
        params.add("giftname", giftName);
        params.add("giftid", giftId);
        HttpUtil.getInstance(activity.getApplication()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                GiftSendHttpResult gsr = new GiftSendHttpResult();
                gsr.hashCode = requestHash;
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    // Only api_code "200" counts as success; a reply with "500" gives success
                    // false along with the server's api_msg.
                    gsr.success = "200".equals(reply.get("api_code").getAsString());
                    gsr.api_msg = reply.get("api_msg").getAsString();
                    // The balance after sending, fromyue, is read only on success and only when
                    // data is an object holding that key.
                    if (gsr.success && reply.get("data").isJsonObject() && reply.getAsJsonObject("data").has("fromyue")) {
                        gsr.fromyue = reply.getAsJsonObject("data").get("fromyue").getAsString();
                    }
                } catch (Exception e) {
                    HttpUtil.getInstance(activity.getApplication()).handleParseError(callMessage, result);
                }
                EventBus.getDefault().post(gsr);
            }

            @Override
            public void onFailure(CallMessage callMessage, Throwable throwable) {
                // On a network failure only hashCode is set; the other fields keep the values of a
                // new GiftSendHttpResult.
                GiftSendHttpResult gsr = new GiftSendHttpResult();
                gsr.hashCode = requestHash;
                EventBus.getDefault().post(gsr);
            }
        });
    }
}
