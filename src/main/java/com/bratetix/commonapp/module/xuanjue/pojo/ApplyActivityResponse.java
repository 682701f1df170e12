/*
 * Response result extended with a single sign-up number string field.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ApplyActivityResponse extends ResponseResult {
    public String sign_no;//报名编号,字符串
}
