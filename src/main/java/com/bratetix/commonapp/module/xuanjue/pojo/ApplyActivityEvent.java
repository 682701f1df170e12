/*
 * Serializable event payload carrying one int value named hashCode.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;

public class ApplyActivityEvent implements Serializable {
    public int hashCode;
}
