package com.bratetix.commonapp.module.identy.merge.pojo;

/**
 * The company application was accepted; msg is the server's message.
 */
public class ApplyCompanyEvent {
    public String msg;
}
