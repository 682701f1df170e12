package com.bratetix.commonapp.module.juben.pojo;

import java.io.Serializable;

/**
 * The script form as filled so far, kept as a draft in SaveCache until it is submitted. status
 * "0" asks for a review (preview), "1" submits.
 */
public class PlaySaveParams implements Serializable {
    public String name;
    public String cover;
    public String type;
    public String theme;
    public String belone_type;
    public String belone_txt;
    public String recommend_words;
    public String summary;
    public String bio;
    public String libretto;
    public String others;
    public String class_file_address;
    public String try_read_address;
    public String file_name;
    public String dci;
    public String status;
}
