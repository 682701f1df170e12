package com.bratetix.commonapp;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;
import stubs.room.RoomRelay;

/**
 * Starts the stand-in servers on loopback once and points the app at them (ApiConfig), for the
 * tests and the start command: the API server, seeded from stubs/server/seed.json, and the room relay.
 */
public final class StandIns {
    private static ApiServer api;
    private static String relay;

    private StandIns() {
    }

    public static synchronized ApiServer api() throws Exception {
        if (api == null) {
            File seedFile = new File("stubs/server/seed.json");
            JsonObject seed = seedFile.exists() ? JsonParser.parseString(Files.readString(seedFile.toPath())).getAsJsonObject() : null;
            api = new ApiServer(seed);
            String url = api.start(0);
            System.setProperty("api.base.url", url);
            System.setProperty("oss.file.url", url + "files/");
        }
        ApiConfig.baseUrl = api.baseUrl();
        ApiConfig.ossFileUrl = api.baseUrl() + "files/";
        return api;
    }

    /** Logs the seed user of this mobile in (password demo123) and keeps it as the app's saved user (SavedUser.call posts as it). */
    public static ApiServer login(String mobile) throws Exception {
        ApiServer server = api();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "v5/users/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("mobile=" + mobile + "&password=demo123").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject data = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        UserCache.getInstance().getCache().userid = data.get("id").getAsString();
        UserCache.getInstance().getCache().token = data.get("token").getAsString();
        SavedUser.token = data.get("token").getAsString();
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).setToken(data.get("token").getAsString());
        return server;
    }

    /** Runs the main looper until done holds (20 s at most), as the app's replies arrive on it; tells whether it holds. */
    public static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            try {
                if (done.getAsBoolean()) {
                    return true;
                }
            } catch (RuntimeException notYet) {
                // a view or row the state needs is not there yet
            }
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return false;
    }

    /** WeChat on the phone: its package, with the signature the WeChat SDK checks, and the screen it opens there. */
    public static void installWeChat() throws Exception {
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) signature.get(null))};
        android.content.pm.ActivityInfo entry = new android.content.pm.ActivityInfo();
        entry.packageName = weChat.packageName;
        entry.name = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
        entry.exported = true;
        weChat.activities = new android.content.pm.ActivityInfo[]{entry};
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The room relay's host:port. */
    public static synchronized String roomRelay() throws Exception {
        if (relay == null) {
            relay = new RoomRelay().start(0);
            System.setProperty("room.server.video", relay);
            System.setProperty("room.server.audio", relay);
        }
        ApiConfig.ROOM_SERVER_VIDEO = relay;
        ApiConfig.ROOM_SERVER_AUDIO = relay;
        return relay;
    }
}
