/*
 * Task response: a list of Task added to the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.task;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TaskResponse extends ResponseResult {
    public ArrayList<Task> data;
}
