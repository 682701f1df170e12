/*
 * Drives HomeFlutterActivity as its Flutter side would, by sending method calls on the
 * "com.flutter.mini" channel through the engine's Dart executor, and checks the intents it starts
 * and the answers it returns. Before each test, routes are registered and a new saved user is
 * made, whose token the login test expects in the home route. Every answer, success or error,
 * lands in the replies list in arrival order. Events the activity pushes back to Flutter are read
 * from the "com.flutter.mini/home" channel's recorded events.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageLauncher;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Flutter home reached from login (its route carries the app version), its method channel
 * (post_share opens the share chooser; post_report reports the post it names) and its tab events.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlutterActivityTest {

    /**
     * Filled only by send's callback; JUnit builds a new test instance per test, so the first
     * answer of a test is always at index 0. Success results and error codes share the list, so a
     * test tells them apart only by value.
     */
    private final List<Object> replies = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Registered first so that route names the activities resolve to their screens when a call
        // starts one.
        RouteRegistry.registerAll();
        SavedUser.newUser();
    }

    @Test
    public void loginOpensTheFlutterHomeOnItsHomeTab() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching with the cached user is what starts the home; the login activity only serves
        // as the context whose started intents are inspected.
        MessageLauncher.launch(login, UserCache.getInstance());

        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeFlutterActivity.class.getName(), home.getComponent().getClassName());
        // Only the prefix is checked, e.g.
        // "home?platform=android&token=T&version=1&userAgent=android;1.0;" for token T; whatever
        // follows in the user agent may vary.
        assertTrue(home.getStringExtra("route").startsWith("home?platform=android&token=" + SavedUser.token + "&version=1&userAgent=android;1.0;"));
        // The default of -1 makes a missing extra fail rather than pass as tab 0.
        assertEquals(0, home.getIntExtra("data", -1));
    }

    @Test
    public void chatCallOpensTheChatRouteForAnotherUser() {
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("userid", "20002");
        send(home, "chat_byUserid", args);

        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals("20002", chat.getStringExtra("USERID"));
        // A handled call answers with an empty string, not null.
        assertEquals("", replies.get(0));
    }

    @Test
    public void postShareOpensTheShareChooserWithThePostsShareTexts() {
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        Map<String, Object> post = new HashMap<>();
        post.put("id", "7");
        post.put("post_share_name", "My audition");
        post.put("post_share_url", "https://example.org/p/7");
        Map<String, Object> args = new HashMap<>();
        args.put("detail", post);
        send(home, "post_share", args);

        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("My audition", share.getStringExtra("SHARETITLE"));
        assertEquals("https://example.org/p/7", share.getStringExtra("SHAREURL"));
    }

    @Test
    public void postReportReportsThePostItWasCalledFor() {
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        send(home, "post_report", new HashMap<>(Map.of("id", "7")));
        // Cancelling the first dialog must start nothing, so the next started intent is the report
        // for "8"; a stale id kept from the first call would show up here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dynamic_cancel).performClick();
        send(home, "post_report", new HashMap<>(Map.of("id", "8")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dynamic_report).performClick();

        assertEquals("8", shadowOf(home).getNextStartedActivity().getStringExtra("report_id"));
    }

    @Test
    public void unknownCallAnswers404() {
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        // Null arguments are allowed; an unmatched method name comes back through error() with
        // code "404".
        send(home, "no_such_call", null);

        assertEquals("404", replies.get(0));
    }

    @Test
    public void tabIntentSendsThatTabsPageToFlutter() {
        HomeFlutterActivity home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        // Tab 2 in the "data" extra is expected to be forwarded to Flutter as action
        // "flutter_page" with type "find".
        home.onNewIntent(new Intent().putExtra("data", 2));

        List<Object> events = home.getFlutterEngine().getDartExecutor().events("com.flutter.mini/home");
        // Only the newest event is checked, since setup may already have pushed others on the same
        // channel.
        Map<?, ?> last = (Map<?, ?>) events.get(events.size() - 1);
        assertEquals("flutter_page", last.get("action"));
        assertEquals("find", last.get("type"));
    }

    /**
     * The reply object appends to replies whichever way the activity answers.
     */
    private void send(HomeFlutterActivity home, String name, Map<String, Object> args) {
        home.getFlutterEngine().getDartExecutor().send("com.flutter.mini", new MethodCall(name, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add(errorCode);
            }
        });
    }
}
