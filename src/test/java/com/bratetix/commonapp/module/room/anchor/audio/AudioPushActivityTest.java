package com.bratetix.commonapp.module.room.anchor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.SeedAnchor;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;

/**
 * R13: the voice-room anchor (a new saved user, on the shared room relay with a seed user) joins its audio room through RoomService; the mic volume set in the
 * volume popup reaches the other members of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPushActivityTest {

    @Test
    public void micVolumeReachesTheRoom() throws Exception {
        String userid = SavedUser.newUser();
        String roomNumber = UserCache.getInstance().getCache().usernumber;
        SeedAnchor.Viewer peer = new SeedAnchor.Viewer(roomNumber, "10002", "800002", "Demo teacher");
        BufferedReader reader = peer.reader;
        // its welcome and the room's seats
        reader.readLine();
        reader.readLine();

        RoomInfo roomInfo = new RoomInfo();
        roomInfo.userid = userid;
        Robolectric.buildService(RoomService.class).create();
        AudioPushActivity activity = Robolectric.buildActivity(AudioPushActivity.class,
                new Intent().putExtra("ROOMNUMBER", roomNumber).putExtra("ROOMINFO", roomInfo)).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        RoomService.getInstance().onStartCommand(started, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("welcome", JsonParser.parseString(reader.readLine()).getAsJsonObject().get("cmd").getAsString());

        activity.findViewById(R.id.iv_audiopush_micvolume).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        SeekBar seekBar = (SeekBar) popup.getContentView().findViewById(R.id.sb_mic_volume);
        seekBar.setProgress(60);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        JsonObject line;
        do {
            line = JsonParser.parseString(reader.readLine()).getAsJsonObject();
        } while (line.get("cmd").getAsString().equals("startPush"));
        assertEquals("sendMicVolume", line.get("cmd").getAsString());
        assertEquals(60, line.get("volume").getAsInt());
        peer.close();
    }
}
