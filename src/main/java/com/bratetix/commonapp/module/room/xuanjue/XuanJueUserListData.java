/*
 * User-list result received over EventBus; hashCode matches the requesting view's, so views skip
 * results meant for others.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class XuanJueUserListData implements Serializable {
    public ArrayList<User> users;
    public int hashCode;
    public User lianmai_user;
    public String totalNum;
}
