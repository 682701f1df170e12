/*
 * Runs a PK between two anchors from a viewer's seat. The viewer's app enters room 800001 while
 * both anchors speak to the room relay over plain sockets that the test opens itself. The relay
 * commands go in this order: each anchor joins, the viewer is welcomed, then the invite and the
 * reply. After that the test watches the PK score bar, raises the score with a gift from the
 * panel, and waits for the winner. The socket map is shared by anchor, send and read, and tearDown
 * closes it.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Viewer side: the seed anchor (800001) invites the anchor of room 800002 to a PK, which
 * accepts; a viewer in 800001 sees the PK score bar, its gift from the gift panel raise it, and the winner.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPullPkTest {
    /**
     * Keyed by room number; anchor() must add a room's socket before send or read can use it.
     */
    private final Map<String, Socket> sockets = new HashMap<>();

    @After
    public void tearDown() throws Exception {
        // leaveRoom is only called while the service is running.
        if (RoomService.isRunning()) {
            RoomService.getInstance().leaveRoom();
        }
        // Each relay socket stays open for the whole test because read keeps reading the same
        // stream.
        for (Socket s : sockets.values()) {
            s.close();
        }
    }

    @Test
    public void viewerSeesThePkScoreAndWinner() throws Exception {
        StandIns.api();
        RouteRegistry.registerAll();
        String token = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        FullScreenPullActivityTest.api("iumobile/apis/index.php", "action=start_show&showtitle=Hello&token=" + token);
        // Both rooms get a relay member before the viewer enters; each call consumes its own
        // welcome.
        anchor("800001", "10001", "Demo user");
        anchor("800002", "10004", "Demo star");

        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        // the viewer has the balance its gift costs
        FullScreenPullActivityTest.api("v5/users/save", "balance=100&token=" + UserCache.getInstance().getCache().token);
        Map<String, Object> args = new HashMap<>();
        args.put("roomnumber", "800001");
        Intent watch = SeedUser.call(home, "intoRoom", args);
        FullScreenPullActivity room = FullScreenPullActivityTest.openRoom(Robolectric.buildActivity(WatchLiveActivity.class, watch).setup().get());
        // The anchor's own welcome was already consumed, so this waits for a later welcome on
        // 800001's socket. That comes after the viewer entered, so the invite follows it.
        read("800001", "welcome");

        send("800001", "{\"cmd\":\"sendPkInvite\",\"roomnumber\":\"800001\",\"to\":\"800002\",\"time\":\"2\"}");
        JsonObject invite = read("800002", "sendPkInvite");
        // The reply passes back the inviter named in the relay's invite as its from field.
        send("800002", "{\"cmd\":\"replyPkApply\",\"from\":\"" + invite.get("from").getAsString() + "\",\"roomnumber\":\"800002\",\"time\":\"2\"}");
        TextView value = room.findViewById(R.id.tv_pk_value);
        // The bar names the two anchors around their scores, starting at 0 : 0.
        StandIns.await(() -> value != null && "Demo user 0 : 0 Demo star".equals(value.getText().toString()));
        // the viewer sends a gift from the room's gift panel
        room.findViewById(R.id.iv_bottom_gift).performClick();
        RecyclerView gifts = room.findViewById(R.id.rv_gift);
        // The first gift is clicked only after the panel's list has bound at least one item.
        StandIns.await(() -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        room.findViewById(R.id.tv_gift_send).performClick();
        // The gift lands on the viewer's room side, so its score goes from 0 to 1.
        StandIns.await(() -> "Demo user 1 : 0 Demo star".equals(value.getText().toString()));
        assertEquals("Demo user 1 : 0 Demo star", value.getText().toString());
        // The contributors line names the viewer, the second seed user, shown as Demo teacher.
        assertEquals("Demo teacher : ", ((TextView) room.findViewById(R.id.tv_pk_users)).getText().toString());
        TextView result = room.findViewById(R.id.tv_pk_result);
        // With the score at 1 : 0, the result names Demo user's side.
        StandIns.await(() -> "Demo user wins".equals(result.getText().toString()));
        assertEquals("Demo user wins", result.getText().toString());
    }

    /** An anchor in its own room on the relay. */
    private void anchor(String room, String userid, String nickname) throws Exception {
        String relay = StandIns.roomRelay();
        int i = relay.lastIndexOf(':');
        sockets.put(room, new Socket(relay.substring(0, i), Integer.parseInt(relay.substring(i + 1))));
        // The room number also serves as the member's usernumber.
        send(room, "{\"cmd\":\"join\",\"roomnumber\":\"" + room + "\",\"userid\":\"" + userid + "\",\"usernumber\":\"" + room + "\",\"nickname\":\"" + nickname + "\"}");
        read(room, "welcome");
    }

    private void send(String room, String line) throws Exception {
        // The relay reads one JSON object per line, so each message ends with "\n" and is flushed
        // at once.
        Writer out = new OutputStreamWriter(sockets.get(room).getOutputStream(), StandardCharsets.UTF_8);
        out.write(line + "\n");
        out.flush();
    }

    private JsonObject read(String room, String cmd) throws Exception {
        Socket s = sockets.get(room);
        // If nothing arrives for 20 seconds, readLine throws instead of letting the test hang.
        s.setSoTimeout(20000);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        JsonObject line;
        do {
            // Lines whose cmd differs are read and thrown away until the wanted cmd arrives.
            line = JsonParser.parseString(in.readLine()).getAsJsonObject();
        } while (!cmd.equals(line.get("cmd").getAsString()));
        return line;
    }
}
