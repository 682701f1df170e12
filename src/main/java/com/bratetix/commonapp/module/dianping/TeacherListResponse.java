/*
 * Gson target for the teacher list reply; data holds the teachers.
 */
package com.bratetix.commonapp.module.dianping;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TeacherListResponse extends ResponseResult {
    public ArrayList<TeacherItem> data;
}
