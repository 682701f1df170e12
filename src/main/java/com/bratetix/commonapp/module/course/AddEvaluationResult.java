package com.bratetix.commonapp.module.course;

/**
 * Posted when the answer to a course rating arrives.
 */
public class AddEvaluationResult {
    public boolean success;
}
