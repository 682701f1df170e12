/*
 * Builds the room message list in one list that the adapter shares, and rebuilds it whole on every
 * resume, every new XMPP message and every deletion request. Each rebuild puts a system row first.
 * A collect row follows when the query with false returns any chats, and it sums them. Then comes
 * a favs row, then the chats returned by the query with true. A deletion removes the stored
 * conversation from the current user's table before the rebuild, so the reread no longer sees it.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.a.ConversationAdapter;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.SmackManager;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The message centre opened inside a live room: the system row, one row for the chats with users
 * one does not follow, the follows row, then the other chats. Rows open the room versions of the
 * chat screens.
 */
public class RoomMessageActivity extends BaseTransActivity {
    private RecyclerView recyclerView;
    private ConversationAdapter adapter;
    /**
     * Handed to the adapter at creation and only changed in place, so the adapter sees the current
     * rows; a new list object would leave the adapter on the old one.
     */
    private final ArrayList<Conversation> conversations = new ArrayList<>();

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_single);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter = new ConversationAdapter(this, conversations);
        adapter.setActivity(this);
        adapter.setMode(1);
        adapter.setSysData(null, MessageCache.getCache(getApplication()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(new BackHandler(new RoomMessageBackListener(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is undone in onDestroy; both subscribers
        // run on the main thread, where the adapter may be touched.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Called only for its effect on the shared manager; the returned instance is not kept.
        SmackManager.getInstance(getApplication());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Rereads on each resume, so unread counts changed on a chat screen show on return.
        refreshMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewXmppMessageEvent event) {
        refreshMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversation(DeleteConversationReq req) {
        // The system, collect and favs rows built in refreshMessages are given no remote id there,
        // so no stored row is deleted for them; the list is rebuilt either way.
        if (req.conversation.remoteid != null) {
            DbManager.getInstance(getApplication()).getUserDb(UserCache.getInstance().getCache().userid)
                    .getConversationTable().delete(req.conversation.remoteid);
        }
        refreshMessages();
    }

    void handleBack() {
        finish();
    }

    /**
     * The chats are read whole from the local table, so a further page is a reload.
     */
    void loadMoreMessages() {
        refreshMessages();
    }

    void refreshMessages() {
        // Cleared first so repeated refreshes do not stack rows.
        conversations.clear();
        Conversation sys = new Conversation();
        sys.item_type = ConversationAdapter.TYPE_SYS;
        conversations.add(sys);
        ArrayList<Conversation> others = NoFriendListHelper.query(getApplication(), false);
        if (!others.isEmpty()) {
            Conversation collect = new Conversation();
            collect.item_type = ConversationAdapter.TYPE_COLLECT;
            collect.title = getString(R.string.screens_nofriend_title);
            // The collect row shows the first chat's text and the sum of all their unread counts:
            // counts of 2, 0 and 5 give 7.
            collect.content = others.get(0).text;
            for (Conversation conversation : others) {
                collect.unreadcount += conversation.unreadcount;
            }
            conversations.add(collect);
        }
        Conversation favs = new Conversation();
        favs.item_type = ConversationAdapter.TYPE_FAVS;
        conversations.add(favs);
        conversations.addAll(NoFriendListHelper.query(getApplication(), true));
        // The whole list is replaced, so the adapter is told everything changed.
        adapter.notifyDataSetChanged();
    }
}
