/*
 * Launches a live broadcast by preparing its settings and then handing off to the screen that
 * matches the requested mode. parseIntent fills the settings either from a JSON extraMap, which
 * selects the one-to-one viewer mode, or from individual extras. initData takes the room number
 * from the cached user and stops a broadcast running in a different room. It then checks the
 * activity stack for screens that block a new start, and only if none does it request camera and
 * microphone permission. startLive sends a room request over HTTP to either a WebRTC or a
 * room-info endpoint, and openRoom, given a RoomInfo, dispatches on the current mode and closes
 * this screen.
 */
package com.bratetix.commonapp.module.room;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.start.FinishStartShowEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioViewerController;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.rtcowt.RtcSettings;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.RequestParam;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayLiveActivity extends BaseTransActivity {
    private String gameId;
    private String title;
    private String tagId;
    private String userId;
    private String roomPassword;
    private String cityName;
    private String latitude;
    private String longitude;
    private boolean enableLocation;
    private boolean payMode;
    private boolean landscape;
    private boolean needStartShowView;
    private boolean onlyVoice = false;
    private String roomNumber;
    private String price;

    /**
     * roomMode defaults to 7 from the intent and may be replaced from the guest mic count in
     * openFullScreenPush. actMode defaults to -1 and is only forwarded when it is positive.
     */
    private int roomMode;
    private int actMode;

    private String actId;


    private RxPermissions permissions;

    /**
     * The MODE_TYPE_* values are compared with actMode, while the MODE_* values below are values
     * of mode. The two sets share numbers, for example 0.
     */
    public static final int MODE_TYPE_0 = 0;
    public static final int MODE_TYPE_1 = 1;
    public static final int MODE_TYPE_2 = 2;
    public static final int MODE_TYPE_3 = 3;
    public static final int MODE_FULL_SCREEN = 0;//全屏视频
    public static final int MODE_AUDIO = 1;//纯音频
    public static final int MODE_LANDSCAPE = 3;//横屏
    public static final int MODE_VIEWER = 4;//一对一私聊观众
    private int mode = MODE_FULL_SCREEN; //类型
    private ImageView bgImage;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A non-empty extraMap takes precedence and the individual extras are then ignored, so
        // roomMode and actMode keep their field default of 0.
        String map = intent.getStringExtra("extraMap");
        if (StringUtil.isEmptyOrNull(map)) {
            mode = intent.getIntExtra("MODE2", MODE_FULL_SCREEN);
            actMode = intent.getIntExtra("ACTMODE", -1);
            // 7 is used when the caller passes no room mode; setRoomModeFromMic produces the same
            // value for mic count "8".
            roomMode = intent.getIntExtra("room_mode", 7);
            gameId = intent.getStringExtra("GAMEID");
            title = intent.getStringExtra("TITLE");
            tagId = intent.getStringExtra("TAGID");
            roomPassword = intent.getStringExtra("ROOMPWD");
            cityName = intent.getStringExtra("CITYNAME");
            latitude = intent.getStringExtra("LOCATION_LAT");
            longitude = intent.getStringExtra("LOCATION_LNG");
            enableLocation = intent.getBooleanExtra("ENABLELOCATION", true);
            payMode = intent.getBooleanExtra("ISPAYMODE", false);
            landscape = intent.getBooleanExtra("ISLANDSCAPE", false);
            needStartShowView = intent.getBooleanExtra("NEED_STARTSHOW_VIEW", false);
            // The StartShowResult is only passed through unchanged to FullScreenPushActivity.
            startShowResult = (StartShowResult) intent.getSerializableExtra("start_show_result");
            actId = intent.getStringExtra("ACTID");
        } else {
            try {
                // The JSON is parsed before mode is set, so malformed JSON leaves mode at
                // MODE_FULL_SCREEN and every other field unset.
                JSONObject jsonObject = new JSONObject(map);
                mode = MODE_VIEWER;
                userId = jsonObject.optString("userid");
                // optString yields an empty string for a missing key, so only an explicit "1"
                // turns on voice-only.
                String is_voice = jsonObject.optString("is_voice");
                price = jsonObject.optString("money");
                if ("1".equals(is_voice)) {
                    onlyVoice = true;
                }
            } catch (JSONException e) {
            }
        }


    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // bgImage may be absent from the layout, hence the null check before loading the cached
        // user's live banner.
        if (bgImage != null) {
            ImageLoader.loadImage(this, bgImage, ApiConfig.getImageUrl(UserCache.getInstance().getCache().live_banner));
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_playlive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags let this screen wake the display and appear over the lock screen, dismissing
        // the keyguard. They are set before super.onCreate so they are on the window before the
        // base creation steps run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The broadcast uses the current user's own number as its room.
        roomNumber = UserCache.getInstance().getCache().usernumber;
        // Permissions are only requested when no blocking screen was found.
        boolean continuplay = checkOpenExistActivitys();
        if (continuplay) {
            openRoomPermissions();
        }
    }

    /**
     * Returns false when this launch must not go on; in those cases finish() has already been
     * called on this activity.
     */
    private boolean checkOpenExistActivitys() {
        //如果已经开播，则关闭上一次的直播
        if (isLiving()) {
            String currentLiveRoomNumber = getCurrentLiveRoomNumber();
            // An unknown current room number skips the stop, even while a broadcast is running.
            if (!StringUtil.isEmptyOrNull(currentLiveRoomNumber)) {
                if (!roomNumber.equals(currentLiveRoomNumber)) {
                    //上次开播的不是正在开播的这个，则关闭上次开播
                    stopLive();
                }
            }

        }

        boolean continuplay = true;
        // Iterates over a copy of the activity stack, so the loop is unaffected if the stack
        // changes while activities are finished.
        List<Activity> list = new ArrayList<>(App.getApp().getActivityStack());
        // The loop does not break. Each OtoReceiveActivity or AnchorActivity found finishes this
        // screen and blocks the start, while any ViewerActivity is closed regardless.
        for (Activity a : list) {
            if (a instanceof OtoReceiveActivity) {
                finish();
                continuplay = false;
            } else if (a instanceof AnchorActivity) {
                // With an anchor screen already open, the user is told and brought back to it
                // instead of starting a second one.
                showToast(getResources().getString(R.string.playlive_tip_living));
                PackageUtil.moveActivityToFront(this, a.getClass().getName());
                finish();
                continuplay = false;
            } else if (a instanceof ViewerActivity) {
                //关闭私聊界面
                a.finish();
            }
        }
        return continuplay;
    }

    /**
     * Returns null when video is in use but RoomService is not running; in audio mode it always
     * asks AudioViewerController.
     */
    private String getCurrentLiveRoomNumber() {
        if (RoomService.useVideo) {
            //视频
            if (RoomService.isRunning()) {
                return RoomService.getInstance().getRoomNumber();
            }
        } else {
            return AudioViewerController.getInstance().getRoomNumber();
        }
        return null;
    }

    /**
     * Follows the same branching as getCurrentLiveRoomNumber, with a stopped RoomService counting
     * as not living.
     */
    private boolean isLiving() {
        if (RoomService.useVideo) {
            if (RoomService.isRunning()) {
                return RoomService.getInstance().isLiving();
            }
            return false;
        } else {
            return AudioViewerController.getInstance().isLiving();
        }
    }

    /**
     * Stops whichever backend RoomService.useVideo selects; in video mode nothing happens when the
     * service is not running.
     */
    private void stopLive() {
        if (RoomService.useVideo) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().stopLive();
            }
        } else {
            AudioViewerController.getInstance().stop();
        }
    }


    /**
     * The RxPermissions instance is created once and reused. Camera and microphone are requested
     * in one call, and the result goes to a PermissionResultObserver holding this activity.
     */
    private void openRoomPermissions() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new PermissionResultObserver(this));
    }

    /**
     * RtcSettings.enabled chooses between the WebRTC room request and the room-info request. Both
     * send roomNumber and pass this activity to their callback object.
     */
    final void startLive() {
        if (RtcSettings.enabled) {
            requestWebRtcRoom();
        } else {
            requestRoomInfo();
        }
    }

    private void requestWebRtcRoom() {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("roomnumber", roomNumber);
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/webrtc/do?", params, new WebRtcRoomCallback(this));
    }

    String pendingExtra;

    /**
     * gameid is only sent when it is set. need_img_list is only sent when actMode equals
     * MODE_TYPE_0, which includes the extraMap case where actMode stays 0.
     */
    public void requestRoomInfo() {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.setAction("get_room_info");
        params.add("roomnumber", roomNumber);
        if (!StringUtil.isEmptyOrNull(gameId)) {
            params.add("gameid", gameId);
        }
        if (actMode == MODE_TYPE_0) {
            params.add("need_img_list", "1");
        }

        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", params, new RoomInfoCallback(this));
    }

    /**
     * Dispatches on mode; a value with no branch, such as 2, launches nothing. StartLivePageEvent
     * is posted whichever branch ran, including when none matched.
     */
    void openRoom(RoomInfo roomInfo) {
        if (mode == MODE_FULL_SCREEN) {
            //全屏
            openFullScreenPush(roomInfo);
        } else if (mode == MODE_AUDIO) {
            openAudioPush(roomInfo);
        } else if (mode == MODE_LANDSCAPE) {
            openLandscape(roomInfo);
        } else if (mode == MODE_VIEWER) {
            openOtoReceive(roomInfo);
        }
        EventBus.getDefault().post(new StartLivePageEvent());
    }

    /**
     * Forwards the user id, price and voice-only flag parsed from extraMap.
     */
    private void openOtoReceive(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("ONLYVOICE", onlyVoice);
        intent.putExtra("PRICE", price);
        OtoReceiveActivity.start(PlayLiveActivity.this, intent);
        finish();
    }

    private void openLandscape(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("GAMEID", gameId);
        intent.putExtra("TITLE", title);
        intent.putExtra("TAGID", tagId);
        intent.putExtra("ROOMPWD", roomPassword);
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", cityName);
        intent.putExtra("ENABLELOCATION", enableLocation);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ISLANDSCAPE", landscape);
        intent.putExtra("ROOMNUMBER", roomNumber);

        finish();
    }

    private void openAudioPush(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("GAMEID", gameId);
        intent.putExtra("TITLE", title);
        intent.putExtra("TAGID", tagId);
        intent.putExtra("ROOMPWD", roomPassword);
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", cityName);
        intent.putExtra("ENABLELOCATION", enableLocation);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        AudioPushActivity.start(PlayLiveActivity.this, intent);
        finish();
    }

    /**
     * Maps the guest mic count string to a room mode: "2" gives 4, "4" gives 5, "6" gives 6 and
     * "8" gives 7. Any other value leaves roomMode as it was.
     */
    private void setRoomModeFromMic(String mode) {
        switch (mode) {
            case "2":
                roomMode = 4;
                break;
            case "4":
                roomMode = 5;
                break;
            case "6":
                roomMode = 6;
                break;
            case "8":
                roomMode = 7;
                break;
        }
    }

    private StartShowResult startShowResult;

    /**
     * Forwards every start setting to FullScreenPushActivity, posts FinishStartShowEvent, then
     * finishes this screen.
     */
    private void openFullScreenPush(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("GAMEID", gameId);
        intent.putExtra("TITLE", title);
        intent.putExtra("TAGID", tagId);
        intent.putExtra("ROOMPWD", roomPassword);
        // An empty city name is replaced by the default location string, and the replacement is
        // also stored back in cityName.
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", cityName);
        intent.putExtra("LOCATION_LAT", latitude);
        intent.putExtra("LOCATION_LNG", longitude);
        intent.putExtra("ENABLELOCATION", enableLocation);
        intent.putExtra("ISPAYMODE", payMode);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("NEED_STARTSHOW_VIEW", needStartShowView);
        // In XuanJue mode the server's guest_mic_num replaces the room mode read from the intent;
        // for example, "4" turns the default 7 into 5.
        if (roomInfo.isXuanJueMode()) {
            //是选角模式
            String mode = roomInfo.guest_mic_num;
            setRoomModeFromMic(mode);
        }
        intent.putExtra("room_mode", roomMode);
        // ACTMODE is left out both for the default -1 and for 0.
        if(actMode>0){
            intent.putExtra("ACTMODE",actMode);
        }
        intent.putExtra("start_show_result", startShowResult);
        intent.putExtra("ACTID", actId);
        FullScreenPushActivity.start(PlayLiveActivity.this, intent);
        EventBus.getDefault().post(new FinishStartShowEvent());
        finish();
    }

    /**
     * With no intent a new one is built. Otherwise the caller's intent is pointed at this class
     * and keeps all its extras, which parseIntent then reads.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, PlayLiveActivity.class);
        } else {
            intent.setClass(context, PlayLiveActivity.class);
        }
        context.startActivity(intent);
    }

}
