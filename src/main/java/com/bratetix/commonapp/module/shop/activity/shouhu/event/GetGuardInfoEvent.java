package com.bratetix.commonapp.module.shop.activity.shouhu.event;

import com.bratetix.commonapp.module.shop.activity.shouhu.pojo.GetGuardInfoData;

/**
 * The guard info of a room (v5/guard/info).
 */
public class GetGuardInfoEvent {
    public GetGuardInfoData data;
}
