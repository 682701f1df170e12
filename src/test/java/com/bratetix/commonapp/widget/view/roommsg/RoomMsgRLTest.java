/*
 * Builds a RoomMsgRL on the Robolectric application for room user 9, registers it, hands it one
 * public message that Gson parses from JSON, then releases it and checks the single RoomMsgItem
 * left in msgList.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.live.entity.PublicMsg;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A room chat message becomes a clickable row of the message list, "name: text".
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMsgRLTest {

    @Test
    public void publicMessageIsAddedAsARow() throws Exception {
        RoomMsgRL rl = new RoomMsgRL(RuntimeEnvironment.getApplication());
        rl.setRoomUerId("9");
        rl.register();
        rl.addPublicMsg(new Gson().fromJson("{\"fromid\":\"1\",\"fromname\":\"nick1\",\"content\":\"hello\"}", PublicMsg.class));
        // The loop waits for the row by sleeping 20 ms and draining the main looper until msgList
        // is non-empty, giving up after 1000 rounds (about 20 s), so a row that never arrives
        // fails below as size 0.
        for (int i = 0; i < 1000 && rl.msgList.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rl.release();

        assertEquals(1, rl.msgList.size());
        RoomMsgItem item = rl.msgList.get(0);
        assertEquals(0, item.type);
        assertEquals("1", item.userid);
        assertTrue(item.canclick);
        assertTrue(item.content.toString().endsWith("nick1: hello"));
    }
}
