/*
 * Public-field holder with no methods; its hashCode field is an int unrelated to
 * Object.hashCode().
 */
package com.bratetix.commonapp.event;

import java.io.Serializable;

/**
 * 想点评论的赞
 */
public class ClickCommentZanEvent implements Serializable {
    /**
     * 点在数据的位置
     */
    public int position;
    public int hashCode;
    public String id;
    /**
     * 是否想点赞 还是 取消赞
     */
    public boolean goDianZan;
}
