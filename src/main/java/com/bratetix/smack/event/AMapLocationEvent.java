/*
 * Event object holding a short address name in one public field.
 */
package com.bratetix.smack.event;

public class AMapLocationEvent {
    public String addressShortName;
}
