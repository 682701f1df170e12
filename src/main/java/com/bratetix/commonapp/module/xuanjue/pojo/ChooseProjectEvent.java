/*
 * Serializable event payload carrying a project's id and name as strings.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;

public class ChooseProjectEvent implements Serializable {
    public String project_id;
    public String project_name;
}
