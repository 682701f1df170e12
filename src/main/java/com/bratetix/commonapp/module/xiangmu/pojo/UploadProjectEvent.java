/*
 * Serializable event carrying a message string and a project id.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import java.io.Serializable;

public class UploadProjectEvent implements Serializable {
    public String msg;
    public String project_id;
}
