package com.bratetix.commonapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.api.ApiServer;

/**
 * A user as the app keeps one after logging in (UserCache with id and token, HttpUtil's token), made
 * on the shipped API stand-in: a new user through the SMS-code login, so each test starts clean.
 */
public final class SavedUser {
    public static String token;

    private SavedUser() {
    }

    /** Registers a new user by the code login and saves it; returns its id. */
    public static String newUser() throws Exception {
        ApiServer api = StandIns.api();
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        call("v5/users/code", "mobile=" + mobile);
        JsonObject data = call("v5/users/login", "mobile=" + mobile + "&code=" + api.lastCode(mobile)).getAsJsonObject();
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = data.get("id").getAsString();
        cache.token = data.get("token").getAsString();
        cache.isValied = true;
        token = cache.token;
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        JsonObject profile = call("v5/users/detail/" + cache.userid, "").getAsJsonObject();
        cache.usernumber = profile.get("haoma").getAsString();
        cache.nickname = profile.get("nickname").getAsString();
        return cache.userid;
    }

    /** Posts a form to the API stand-in as the saved user; returns its data, failing on an error code. */
    public static JsonElement call(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StandIns.api().baseUrl() + path + (token == null ? "" : "?token=" + token)).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"200".equals(reply.get("api_code").getAsString())) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply.get("data");
    }

    /**
     * Lets answers still on their way reach the main looper before a test ends: EventBus's main
     * poster, shared by all tests, stops delivering if its queued message is dropped with the looper.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the screen out and tells whether a shown text view reads exactly text. */
    public static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return shows(root, text);
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
