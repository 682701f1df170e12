/*
 * Pairs an int status, 0 when unset, with a pos string.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKUserDangerInfo implements Serializable {
    public int status;
    public String pos;
}
