/*
 * Reply carrying a list of CourseItem entries beside code and message.
 */
package com.bratetix.commonapp.pojo.course;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class CourseListResponse extends ResponseResult {
    public ArrayList<CourseItem> data;
}
