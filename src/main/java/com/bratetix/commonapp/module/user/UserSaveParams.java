/*
 * Plain holder of profile fields, all public strings, that the caller fills before a save; it has
 * no logic of its own.
 */
package com.bratetix.commonapp.module.user;

/**
 * Profile fields to save (v5/users/save); an empty field is not sent, except photo_pics.
 */
public class UserSaveParams {
    /**
     * Birthday is a plain string; its format is not checked here.
     */
    public String birthday;
    public String gender;
    public String role;
    public String nickname;
    public String summary;
    public String emotion;
    public String job;
    public String province;
    public String city;
    /**
     * Height, like every other field, is held as a string, so no number is checked or converted
     * here.
     */
    public String height;
    public String tizhong;
    public String xingge;
    public String player;
    public String place;
    public String radio_intro;
    public String radio_time;
    public String video_name;
    public String video_cover;
    public String hello_text;
    public String income;
    public String photo_pics;
    public String recommend;
    public String dbzp;
    public String school;
    public String speciality;
    public String video_intro;
    public String bust;
    public String waistline;
    public String hipline;
    public String is_show_photo;
    public String livecover;
    public String email;
    public String mobile;
}
