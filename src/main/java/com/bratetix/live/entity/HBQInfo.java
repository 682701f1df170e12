/*
 * Fields are public Strings; four have getters, while sid is read only as a field.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * 抢红包的结果：sid 为红包 id，get 为抢到的数额（"0" 为没抢到），yue 为抢到后服务器上的余额
 */
public class HBQInfo implements Serializable {
    public String sid;
    public String userid;
    public String username;
    public String get;
    public String yue;

    public String getUserid() {
        return userid;
    }

    /**
     * Returns the amount as raw text, unparsed, so callers compare or parse it themselves.
     */
    public String getGet() {
        return get;
    }

    public String getYue() {
        return yue;
    }

    public String getUsername() {
        return username;
    }
}
