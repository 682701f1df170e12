/*
 * Holds a RoleItem plus an integer index, shaped like ClickRoleEvent.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import java.io.Serializable;

public class EditRoleEvent implements Serializable {
    public RoleItem item;
    public int index;
}
