/*
 * Wraps one public WanRefuseInfo in the info field, null until a caller assigns it.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import com.bratetix.live.entity.WanRefuseInfo;

public class WanRefuseStatus {
    public WanRefuseInfo info;
}
