package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * The login screen's advert; advResponse is null when it could not be loaded.
 */
public class LoginAdvStatus {
    public AdvResponse advResponse;
}
