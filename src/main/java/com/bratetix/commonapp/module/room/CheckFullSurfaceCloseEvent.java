/*
 * Serializable event object carrying a list of mic status users; the constructor stores the given
 * list reference as it is.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.live.entity.MicStatusInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckFullSurfaceCloseEvent implements Serializable {

    public ArrayList<MicStatusInfo.User> users;

    public CheckFullSurfaceCloseEvent(ArrayList<MicStatusInfo.User> users) {
        this.users = users;
    }
}
