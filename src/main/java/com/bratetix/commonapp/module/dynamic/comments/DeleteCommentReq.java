package com.bratetix.commonapp.module.dynamic.comments;

/**
 * Asks the comment list's host to delete the user's own comment commentid.
 */
public class DeleteCommentReq {
    public String commentid;
}
