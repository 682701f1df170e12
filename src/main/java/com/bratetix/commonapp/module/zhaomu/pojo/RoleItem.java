/*
 * Serializable record of a role's name, gender and intro, all strings.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import java.io.Serializable;

public class RoleItem implements Serializable {

    public String name;
    public String gender;
    public String intro;
}
