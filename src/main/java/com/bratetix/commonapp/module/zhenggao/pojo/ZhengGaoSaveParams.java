package com.bratetix.commonapp.module.zhenggao.pojo;

import java.io.Serializable;

/**
 * The call-for-scripts form as filled so far (id set when editing one), kept as a draft in
 * SaveCache until it is submitted. status "0" asks for a review (preview), "1" submits.
 */
public class ZhengGaoSaveParams implements Serializable {
    public String id;
    public String title;
    public String type;
    public String theme;
    public String endtime;
    public String city;
    public String money;
    public String hide_name;
    public String hide_name_txt;
    public String intro;
    public String pics;
    public String status;
}
