/*
 * Carries the dynamic's id after CommentsListRequest.addComment gets code 200.
 */
package com.bratetix.commonapp.module.dynamic.comments;

/**
 * 评论发表成功
 */
public class AddCommentOK {
    public String dynamicid;
}
