/*
 * Carries every field of a skill application as a string, including the price and radio_time.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

/**
 * Skill application form.
 */
public class UpSkillParams {
    public String skilltype;
    public String skillcover;
    public String skillvideo;
    public String skillvideocover;
    public String skillradio;
    public String skillprice;
    public String radio_time;
}
