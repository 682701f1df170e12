/*
 * Serializable holder for a single public int field named hashCode.
 */
package com.bratetix.commonapp.module.dynamic.activity.event;

import java.io.Serializable;

public class WorkCollectEvent implements Serializable {
    public int hashCode;
}
