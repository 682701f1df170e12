package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.SeedAnchor;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.navigation.RouteRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class ProbeRoomTest {
    @Test
    public void viewerRoom() throws Exception {
        StandIns.api();
        StandIns.roomRelay();
        RouteRegistry.registerAll();
        String tok = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000001&password=demo123").get("token").getAsString();
        FullScreenPullActivityTest.api("iumobile/apis/index.php", "action=start_show&showtitle=Hello&token=" + tok);
        SeedAnchor.Viewer anchor = new SeedAnchor.Viewer("800001", "10001", "800001", "Demo user");
        anchor.reader.readLine();
        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        Map<String, Object> args = new HashMap<>();
        args.put("roomnumber", "800001");
        Intent watch = SeedUser.call(home, "intoRoom", args);
        FullScreenPullActivity room = FullScreenPullActivityTest.openRoom(Robolectric.buildActivity(WatchLiveActivity.class, watch).setup().get());
        probe.ProbePlaysTest.layout(room);
        StringBuilder sb = new StringBuilder();
        probe.ProbePlaysTest.dump(room.getWindow().getDecorView(), "", sb);
        System.out.println("DUMP\n" + sb);
        if (RoomService.isRunning()) RoomService.getInstance().leaveRoom();
        anchor.close();
    }
}
