package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner adverts of the hot list or of a banner view; hashCode names the view that asked.
 */
public class HotAdvStatus {
    public AdvResponse advResponse;
    public int hashCode;
}
