/*
 * Seeds two messages and one conversation for partner "8" in user "7"'s database. It then hosts a
 * ChatFragment in a bare FragmentActivity and checks the list and the unread count. A
 * ChatClearEvent posted on the default EventBus is then expected to empty the fragment's list.
 */
package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat shows the stored messages with its partner and marks the conversation read;
 * clearing the history in the chat settings empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @Test
    public void storedMessagesShowAndClearingEmptiesThem() {
        UserCache.getInstance().getCache().userid = "7";
        DbManager.UserDb userDb = DbManager.getInstance(RuntimeEnvironment.getApplication()).getUserDb("7");
        userDb.addChat(chat("hello"));
        userDb.addChat(chat("there"));
        Conversation conversation = new Conversation();
        conversation.remoteid = "8";
        // The fragment can only mark the conversation read if this row for "8" exists.
        userDb.getConversationTable().addMessage(conversation);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment fragment = new ChatFragment();
        // The partner id and nickname are set before the fragment is added, so they are in place
        // when commitNow creates its view.
        fragment.setUserId("8");
        fragment.setNickname("Anna");
        // commitNow runs the transaction at once, so getView() below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_chat);
        assertEquals(2, list.getAdapter().getItemCount());
        // get(0) is the only conversation stored for user "7".
        assertEquals(0, userDb.getConversationTable().queryAll().get(0).unreadcount);

        EventBus.getDefault().post(new ChatClearEvent());
        // Runs anything the event posted to the main thread before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private ChatTable chat(String text) {
        ChatTable chat = new ChatTable();
        chat.remoteid = "8";
        // fromid equal to remoteid makes each message one sent by the partner.
        chat.fromid = "8";
        chat.text = text;
        return chat;
    }
}
