/*
 * Holds a result message string and a project id string.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import java.io.Serializable;

public class UploadZhaoMuEvent implements Serializable {
    public String msg;
    public String project_id;
}
