/*
 * Event that RoleAdapter posts when a role row is tapped, with its item and position.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;

public class ClickRoleEvent implements Serializable {
    public RoleItem item;
    public int index;
}
