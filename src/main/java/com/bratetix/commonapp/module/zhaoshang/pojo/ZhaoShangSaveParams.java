/*
 * Serializable bag of public String fields with no logic of its own; every field starts null and
 * nothing here checks or converts the values.
 */
package com.bratetix.commonapp.module.zhaoshang.pojo;

import java.io.Serializable;

public class ZhaoShangSaveParams implements Serializable {
    public String pics;
    public String subject;
    public String trade;
    public String intro;
    public String intro_pics;
    public String intro_file;
    public String bus_license;
    public String man_license;
    public String pho_license;
    public String pho_record;
    public String step;
    public String status;
    public String title;
    public String type;
    public String endtime;
    public String insertway;
}
