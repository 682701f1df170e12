/*
 * Serializable event with a public RoomUser list; the rank view posts it to trigger a refresh on
 * the main thread.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomTicketsRankEvent implements Serializable {
    public ArrayList<RoomUser> list;
}
