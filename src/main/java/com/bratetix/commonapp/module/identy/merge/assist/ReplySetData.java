package com.bratetix.commonapp.module.identy.merge.assist;

/**
 * The auto-reply answer was saved, for the caller named by hashCode.
 */
public class ReplySetData {
    public int hashCode;
}
