package com.bratetix.commonapp.module.home.event;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * The "info" argument of Flutter's joinLive call.
 */
public class FlutterUserInfo implements Serializable {
    public User userinfo;
}
