/*
 * Opens user 7's database through DbManager on the Robolectric application and adds two messages
 * from remote id 8 to its conversation table. It then saves the last message with unreadcount 0,
 * reading the stored row back with raw SQL after each step.
 */
package com.bratetix.smack;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.bratetix.commonbase.application.base.BaseApp;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DbManagerTest {

    @Test
    public void messagesCountAsUnreadUntilTheConversationIsStoredWithNoneUnread() {
        DbManager.UserDb userDb = DbManager.getInstance(RuntimeEnvironment.getApplication()).getUserDb("7");
        ConversationTable table = userDb.getConversationTable();
        table.addMessage(message("8", "hi"));
        Conversation last = message("8", "again");
        table.addMessage(last);
        // Two addMessage calls for the same remoteid leave one row with count 2 and the latest
        // text.
        assertEquals("2 again", row(userDb));

        last.unreadcount = 0;
        table.update(last);
        assertEquals("0 again", row(userDb));
    }

    private Conversation message(String remoteid, String text) {
        Conversation conversation = new Conversation();
        conversation.remoteid = remoteid;
        conversation.text = text;
        return conversation;
    }

    private String row(DbManager.UserDb userDb) {
        // The query is bound to remote id 8 and try-with-resources closes the cursor. The first
        // row is rendered as "count text", for example "2 again".
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(
                "SELECT unreadcount, text FROM conversation WHERE remoteid = ?", new String[]{"8"})) {
            cursor.moveToFirst();
            return cursor.getInt(0) + " " + cursor.getString(1);
        }
    }
}
