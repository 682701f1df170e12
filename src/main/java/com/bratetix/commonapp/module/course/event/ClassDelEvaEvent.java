package com.bratetix.commonapp.module.course.event;

import java.io.Serializable;

/**
 * 课程删除评价信息
 */
public class ClassDelEvaEvent implements Serializable {
}
