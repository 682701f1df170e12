/*
 * Serializable event payload with a success flag, a project id and a message.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;

public class UploadXuanJueEvent implements Serializable {
    public boolean isOk;
    public String project_id;
    public String msg;
}
