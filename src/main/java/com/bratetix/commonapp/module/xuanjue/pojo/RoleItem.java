/*
 * Serializable role record; isNullData marks a placeholder that RoleAdapter renders with its
 * empty-list layout instead of role text.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;

public class RoleItem implements Serializable {
    public String id;
    public String name;// 角色名称
    public String gender;// 性别
    public String intro;// 备注
    public boolean isNullData = false;// 是否是空数据
}
