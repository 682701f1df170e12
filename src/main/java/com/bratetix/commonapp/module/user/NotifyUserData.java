package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.cache.user.UserCache;

/**
 * The current user's record, posted whenever it is loaded or found valid. hashCode names the
 * caller that asked, when one did.
 */
public class NotifyUserData {
    public UserCache userCache;
    public int hashCode;
}
