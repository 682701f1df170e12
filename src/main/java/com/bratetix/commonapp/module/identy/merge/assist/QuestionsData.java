package com.bratetix.commonapp.module.identy.merge.assist;

/**
 * The auto-reply questions (v5/reply/questions) for the caller named by hashCode.
 */
public class QuestionsData {
    public int hashCode;
    public String data;
}
