/*
 * Lets the meeting creator pick friends and send each one a chat message with the room name and
 * password. Friends are loaded in pages through FriendListLoader; the results arrive over EventBus
 * as FriendListData, and the adapter merges them into friendList. Tapping the right button gathers
 * the items flagged isInvited into selectedList and starts a chain. sendInvites sends one message,
 * and each NewXmppMessageEvent sends the next, until sentCount reaches the list size and the page
 * closes. The ChatMessageSender is created on the first invite and released in onDestroy.
 */
package com.bratetix.commonapp.module.room.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.CheckResult;
import com.bratetix.commonapp.flavors.CheckResultProvider;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.chat.sender.ChatMessageSender;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingInviteAcitivity extends BaseTitleActivity {

    private ImageView backImage;
    private PullLayout pullLayout;
    private MyRecyclerView listView;
    private RelativeLayout rightLayout;
    private FriendListLoader friendLoader;

    private final int startOffset = 0;
    private final int pageSize = 1000;
    /**
     * The page index requested next: it is reset to 0 on reload and recomputed from friendList on
     * load-more.
     */
    private int cursor = 0;

    private FriendListView friendAdapter;
    private ArrayList<FanFavItem> friendList;
    private ArrayList<FanFavItem> selectedList;
    private ChatMessageSender chatSender;
    private UserCache userCache;
    private CheckResult checkResult;
    private String inviterName;
    private String inviteCode;

    /**
     * The index in selectedList of the next friend to invite; only sendInvites increments it.
     */
    private int sentCount;
    private LoadMoreListener refreshCallback;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        inviterName = intent.getStringExtra("NAME");
        inviteCode = intent.getStringExtra("CODE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = findViewById(R.id.iv_back);
        rightLayout = findViewById(R.id.rightRL);
        pullLayout = findViewById(R.id.pullView);
        listView = findViewById(R.id.rv_list);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meeting_invite);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        pullLayout.setPullableView(listView);

        pullLayout.setCanPullFoot(false);
        pullLayout.setPullListener(new InvitePullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadFriends();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rightRL:
                // Progress stays up until the chain in sendInvites reaches the last selected
                // friend.
                if (checkSelected()) {
                    showProgress("邀请中...");
                    sendInvites();
                }
                break;
        }
    }

    /**
     * Rebuilds selectedList from scratch on every tap, in list order, from the items whose
     * isInvited flag is set.
     */
    private boolean checkSelected() {
        boolean hasSelected = false;
        selectedList = new ArrayList<>();
        for (FanFavItem item : friendList) {
            if (item.isInvited) {
                hasSelected = true;
                selectedList.add(item);
            }
        }
        if (!hasSelected) {
            showToast(R.string.activity_meeting_invite_3);
            return false;
        }
        return true;
    }

    // sends the invitation to one selected friend per call; the next one follows on onUserChatData
    private void sendInvites() {
        String format = getString(R.string.activity_meeting_invite_4);
        // The format string receives the room name first and the password second.
        String tips = String.format(format, inviterName, inviteCode);
        // With three friends selected, the first call sends to index 0 and sets sentCount to 1.
        // The next two chat events send to indexes 1 and 2, and the call that raises sentCount to
        // 3 dismisses progress and finishes.
        for (int i = 0; i < selectedList.size(); i++) {
            if (i == sentCount) {
                FanFavItem item = selectedList.get(i);
                inviteUser(item.getUser());
                // inviteUser only sets the target on chatSender, so it must run before sendText.
                chatSender.sendText(tips);
                sentCount++;
                break;
            }
        }
        // This is checked after the send, so the page closes right after the last invite without
        // waiting for its event.
        if (sentCount >= selectedList.size()) {
            dismissProgress();
            finish();
        }
    }

    final void refreshList() {
        // Nothing is loaded until the first loadFriends has created the loader.
        if (friendLoader == null) {
            return;
        }
        // countPages derives the next page index from the friends held and the page size.
        cursor = FriendListLoader.countPages(friendList, pageSize);
        loadFriends();
    }

    private void loadFriends() {
        if (listView == null) {
            return;
        }
        // The adapter is bound to friendList once, and later pages are merged into that same list.
        initFriendAdapter();
        if (friendLoader == null) {
            friendLoader = new FriendListLoader(getApplication());
        }
        UserCache cache = UserCache.getInstance().getCache();
        friendLoader.loadFriends(cursor, pageSize, cache.userid);
    }

    private void initFriendAdapter() {
        if (listView == null) {
            return;
        }
        if (friendList == null) {
            friendList = new ArrayList<>();
        }
        if (friendAdapter == null) {
            friendAdapter = new FriendListView(this);
            friendAdapter.setViewType(102);
            friendAdapter.setItems(friendList);
            friendAdapter.setRecyclerView(listView);
            friendAdapter.setItemListener(createAdapter());
            friendAdapter.initAdapters();
        }
    }

    private LoadMoreListener createAdapter() {
        if (refreshCallback == null) {
            refreshCallback = new InviteRefreshCallback(this);
        }
        return refreshCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (chatSender != null) {
            chatSender.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(FriendListData data) {
        if (pullLayout == null) {
            return;
        }

        // Results that arrive while the page is inactive are dropped; the pull state and the list
        // are not updated for them.
        if (!isActive) {
            return;
        }

        // friendAdapter exists by this point, because loadFriends builds it before any request is
        // sent.
        friendAdapter.onPageLoaded(pullLayout, friendList, cursor, pageSize, startOffset, data.list);
    }

    /**
     * Once the first invite has gone out, every chat message stored (a sent invite, or any incoming
     * one) triggers the next send in the chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChatData(NewXmppMessageEvent data) {
        // Chat events before the first invite are ignored, since only inviteUser creates
        // chatSender.
        if (chatSender == null) {
            return;
        }
        sendInvites();
    }

    /**
     * A reload restarts at page 0; how the existing items are replaced is left to onPageLoaded.
     */
    final void reloadFriends() {
        cursor = 0;
        loadFriends();
    }

    private void inviteUser(User sendTo) {
        if (chatSender == null) {
            chatSender = new ChatMessageSender(getApplication());
            chatSender.setActivity(this);
            chatSender.init();
        }

        // The user cache and check result are fetched once and shared with the sender for all
        // invites.
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
            chatSender.userCache = userCache;
        }

        if (checkResult == null) {
            checkResult = CheckResultProvider.create(userCache);
            chatSender.checkResult = checkResult;
        }

        // The target's avatar, sex and VIP values are cleared before each send, so values from the
        // previous friend do not carry over.
        chatSender.targetAvatar = null;
        chatSender.targetSex = null;
        chatSender.targetVip = null;
        chatSender.toUserId = sendTo.getUserId();
        chatSender.toNickname = sendTo.nickname;
    }
}
