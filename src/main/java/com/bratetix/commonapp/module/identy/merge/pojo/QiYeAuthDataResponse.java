package com.bratetix.commonapp.module.identy.merge.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Reply of v5/apply/companyInfo: the company data submitted for verification.
 */
public class QiYeAuthDataResponse extends ResponseResult {
    public QiYeSaveParams data;
}
