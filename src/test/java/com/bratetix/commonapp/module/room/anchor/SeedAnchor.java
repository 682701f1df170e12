package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlusFunctionActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/**
 * The anchor tests' path: the seed user logs in on the login screen, then each screen the app
 * starts is opened with the intent it started; a second member of the room relay plays a viewer.
 */
public final class SeedAnchor {

    private SeedAnchor() {
    }

    static void logIn() throws Exception {
        StandIns.roomRelay();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SeedUser.logInOnLoginScreen("13800000001");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of this app the activity starts. */
    static Intent next(Activity activity) throws Exception {
        Intent next = SeedUser.waitForStart(activity);
        assertNotNull(next);
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Intent service = shadowOf(activity).getNextStartedService();
        if (service != null && RoomService.class.getName().equals(service.getComponent().getClassName())) {
            // a new one each test: a service left from an earlier test posts to that test's looper
            if (!RoomService.isRunning() || RoomService.getInstance().getApplication() != RuntimeEnvironment.getApplication()) {
                Robolectric.buildService(RoomService.class).create();
            }
            RoomService.getInstance().onStartCommand(service, 0, 0);
        }
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    static JsonObject room(String roomNumber) throws Exception {
        try (InputStream in = new URL(StandIns.api().baseUrl() + "iumobile/apis/index.php?action=get_room_info&roomnumber=" + roomNumber
                + "&token=" + UserCache.getInstance().getCache().token).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** An API call as another app user makes it; answers its data. */
    static JsonObject api(String path, String query) throws Exception {
        try (InputStream in = new URL(StandIns.api().baseUrl() + path + "?" + query).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A member of the room on the relay (a viewer, or the anchor with its room's number): send one command, read the next of a kind. */
    public static final class Viewer implements AutoCloseable {
        final Socket socket;
        final Writer writer;
        public final BufferedReader reader;

        Viewer(String roomNumber, String userid, String nickname) throws Exception {
            this(roomNumber, userid, userid, nickname);
        }

        public Viewer(String roomNumber, String userid, String usernumber, String nickname) throws Exception {
            String relay = StandIns.roomRelay();
            int i = relay.lastIndexOf(':');
            socket = new Socket(relay.substring(0, i), Integer.parseInt(relay.substring(i + 1)));
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            send("{\"cmd\":\"join\",\"roomnumber\":\"" + roomNumber + "\",\"userid\":\"" + userid + "\",\"usernumber\":\"" + usernumber + "\",\"nickname\":\"" + nickname + "\"}");
        }

        public void send(String line) throws Exception {
            writer.write(line + "\n");
            writer.flush();
        }

        public JsonObject read(String cmd) throws Exception {
            socket.setSoTimeout(20000);
            JsonObject line;
            do {
                line = JsonParser.parseString(reader.readLine()).getAsJsonObject();
            } while (!cmd.equals(line.get("cmd").getAsString()));
            return line;
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    /** From the "+" menu (route PLUSFUNCTIONACTIVITY): the video start form. */
    static Activity openStartForm(int entry) throws Exception {
        Activity plus = open(new Intent(RuntimeEnvironment.getApplication(), PlusFunctionActivity.class));
        click(plus, entry);
        return open(next(plus));
    }

    /** Picks the first server tag from the form's tag popup (TagModeDialog). */
    static void pickFirstTag(Activity form, int tagEntry) throws Exception {
        click(form, tagEntry);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_taglist);
        StandIns.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /** Types the title, starts, and follows PlayLiveActivity into the anchor room. */
    static <T extends Activity> T start(Activity form, String title) throws Exception {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        click(form, R.id.tv_startshow);
        Activity playLive = open(next(form));
        T room = open(next(playLive));
        // the form finished when the room opened; it is destroyed as a phone would (it leaves the event bus)
        if (form.isFinishing()) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(form);
        }
        // the anchor is in its room on the relay before a viewer joins
        StandIns.await(() -> RoomService.getInstance().isLiving());
        Thread.sleep(300);
        return room;
    }
}
