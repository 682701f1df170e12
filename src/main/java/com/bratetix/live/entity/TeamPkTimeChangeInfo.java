/*
 * Carries one public newtime string, kept as text.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPkTimeChangeInfo implements Serializable {
    public String newtime;
}
