/*
 * Describes one game entry and builds its launch URL by appending the caller's token, userid,
 * usernumber and roomnumber as query parameters to http_address. The flag and size values stay as
 * the server's strings.
 */
package com.bratetix.commonapp.pojo.game;

import java.io.Serializable;

public class GameItem implements Serializable {
    public String gameid;
    public String name;
    public String http_address;
    public String height;
    public String touch_height;
    public String full_screen;

    public String getGameHW() {
        return height;
    }

    public boolean isFullScreenGame() {
        return "1".equals(full_screen);
    }

    public String getRealGameUrl(String token, String userid, String usernumber, String roomnumber) {
        String separator = http_address.contains("?") ? "&" : "?";
        return http_address + separator + "token=" + token + "&userid=" + userid + "&usernumber=" + usernumber
                + "&roomnumber=" + roomnumber;
    }
}
