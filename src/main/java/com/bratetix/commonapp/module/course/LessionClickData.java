package com.bratetix.commonapp.module.course;

/**
 * Posted when a lesson row is tapped: its place in the list and its id.
 */
public class LessionClickData {
    public int lessionindex;
    public String lessionid;
}
