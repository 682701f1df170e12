/*
 * Hosts a one-to-one chat: it reads the peer's id, nickname and group type from the intent, puts a
 * ChatFragment in the frame layout, and sets up a gift panel, an animated large-gift view and a
 * balance display around it. Gift sends go from the panel through ChatGiftListener into
 * addGiftRecord, which fires the request and queues a GiftSendInfo. Each later GiftSendHttpResult
 * event removes one record in order. EventBus is registered in onCreate and unregistered in
 * onDestroy, and its events also drive the large-gift animation and the balance text.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.AudioRoomLauncher;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonbase.fragment.FragmentSwitcher;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseTitleActivity {
    /**
     * Peer's id from the USERID extra; it is also passed to the fragment, the user-info screen and
     * the private-session launch.
     */
    String userId;
    private String nickname;
    private LinearLayout parentLayout;
    private FragmentSwitcher fragmentSwitcher;
    private ChatFragment chatFragment;
    private ImageView sendGiftButton;
    private RoomGiftRL giftRoomView;
    private RelativeLayout giftParentLayout;
    /**
     * Created on the first gift send and reused for every later send.
     */
    private AudioRoomLauncher roomGiftSender;
    /**
     * Queue of sends still waiting for their server result: addGiftRecord appends and
     * onSendGiftResult removes from the front. It stays null until the first send.
     */
    private ArrayList<GiftSendInfo> giftRecords;
    private ImageView infoButton;
    private View infoView;
    private int chatGroupType;
    private LuxGiftView giftView;
    private String pendingText;
    private ImageView secretButton;
    private TextView balanceText;
    private LinearLayout balanceLayout;

    /**
     * Points an intent that carries the chat extras (USERID, NICKNAME, CHATGROUPTYPE) at this
     * screen.
     */
    public static void prepareIntent(Context context, Intent intent) {
        intent.setClass(context, ChatActivity.class);
    }

    /**
     * A missing CHATGROUPTYPE falls back to 0, and missing string extras stay null.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        nickname = intent.getStringExtra("NICKNAME");
        chatGroupType = intent.getIntExtra("CHATGROUPTYPE", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        parentLayout = findViewById(R.id.parentLL);
        sendGiftButton = findViewById(R.id.iv_sendgift);
        giftRoomView = findViewById(R.id.roomgiftRL);
        giftParentLayout = findViewById(R.id.giftParentRL);
        infoButton = findViewById(R.id.iv_info);
        infoView = findViewById(R.id.view_info);
        giftView = findViewById(R.id.luxGiftView);
        secretButton = findViewById(R.id.iv_start_secret);
        balanceLayout = findViewById(R.id.ll_balance);
        balanceText = findViewById(R.id.tv_my_balance);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if ("2".equals(userId)) {// hide the private session entry for user id "2"
            if (secretButton != null) {
                secretButton.setVisibility(View.INVISIBLE);
            }
        }

        // Shows the cached balance once at start; later changes arrive through
        // onRefreshChatBalanceEvent.
        if (balanceText != null) {
            balanceText.setText(UserCache.getInstance().getCache().balance);
        }

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
    }

    /**
     * Every registration points at this activity's onClick, which dispatches by view id; views
     * that findViews did not find are skipped.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (sendGiftButton != null) {
            sendGiftButton.setOnClickListener(this);
        }
        if (giftParentLayout != null) {
            giftParentLayout.setOnClickListener(this);
        }
        if (infoButton != null) {
            infoButton.setOnClickListener(this);
        }
        if (infoView != null) {
            infoView.setOnClickListener(this);
        }

        if (secretButton != null) {
            secretButton.setOnClickListener(this);
        }

        if (balanceLayout != null) {
            balanceLayout.setOnClickListener(this);
        }
    }

    /**
     * Reached from GiftItemEvent; nothing happens when the layout has no luxGiftView.
     */
    protected void showLuxGift(String parseGiftId) {
        if (giftView != null) {
            giftView.showGift(parseGiftId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the backdrop hides it and animates the panel to its own height, while the
            // iv_sendgift case shows the backdrop and animates to 0, so the two cases open and
            // close the panel.
            case R.id.giftParentRL:
                giftParentLayout.setVisibility(View.INVISIBLE);
                giftRoomView.animateTo(giftRoomView.getViewHeight(), 150);
                break;
            case R.id.iv_info:
            case R.id.view_info:
                Intent it = new Intent();
                it.putExtra("USERID", userId);
                it.putExtra("ISFROMCHAT", true);
                ActivityRouter.of("USERINFOACTIVITY").start(this, it);
                break;
            case R.id.iv_sendgift:
                // The panel opens only after afterOnCreate has built the fragment, because sent
                // gifts are reported back to that fragment.
                if (chatFragment == null) {
                    return;
                }
                giftParentLayout.setVisibility(View.VISIBLE);
                giftRoomView.animateTo(0.00f, 150);
                break;
            case R.id.iv_start_secret:// 发起私信
                // The current user's number goes in as the room, the peer's id and nickname go in
                // as the remote user, and MODE2 is 6; quick skip is off.
                it = new Intent();
                it.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
                it.putExtra("ROOMQUICKSKIP", false);
                it.putExtra("REMOTEUSER", userId);
                it.putExtra("REMOTENICK", nickname);
                it.putExtra("MODE2", 6);
                WatchLiveActivity.start(this, it);
                break;
            case R.id.ll_balance:
                ActivityRouter.of("BALANCEACTIVITY").start(this, null);
                break;
        }
    }

    /**
     * The fragment gets its id, nickname, group type and listener before showFragment attaches it.
     * The gift panel's listener wraps this same chatFragment, so it is set up afterwards.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        chatFragment = new ChatFragment();
        chatFragment.setUserId(userId);
        chatFragment.setNickname(nickname);
        chatFragment.setChatGroupType(chatGroupType);
        chatFragment.setChatListener(new ChatPageListener(this));
        fragmentSwitcher.showFragment(chatFragment);

        if (giftRoomView != null) {
            giftRoomView.attachActivity(this);
            giftRoomView.setListener(new ChatGiftListener(chatFragment));
        }

        if (giftView != null) {
            giftView.init();
            giftView.setLifecycleOwner(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        fitStatusBar(parentLayout);
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        if (giftView != null) {
            giftView.resume();
        }
    }

    /**
     * Unregisters first so that no event reaches views being released. It then frees the gift
     * panel, detaches the fragment and releases the large-gift view.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (giftRoomView != null) {
            giftRoomView.release();
        }
        fragmentSwitcher.removeFragment(chatFragment);
        if (giftView != null) {
            giftView.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemClicked(GiftItemEvent event) {
        showLuxGift(event.giftId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the resume call in afterOnResume, so the large-gift view runs only while the
        // screen is in front.
        if (giftView != null) {
            giftView.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChatBalanceEvent(NotifyUserData event) {
        // Empty or null balances are ignored so the shown value is never blanked. This handler
        // also receives the NotifyUserData that onSendGiftResult posts after a paid gift.
        if (!StringUtil.isEmptyOrNull(event.userCache.balance)) {
            if (balanceText != null) {
                balanceText.setText(event.userCache.balance);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftResult(GiftSendHttpResult result) {
        // Takes the oldest pending record, so each result is paired with sends in order, one
        // result per send. The record is dequeued even on failure, so later results stay matched.
        // A refusal is told; a paid gift's balance from the server becomes the user's.
        GiftSendInfo info = giftRecords.remove(0);
        // A null api_msg counts as a network failure; otherwise the server's message is shown when
        // success is false.
        if (result.api_msg == null) {
            showNetException();
        } else if (!result.success) {
            showToast(result.api_msg);
        } else {
            // The new balance is written into the shared cache and then broadcast, which updates
            // this screen's balance text through onRefreshChatBalanceEvent.
            if (result.fromyue != null) {
                UserCache.getInstance().getCache().balance = result.fromyue;
                NotifyUserData data = new NotifyUserData();
                data.userCache = UserCache.getInstance().getCache();
                EventBus.getDefault().post(data);
            }
            // Trace: sending A then B leaves [A, B]; the first success removes A and shows A in
            // the chat, leaving [B] for the next result.
            if (chatFragment != null) {
                chatFragment.onGiftSent(info.giftName, info.giftIcon, info.giftId, info.giftNum);
            }
        }
    }

    /**
     * Called by ChatGiftListener with the id and count already turned into strings. Only the
     * target, name and id go to the request. The icon and count wait in the record so the chat can
     * display the gift when its result arrives.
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
}
