package com.bratetix.commonapp.module.game;

/**
 * Game pages are served under the API's "game/" path.
 */
public class GameUrlUtil {

    public static boolean isGameUrl(String url) {
        return url != null && url.contains("/game/");
    }
}
