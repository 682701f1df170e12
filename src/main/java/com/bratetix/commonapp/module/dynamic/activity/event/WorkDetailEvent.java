/*
 * Serializable event pairing an int hashCode with a WorkDetailData payload.
 */
package com.bratetix.commonapp.module.dynamic.activity.event;

import java.io.Serializable;

public class WorkDetailEvent implements Serializable {

    public int hashCode;
    public WorkDetailData data;
}
