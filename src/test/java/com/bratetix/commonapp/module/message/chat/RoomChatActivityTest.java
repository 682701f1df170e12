/*
 * Logs a seed user in and routes to the room chat by its route key, with a user id and nickname as
 * extras. It checks that the started intent names RoomChatActivity and builds that activity from
 * it. It then lays the activity out at phone size, measures the chat list, the send button and the
 * outer container, and expects a tap on the container to finish the activity.
 */
package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a phone the room's chat overlay (route ROOMCHATACTIVITY) gives its chat lines room above
 * the input, and a finger on the area outside the chat closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void chatLinesHaveRoomAndTheOutsideCloses() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        ActivityRouter.of("ROOMCHATACTIVITY").start(home, new Intent().putExtra("USERID", "10002").putExtra("NICKNAME", "Demo teacher"));
        Intent start = SeedUser.waitForStart(home);
        assertEquals(RoomChatActivity.class.getName(), start.getComponent().getClassName());
        RoomChatActivity chat = Robolectric.buildActivity(RoomChatActivity.class, start).setup().get();
        SeedUser.layOutAsPhone(chat.getWindow().getDecorView());
        View lines = chat.findViewById(R.id.rv_chat);
        View outside = chat.findViewById(R.id.parentRL);
        int[] at = new int[2];
        chat.findViewById(R.id.tv_send).getLocationInWindow(at);
        // At h760dp and xxhdpi (3 pixels per dp) the screen is 760 × 3 = 2280 pixels tall. The
        // list must be taller than a quarter of that, 570 pixels, the send button's bottom edge
        // must not pass 2280, and the outer area needs some height to be tapped.
        assertTrue(lines.getHeight() > 2280 / 4 && at[1] + chat.findViewById(R.id.tv_send).getHeight() <= 2280 && outside.getHeight() > 0);
        // The tap goes to the outer container, not to the chat list; finishing the activity is
        // what closes the overlay.
        SeedUser.tap(chat, outside);
        assertTrue(chat.isFinishing());
    }
}
