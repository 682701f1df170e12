package com.bratetix.commonapp.avatar;

import com.bratetix.commonbase.config.UrlBuilder;

/**
 * Server addresses. They come from system properties so that a run on this machine points at the
 * stand-in servers on loopback: "api.base.url" (the HTTP API, ending in "/"), "web.url" (the share
 * and QR pages), "oss.file.url" (stored files) and "room.server.video"/"room.server.audio" (the room
 * servers, host:port). App or a test may also set the fields before use.
 */
public class ApiConfig {
    public static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8090/");
    public static String webUrl = System.getProperty("web.url", baseUrl.substring(0, baseUrl.length() - 1));
    public static String ossFileUrl = System.getProperty("oss.file.url", baseUrl + "files/");
    public static String ROOM_SERVER_VIDEO = System.getProperty("room.server.video", "127.0.0.1:8091");
    public static String ROOM_SERVER_AUDIO = System.getProperty("room.server.audio", ROOM_SERVER_VIDEO);

    /**
     * The avatar of a user; the update time makes a changed avatar a new URL.
     */
    public static String getAvatarUrl(String userid, String updateTime) {
        return baseUrl + "avatar/" + userid + "?t=" + updateTime;
    }

    /**
     * A stored file (picture, cover, video) by its path on the file server; a full URL is kept.
     */
    public static String getImageUrl(String path) {
        return UrlBuilder.appendPath(ossFileUrl, path);
    }
}
