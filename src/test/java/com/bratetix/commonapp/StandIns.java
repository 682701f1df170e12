package com.bratetix.commonapp;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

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
