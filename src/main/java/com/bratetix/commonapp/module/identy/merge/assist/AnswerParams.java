package com.bratetix.commonapp.module.identy.merge.assist;

/**
 * The auto-reply answer to save (v5/reply/setting).
 */
public class AnswerParams {
    public String st_answer;
}
