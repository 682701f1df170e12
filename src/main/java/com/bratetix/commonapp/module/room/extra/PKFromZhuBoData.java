/*
 * Wraps a single PKApplyInfo reference, null until it is set.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.PKApplyInfo;

public class PKFromZhuBoData {
    public PKApplyInfo info;
}
