package com.bratetix.commonapp.module.xiangmu.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every value is a String, so amounts such as money and shares travel as text.
 */
public class ProjectSaveParams implements Serializable {
    public String project_id;
    public String name;
    public String pics;//项目封面
    public String status;//'所在状态'
    public String type;//'项目类型'
    public String subject;//'题材'
    public String city;//'城市'
    public String money;//'投拍总预算'
    public String shares;//'投拍分成'
    public String pho_license;//'摄制许可证'
    public String man_license;//'制片人许可证'
    public String endtime;//'征集结束时间'
    public String intro_pics;//'项目介绍长图'
    public String intro_file;//'项目介绍文档'
    public String pho_record;//'拍摄档期'
    public String video_cover;//'项目预告片封面'
    public String video;//'项目预告片'
    public String maker;//'项目製作人'
    public String producer;//'投资方'
    public String bus_license;//'营业执照'
    public String intro;//'简介'

    public String file_name;//项目介绍文档名字

    /**
     * These lists hold the chosen CompanyItem entries next to the plain string fields maker and
     * producer.
     */
    public ArrayList<CompanyItem> makerList;//制作单位的列表数据
    public ArrayList<CompanyItem> producerList;//投资方的列表数据

    public String getProject_id() {
        return project_id;
    }
}
