/*
 * Shows an incoming one-to-one call with the caller's avatar and per-minute price, and on answer
 * joins the room numbered by the inherited roomNumber and starts an Agora stream. The tap on
 * answer and the room service becoming ready can come in either order, so onClick and
 * onServiceReady each set their own flag and call joinCall, which goes on only once both are true.
 * onDestroy stops the stream and, for an answered call, ends the live session.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.util.ImageLoader;

/**
 * 一对一来电（被叫方）：显示主叫和每分钟价格；接听后在自己的房间推流（ONLYVOICE 时只推声音），挂断关闭
 */
public class OtoReceiveActivity extends RoomActivity {

    private String userId;
    private boolean onlyVoice;
    private String price;

    private boolean answered;
    private boolean serviceReady;
    private View answerView;
    private AgoraHelper agoraHelper;

    /**
     * Reuses the given intent, so its USERID, ONLYVOICE and PRICE extras, and whatever
     * RoomActivity reads, reach parseIntent unchanged.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, OtoReceiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        onlyVoice = intent.getBooleanExtra("ONLYVOICE", false);
        price = intent.getStringExtra("PRICE");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otoreceive);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        answerView = findViewById(R.id.tv_oto_answer);
        answerView.setOnClickListener(this);
        findViewById(R.id.tv_oto_refuse).setOnClickListener(this);
        ImageLoader.loadImage(this, (ImageView) findViewById(R.id.iv_oto_avatar), ApiConfig.getAvatarUrl(userId, null));
        ((TextView) findViewById(R.id.tv_oto_price)).setText(String.format(getResources().getString(R.string.OTO_txt_price_format), price, TxtCache.getCache(getApplication()).balance_name));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_oto_answer) {
            // Hiding the answer view keeps a second tap from running joinCall again.
            answered = true;
            answerView.setVisibility(View.GONE);
            joinCall();
        } else if (v.getId() == R.id.tv_oto_refuse) {
            finish();
        }
    }

    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        serviceReady = true;
        joinCall();
    }

    /**
     * 接听了且房间服务已就绪时进自己的房间并开始推流
     */
    private void joinCall() {
        if (!answered || !serviceReady) {
            return;
        }
        UserCache userCache = UserCache.getInstance().getCache();
        RoomService service = RoomService.getInstance();
        // The service is configured completely before connect, with the signed-in user's identity
        // from UserCache and this activity's roomNumber.
        service.setRoomServer(ApiConfig.ROOM_SERVER_VIDEO);
        service.setRoomNumber(roomNumber);
        service.setNickname(userCache.nickname);
        service.setToken(userCache.token);
        service.setUserId(userCache.userid);
        service.setUserNumber(userCache.usernumber);
        service.connect();

        // The streamer is initialised, switched to audio only when ONLYVOICE was true, pointed at
        // the user's push address and started before the room service is told to push.
        agoraHelper = service.getAgoraHelper();
        agoraHelper.init();
        agoraHelper.getStreamer().setAudioOnly(onlyVoice);
        agoraHelper.getStreamer().setUrl(userCache.push_video_add);
        agoraHelper.getStreamer().startStream();
        service.startPush();
    }

    @Override
    protected void onDestroy() {
        // agoraHelper is set only in joinCall, so a call refused before joining skips stopping the
        // stream.
        if (agoraHelper != null) {
            agoraHelper.getStreamer().stopStream();
        }
        // Only an answered call started a live session, and isRunning checks that the service
        // still exists before it is asked to stop.
        if (answered && RoomService.isRunning()) {
            RoomService.getInstance().stopLive();
        }
        super.onDestroy();
    }
}
