/*
 * Shows the chat as an overlay: it builds a ChatFragment flagged as from-room, closes when the
 * outer layout is tapped, and lets RoomChatListener lift the inner layout above the input area.
 * Gift sends use the same queue as ChatActivity: addGiftRecord fires the request and appends a
 * record, and each GiftSendHttpResult event removes the oldest one. EventBus is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.room.AudioRoomLauncher;
import com.bratetix.commonbase.fragment.FragmentSwitcher;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomChatActivity extends BaseTransActivity {

    private String userId;
    private String nickname;
    private RelativeLayout parentLayout;
    /**
     * Package-visible so RoomChatListener can shift it when the input height changes.
     */
    LinearLayout realLayout;
    private ChatFragment chatFragment;
    private FragmentSwitcher fragmentSwitcher;
    private AudioRoomLauncher roomGiftSender;
    /**
     * Queue of sends waiting for a result, appended in addGiftRecord and removed from the front in
     * onSendGiftResult.
     */
    private ArrayList<GiftSendInfo> giftRecords;
    private int chatGroupType;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        nickname = intent.getStringExtra("NICKNAME");
        chatGroupType = intent.getIntExtra("CHATGROUPTYPE", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        realLayout = findViewById(R.id.realLL);
        parentLayout = findViewById(R.id.parentRL);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_roomchat);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        parentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only taps dispatched to parentRL close the screen.
        if (v.getId() == R.id.parentRL) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        fragmentSwitcher.removeFragment(chatFragment);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftResult(GiftSendHttpResult result) {
        GiftSendInfo info = giftRecords.remove(0);
        if (result.success) {
            if (chatFragment != null) {
                chatFragment.onGiftSent(info.giftName, info.giftIcon, info.giftId, info.giftNum);
            }
        }
    }

    /**
     * Only the target, name and id go to the request; the icon and count wait in the record for
     * display when the result comes.
     */
    protected void addGiftRecord(String targetId, String giftName, String giftId, String giftIcon, String giftNum) {
        if (roomGiftSender == null) {
            roomGiftSender = new AudioRoomLauncher(this);
        }
        roomGiftSender.sendGift(targetId, giftName, giftId);
        if (giftRecords == null) {
            giftRecords = new ArrayList<>();
        }
        GiftSendInfo info = new GiftSendInfo();
        info.giftId = giftId;
        info.giftName = giftName;
        info.giftIcon = giftIcon;
        info.giftNum = giftNum;
        giftRecords.add(info);
    }

    /**
     * The fragment is flagged from-room and fully configured before showFragment attaches it.
     * RoomChatListener receives its close and input-height callbacks.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        chatFragment = new ChatFragment();
        chatFragment.setUserId(userId);
        chatFragment.setFromRoom(true);
        chatFragment.setNickname(nickname);
        chatFragment.setChatGroupType(chatGroupType);
        chatFragment.setChatListener(new RoomChatListener(this));
        fragmentSwitcher.showFragment(chatFragment);
    }
}
