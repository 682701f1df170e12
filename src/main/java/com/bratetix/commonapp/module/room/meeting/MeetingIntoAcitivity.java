/*
 * Lets a user join a meeting by its room password. Submit reads the code field and, if it is not
 * empty, sends a get_room_info request with the code as pwd. EnterRoomCallback parses the reply
 * and calls back into enterRoom or the toast and error helpers. enterRoom opens WatchLiveActivity,
 * and a StartLivePageEvent received over EventBus closes this page. The EventBus subscription runs
 * from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.room.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.room.StartLivePageEvent;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtil;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingIntoAcitivity extends BaseTitleActivity {


    private ImageView backImage;
    private EditText codeEdit;
    private TextView submitText;
    /**
     * Set by checkInput and read by requestRoom, so checkInput must run first on each submit.
     */
    private String roomPwd;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = findViewById(R.id.iv_back);
        codeEdit = findViewById(R.id.et_code);
        submitText = findViewById(R.id.tv_submit);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meeting_into);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                if (checkInput()) {
                    requestRoom();
                }
                break;
        }
    }

    private void requestRoom() {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.setAction("get_room_info");
        params.add("pwd", roomPwd);
        // The action and pwd go as request parameters to the shared endpoint under
        // ApiConfig.baseUrl.
        String url = ApiConfig.baseUrl + "iumobile/apis/index.php?";
        HttpUtil.getInstance(getApplication()).request(url, params, new EnterRoomCallback(this));
    }

    /**
     * The code is stored even when empty, but requestRoom runs only for a non-empty one.
     */
    private boolean checkInput() {
        roomPwd = codeEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(roomPwd)) {
            showToast(R.string.activity_meeting_into_3);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLivePageEvent(StartLivePageEvent event) {
        finish();
    }

    /**
     * Package-private so EnterRoomCallback can call it once a room reports isMetting() true. The
     * extras mark a password entry with quick skip, and ACTMODE is 3, the same value
     * MeetingCreateAcitivity uses when creating a meeting.
     */
    void enterRoom(RoomInfo roomInfo) {

        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomInfo.roomnumber);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("PWDENTRY", true);
        intent.putExtra("ROOMQUICKSKIP", true);
        intent.putExtra("ACTMODE", 3);
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

}
