/*
 * Public from, to, usersfrom and usersto strings, one pair per side.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKValueInfo implements Serializable {
    public String from;
    public String to;
    public String usersfrom;
    public String usersto;
}
