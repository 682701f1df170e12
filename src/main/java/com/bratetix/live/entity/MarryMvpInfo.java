/*
 * Carries mvps as one public string, not as a list.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class MarryMvpInfo implements Serializable {
    public String mvps;
}
