package com.bratetix.commonapp.module.zhenggao.pojo;

/**
 * The call for scripts was posted: the server's message and its id.
 */
public class UploadZhengGaoEvent {
    public String msg;
    public String project_id;
}
