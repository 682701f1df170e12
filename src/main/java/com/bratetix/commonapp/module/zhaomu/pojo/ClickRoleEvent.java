/*
 * Carries a tapped RoleItem and its adapter position; RoleAdapter posts it.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import java.io.Serializable;

public class ClickRoleEvent implements Serializable {
    public RoleItem item;
    public int index;
}
