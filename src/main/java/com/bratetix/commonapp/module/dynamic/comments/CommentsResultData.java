/*
 * Plain data holder with two public fields and no behaviour of its own.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.bratetix.commonapp.pojo.dynamic.CommentItem;

import java.util.ArrayList;

/**
 * 评论列表结果，hashCode 为请求方
 */
public class CommentsResultData {
    public int hashCode;
    public ArrayList<CommentItem> list;
}
