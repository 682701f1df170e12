package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.util.HttpUtil;

/**
 * The fields and photos of a personal verification (v5/userVerify).
 */
public class IdenSaveParam extends HttpUtil.RequestParams {

    public boolean hasFile() {
        return !files.isEmpty();
    }
}
