package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * Tells MyTaskActivity that its task list changed.
 */
public class TaskData {
}
