package com.bratetix.commonapp.module.course;

/**
 * Posted when the answer to a course follow or unfollow arrives.
 */
public class AddFavResult {
    public boolean success;
}
