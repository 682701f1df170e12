/*
 * Carries a single pos string and nothing else.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKUserLiveInfo implements Serializable {
    public String pos;
}
