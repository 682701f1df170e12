package com.bratetix.commonapp.module.dynamic.comments;

/**
 * Asks the comment list's host to open the action menu of comment commentid; isDynamicSelf when
 * the user owns the dynamic (and so may delete any comment).
 */
public class OpCommentReq {
    public String commentid;
    public boolean isDynamicSelf;
}
