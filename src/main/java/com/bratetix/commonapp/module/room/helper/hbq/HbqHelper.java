/*
 * requestOpen takes an id string and has an empty body, so a call has no effect.
 */
package com.bratetix.commonapp.module.room.helper.hbq;

public class HbqHelper {
    public void requestOpen(String sid) {
    }
}
