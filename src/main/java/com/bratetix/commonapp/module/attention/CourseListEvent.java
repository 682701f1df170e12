/*
 * Event object that carries a list of course items for EventBus subscribers.
 */
package com.bratetix.commonapp.module.attention;

import com.bratetix.commonapp.pojo.course.CourseItem;

import java.util.ArrayList;

public class CourseListEvent {
    public ArrayList<CourseItem> courses;
}
