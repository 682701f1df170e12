package com.bratetix.commonapp.module.attention;

import com.bratetix.commonapp.pojo.course.CourseItem;

/**
 * Posted by CoursePresenter.postCourseItem with the course of a detail request.
 */
public class CourseDetailData {
    public CourseItem courseItem;
}
