package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

/**
 * The detail of the dynamic dynamicid; dynamic is null when it could not be loaded.
 */
public class DynamicDetailData {
    public String dynamicid;
    public DynamicItem dynamic;
}
