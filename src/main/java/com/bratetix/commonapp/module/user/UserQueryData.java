package com.bratetix.commonapp.module.user;

/**
 * Asks the screens that show the current user to load it again.
 */
public class UserQueryData {
}
