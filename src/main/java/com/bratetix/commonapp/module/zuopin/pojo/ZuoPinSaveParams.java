package com.bratetix.commonapp.module.zuopin.pojo;

import java.io.Serializable;

/**
 * Null or empty fields are left out of the upload request. video_cover is set when the cover image
 * is saved.
 */
public class ZuoPinSaveParams implements Serializable {

    public String name;         //作品标题
    public String type;         //作品类型
    public String job;          //职位
    public String tags;         //标签
    public String license_type;         //版权
    public String intro;         //简介
    public String video;         //作品视频
    public String cover;         //作品图片
    public String status;         //作品状态

    public String video_cover;         //视频封面

}
