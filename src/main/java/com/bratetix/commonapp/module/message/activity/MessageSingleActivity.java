/*
 * Shows the message centre list. loadConversations rebuilds one shared list from two fixed rows
 * plus the current user's ConversationTable rows, then tells the adapter to redraw. It runs on
 * every resume, on each new XMPP message event and after a delete request, always on the main
 * thread. EventBus registration lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.a.ConversationAdapter;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.SmackManager;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationTable;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The message centre: the system notice row, the follows row, then the stored chat conversations,
 * latest first. The list is reloaded on resume and whenever a chat message arrives.
 */
public class MessageSingleActivity extends BaseTitleActivity {
    private ImageView backView;
    private RecyclerView recyclerView;
    private ConversationAdapter adapter;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private final ArrayList<Conversation> conversations = new ArrayList<>();

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_single);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        adapter = new ConversationAdapter(this, conversations);
        adapter.setActivity(this);
        // The system row is fed from MessageCache once, when the views are set up.
        adapter.setSysData(null, MessageCache.getCache(getApplication()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and only iv_back is handled here.
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Starts the chat connection, so messages arrive while the list is open.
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
        // Reloading on resume picks up rows that changed while another screen was in front.
        loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewXmppMessageEvent event) {
        loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversation(DeleteConversationReq req) {
        // Deletes by the conversation's remoteid, then rebuilds the list so the row disappears.
        getConversationTable().delete(req.conversation.remoteid);
        loadConversations();
    }

    private void loadConversations() {
        // The two placeholder rows always take positions 0 and 1, so stored conversations start at
        // index 2. Only item_type is set on the placeholders.
        conversations.clear();
        Conversation sys = new Conversation();
        sys.item_type = ConversationAdapter.TYPE_SYS;
        conversations.add(sys);
        Conversation favs = new Conversation();
        favs.item_type = ConversationAdapter.TYPE_FAVS;
        conversations.add(favs);
        conversations.addAll(getConversationTable().queryAll());
        // notifyDataSetChanged redraws everything, since the whole list has been rebuilt.
        adapter.notifyDataSetChanged();
    }

    private ConversationTable getConversationTable() {
        // Looked up from the cached user id each time, so it follows whichever user is current.
        return DbManager.getInstance(getApplication()).getUserDb(UserCache.getInstance().getCache().userid).getConversationTable();
    }
}
