/*
 * Stores a conversation with a followed user and one with a user who is not followed. It then
 * checks how the room message list splits them. ROOMNOFRIENDMSGACTIVITY is registered with a real
 * launcher, so its intent can be read back from the room activity's shadow. ROOMCHATACTIVITY is
 * registered with a lambda that keeps the intent it receives. The tapped stranger's id is then
 * read from that intent.
 */
package com.bratetix.commonapp.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.navigation.routes.RoomNoFriendMessageLauncher;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationTable;
import com.bratetix.smack.db.table.FollowTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In a live room, chats with users one does not follow are folded into one row, which opens
 * their list through ROOMNOFRIENDMSGACTIVITY; a row there opens the room chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageActivityTest {

    @Test
    public void strangersAreFoldedIntoTheirOwnList() {
        UserCache.getInstance().getCache().userid = "91";
        // Conversations are stored under user "91", the same id put into the cache above.
        ConversationTable table = DbManager.getInstance(RuntimeEnvironment.getApplication()).getUserDb("91").getConversationTable();
        table.addMessage(conversation("f1", "Friend"));
        table.addMessage(conversation("s1", "Stranger"));
        FollowTable follow = new FollowTable();
        follow.userid = "f1";
        // Only "f1" is followed, which leaves "s1" as the sole stranger.
        new MessageHelper(RuntimeEnvironment.getApplication()).saveFollow(follow);
        ActivityRouter.register("ROOMNOFRIENDMSGACTIVITY", new RoomNoFriendMessageLauncher());
        Intent[] chat = new Intent[1];
        ActivityRouter.register("ROOMCHATACTIVITY", (from, data) -> chat[0] = data);

        Activity room = Robolectric.buildActivity(RoomMessageActivity.class).setup().get();
        RecyclerView list = laidOut(room);
        // Four rows, of which position 1 is the folded stranger row tapped next.
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The intent the launcher started opens the strangers' list.
        Intent next = shadowOf(room).getNextStartedActivity();
        Activity strangers = Robolectric.buildActivity(RoomNoFriendMessageActivity.class, next).setup().get();
        list = laidOut(strangers);
        // Only "s1" is listed, because "f1" is followed.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent captured for ROOMCHATACTIVITY carries the stranger's id.
        assertEquals("s1", chat[0].getStringExtra("USERID"));
    }

    /**
     * Lays the list out at a fixed 1000 by 2000 and idles the main looper. Without this,
     * getChildAt and findViewHolderForAdapterPosition would find no rows.
     */
    private RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Unlike the message centre's helper, this one leaves type at its default.
     */
    private Conversation conversation(String remoteid, String name) {
        Conversation conversation = new Conversation();
        conversation.remoteid = remoteid;
        conversation.remotename = name;
        conversation.text = "hi";
        return conversation;
    }
}
