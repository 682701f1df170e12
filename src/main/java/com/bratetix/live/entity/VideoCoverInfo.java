/*
 * Wraps a public list of covers, each pairing a roomnumber with a coverpath string; the list is
 * null until assigned.
 */
package com.bratetix.live.entity;

import java.util.ArrayList;
import java.io.Serializable;

public class VideoCoverInfo implements Serializable {
    public ArrayList<VideoCover> covers;

    public static class VideoCover implements Serializable {
        public String roomnumber;
        public String coverpath;
    }
}
