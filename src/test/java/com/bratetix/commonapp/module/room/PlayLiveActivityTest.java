package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * R6/R7: the launch pad fetches the own room (a new saved user's)'s info from the server, then opens the video anchor
 * room (MODE2 0) or, for a call payload (extraMap), the call-answer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLiveActivityTest {
    private String userid;

    @Before
    public void setUp() throws Exception {
        userid = SavedUser.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    private Intent launch(Intent intent) throws Exception {
        PlayLiveActivity activity = Robolectric.buildActivity(PlayLiveActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 1000 && (next == null || !activity.isFinishing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void videoShowOpensAnchorRoomWithServerRoomInfo() throws Exception {
        Intent next = launch(new Intent().putExtra("MODE2", 0));
        assertEquals(FullScreenPushActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserCache.getInstance().getCache().usernumber, next.getStringExtra("ROOMNUMBER"));
        assertEquals(userid, ((RoomInfo) next.getSerializableExtra("ROOMINFO")).userid);
    }

    @Test
    public void callPayloadOpensCallAnswerScreen() throws Exception {
        Intent next = launch(new Intent().putExtra("extraMap", "{\"userid\":\"10002\",\"is_voice\":\"1\",\"money\":\"5\"}"));
        assertEquals(OtoReceiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("USERID"));
        assertTrue(next.getBooleanExtra("ONLYVOICE", false));
        assertEquals("5", next.getStringExtra("PRICE"));
    }
}
