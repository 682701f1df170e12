/*
 * Like PKEndInfo it pairs from and to fields, but time is a boxed Long, null when unset, while
 * double_time is text.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKStartInfo implements Serializable {
    public String from;
    public String to;
    public String from_nickname;
    public String to_nickname;
    public String to_userid;
    public String from_userid;
    public String double_time;
    public String from_level_image;
    public String to_level_image;
    public Long time;
}
