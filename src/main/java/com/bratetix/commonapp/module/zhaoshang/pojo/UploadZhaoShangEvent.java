/*
 * Serializable holder of two public strings, project_id and msg, both null by default.
 */
package com.bratetix.commonapp.module.zhaoshang.pojo;

import java.io.Serializable;

public class UploadZhaoShangEvent implements Serializable{

    public String project_id;
    public String msg;
}
