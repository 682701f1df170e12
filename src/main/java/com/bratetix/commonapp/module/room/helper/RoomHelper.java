/*
 * queryAdminUsers takes two strings and has an empty body, so calling it changes nothing.
 */
package com.bratetix.commonapp.module.room.helper;

public class RoomHelper {
    public void queryAdminUsers(String p0, String p1) {
    }

}
