/*
 * One task with id, name, status and button text, all strings.
 */
package com.bratetix.commonapp.pojo.task;

import java.io.Serializable;

public class Task implements Serializable {
    public String id;
    public String name;
    public String status;
    public String btntxt;
}
