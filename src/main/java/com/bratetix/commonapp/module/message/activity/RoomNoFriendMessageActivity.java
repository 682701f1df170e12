/*
 * Shows a pullable list of conversations that a helper fills, and rereads it on resume, on each
 * new XMPP message, after a deletion and on each pull. The list view, the adapter and the helper
 * share the one items list. The refresh and check tasks are built with the activity and run one
 * after the other, with the pull indicator ended between them. Only the head pull is on.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.a.ConversationAdapter;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inside a live room: the chats with users one does not follow. A row opens the room chat; a pull
 * reloads the list.
 */
public class RoomNoFriendMessageActivity extends BaseTransActivity {
    private PullLayout pullLayout;
    private RecyclerView recyclerView;
    /**
     * Package-visible and final: the adapter and the list helper both hold this same list, so it
     * is only changed in place.
     */
    final ArrayList<Conversation> items = new ArrayList<>();
    NoFriendListHelper listHelper;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_no_friend_message);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ConversationAdapter adapter = new ConversationAdapter(this, items);
        adapter.setActivity(this);
        adapter.setMode(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        pullLayout.setPullableView(recyclerView);
        // Only the head pull reloads; pulling at the foot is turned off.
        pullLayout.setCanPullFoot(false);
        // Built after the adapter so it gets the adapter that displays items.
        listHelper = new NoFriendListHelper(getApplication(), items, adapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(new BackHandler(new RoomNoFriendBackListener(this)));
        pullLayout.setPullListener(new RoomNoFriendPullListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy; the subscribers run on
        // the main thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        refreshMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewXmppMessageEvent event) {
        refreshMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversation(DeleteConversationReq req) {
        // The stored conversation is removed by remote id before the reread, so it does not come
        // back.
        DbManager.getInstance(getApplication()).getUserDb(UserCache.getInstance().getCache().userid)
                .getConversationTable().delete(req.conversation.remoteid);
        refreshMessages();
    }

    void handleBack() {
        finish();
    }

    void refreshMessages() {
        // The check runs after the refresh, so it sees the rows just loaded; finishPull in between
        // ends the pull indicator on every refresh, pulled or not.
        new RoomNoFriendRefreshTask(this).run();
        pullLayout.finishPull();
        new RoomNoFriendCheckTask(this).run();
    }

    /**
     * No chat with a stranger is left.
     */
    void onItemsChecked() {
        showToast(R.string.screens_nofriend_empty);
    }
}
