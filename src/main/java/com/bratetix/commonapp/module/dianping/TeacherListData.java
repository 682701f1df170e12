/*
 * EventBus payload that TeacherLoader posts with the parsed teachers, or null.
 */
package com.bratetix.commonapp.module.dianping;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherListData implements Serializable {
    public ArrayList<TeacherItem> list;
}
