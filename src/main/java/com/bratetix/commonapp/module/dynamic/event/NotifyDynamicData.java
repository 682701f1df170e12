package com.bratetix.commonapp.module.dynamic.event;

/**
 * A change to one dynamic: like/comment counts as deltas, flags as new values (empty: unchanged).
 */
public class NotifyDynamicData {
    public String dynamicId;
    public int like_num;
    public int comment_num;
    public String islike;
    public String iscollect;
    public String isbuy;
}
