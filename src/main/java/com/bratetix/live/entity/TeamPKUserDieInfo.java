/*
 * Carries a single pos string and nothing else.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKUserDieInfo implements Serializable {
    public String pos;
}
