/*
 * Carries public from and time strings; time is text, not a number.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKApplyInfo implements Serializable {
    public String from;
    public String time;
}
