package com.bratetix.commonapp.module.quanzi;

/**
 * Posted when the answer to joining recommended circles arrives.
 */
public class AddQuanZiResult {
    public boolean success;
}
