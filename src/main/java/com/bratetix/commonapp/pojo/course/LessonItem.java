/*
 * A lesson with id, title, cover and class number; class_list holds nested LessonItems of the same
 * shape.
 */
package com.bratetix.commonapp.pojo.course;

import java.io.Serializable;
import java.util.ArrayList;

public class LessonItem implements Serializable {
    public String showid;
    public String showtitle;
    public String videocover;
    public String class_num;
    public int type;
    public boolean native_isHead;
    public ArrayList<LessonItem> class_list;
}
