/*
 * Serializable record of an id and an is_collect string; isCollect() is true only when is_collect
 * equals "1".
 */
package com.bratetix.commonapp.module.dynamic.activity.event;

import java.io.Serializable;

public class WorkDetailData implements Serializable {

    public String id;
    public String is_collect;

    public boolean isCollect() {
        return "1".equals(is_collect);
    }
}
