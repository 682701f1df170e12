package com.bratetix.commonapp.module.room.anchor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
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
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import stubs.api.ApiServer;
import stubs.room.RoomRelay;

/**
 * R13: the voice-room anchor joins its audio room through RoomService; the mic volume set in the
 * volume popup reaches the other members of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPushActivityTest {

    @Test
    public void micVolumeReachesTheRoom() throws Exception {
        ApiServer server = new ApiServer(JsonParser.parseString("{}").getAsJsonObject());
        ApiConfig.baseUrl = server.start(0);
        RoomRelay roomRelay = new RoomRelay();
        String relay = roomRelay.start(0);
        ApiConfig.ROOM_SERVER_AUDIO = relay;
        UserCache.getInstance().getCache().userid = "10001";
        UserCache.getInstance().getCache().usernumber = "800001";
        int i = relay.lastIndexOf(':');
        Socket peer = new Socket(relay.substring(0, i), Integer.parseInt(relay.substring(i + 1)));
        Writer writer = new OutputStreamWriter(peer.getOutputStream(), StandardCharsets.UTF_8);
        writer.write("{\"cmd\":\"join\",\"roomnumber\":\"800001\",\"userid\":\"10002\"}\n");
        writer.flush();
        BufferedReader reader = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
        // its welcome and the room's seats
        reader.readLine();
        reader.readLine();

        RoomInfo roomInfo = new RoomInfo();
        roomInfo.userid = "10001";
        Robolectric.buildService(RoomService.class).create();
        AudioPushActivity activity = Robolectric.buildActivity(AudioPushActivity.class,
                new Intent().putExtra("ROOMNUMBER", "800001").putExtra("ROOMINFO", roomInfo)).setup().get();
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
        roomRelay.stop();
        server.stop();
    }
}
