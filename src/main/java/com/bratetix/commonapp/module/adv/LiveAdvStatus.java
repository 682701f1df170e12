package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner adverts of one live tag.
 */
public class LiveAdvStatus {
    public AdvResponse advResponse;
    public String tag;
}
