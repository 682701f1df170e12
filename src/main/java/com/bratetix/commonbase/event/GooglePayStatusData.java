/*
 * Holds a single success flag and has no behaviour of its own.
 */
package com.bratetix.commonbase.event;

public class GooglePayStatusData {
    public boolean success;
}
