/*
 * Serializable event payload carrying a RoleItem together with an int index.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;

public class EditRoleEvent implements Serializable {
    public RoleItem item;
    public int index;
}
