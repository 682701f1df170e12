/*
 * Event carrying a subscription result, tagged with the requester's hashCode for matching.
 */
package com.bratetix.commonapp.module.hot.tiku.detaillist;

import java.io.Serializable;

public class TikuSubStatus implements Serializable {

    public int hashCode;
    public boolean hasSub;
}
