package com.bratetix.commonapp.module.course;

/**
 * Saved play position of a lesson, read from the course database.
 */
public class LessionLearnData {
    public int lessionprogress;
    public String lessionid;
}
