package com.bratetix.commonapp.module.juben.pojo;

/**
 * The script was uploaded: the server's message and the new script's id.
 */
public class UploadPlayEvent {
    public String msg;
    public String project_id;
}
