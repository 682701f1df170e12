/*
 * Event object with one public flag, isAdmin, and no other state.
 */
package com.bratetix.commonapp.module.room.viewer;

public class SelfOnAdminEvent {
    public boolean isAdmin;
}
