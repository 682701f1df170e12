/*
 * Serializable holder for one RoleItem, carrying no other state.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import java.io.Serializable;

public class AddRoleEvent implements Serializable {
    public RoleItem item;
}
