/*
 * Serializable event payload that carries a single RoleItem and nothing else.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;

public class AddRoleEvent implements Serializable {
    public RoleItem item;
}
