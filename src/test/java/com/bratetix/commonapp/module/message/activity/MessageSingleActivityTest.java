/*
 * Seeds one conversation into a user's database and opens the message centre. A tap on that row is
 * captured through an ActivityRouter route registered with a lambda, or is followed by polling its
 * unread count back out of the same table. The table field and the cached user id are set together
 * by logIn before anything is stored.
 */
package com.bratetix.commonapp.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre lists the stored conversations after its fixed rows; a tap opens the
 * chat route, and opening a dispatch-order row clears that row's unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSingleActivityTest {
    /**
     * Set by logIn. Tests add to it and read from it.
     */
    private ConversationTable table;

    /**
     * Each test logs in with its own id ("7", "71"), so each test's conversations sit in a
     * separate user database.
     */
    private void logIn(String userid) {
        UserCache.getInstance().getCache().userid = userid;
        table = DbManager.getInstance(RuntimeEnvironment.getApplication()).getUserDb(userid).getConversationTable();
    }

    @Test
    public void storedConversationIsListedAndOpensTheChatRoute() {
        logIn("7");
        table.addMessage(conversation("8", "Anna", 0));
        // A one-element array lets the lambda store the intent it receives.
        Intent[] started = new Intent[1];
        ActivityRouter.register("CHATACTIVITY", (from, data) -> started[0] = data);

        RecyclerView list = open().findViewById(R.id.rv_list);
        // Two fixed rows plus the one stored conversation make 3, so the conversation sits at
        // adapter position 2.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Checks both extras with one comparison, for example "8 Anna".
        assertEquals("8 Anna", started[0].getStringExtra("USERID") + " " + started[0].getStringExtra("NICKNAME"));
    }

    @Test
    public void openingADispatchRowMarksItRead() throws Exception {
        logIn("71");
        table.addMessage(conversation("p1", "Orders", 7));
        RecyclerView list = open().findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Polls up to about 20 s, since the count is cleared after the click rather than during
        // it. get(0) is the only conversation in user 71's table.
        for (int i = 0; i < 1000 && table.queryAll().get(0).unreadcount != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, table.queryAll().get(0).unreadcount);
    }

    private MessageSingleActivity open() {
        MessageSingleActivity activity = Robolectric.buildActivity(MessageSingleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Without a measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null. measure(0, 0) passes unspecified specs of
        // size 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Runs work posted to the main looper so the adapter's rows are bound before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a conversation with id, name, type and the text "hi".
     */
    private Conversation conversation(String remoteid, String name, int type) {
        Conversation conversation = new Conversation();
        conversation.remoteid = remoteid;
        conversation.remotename = name;
        conversation.type = type;
        conversation.text = "hi";
        return conversation;
    }
}
