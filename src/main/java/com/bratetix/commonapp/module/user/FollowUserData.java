package com.bratetix.commonapp.module.user;

/**
 * A follow ("1") or unfollow ("0") of userid went through; position is the list row the caller
 * gave, or -1.
 */
public class FollowUserData {
    public String userid;
    public String isfollow;
    public int position;
}
