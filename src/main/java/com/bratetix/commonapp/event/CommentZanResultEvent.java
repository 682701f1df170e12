/*
 * Holds one int named hashCode, which is separate from Object.hashCode().
 */
package com.bratetix.commonapp.event;

import java.io.Serializable;

/**
 * 点赞 或 取消赞成功事件
 */
public class CommentZanResultEvent implements Serializable {
    public int hashCode;
}
