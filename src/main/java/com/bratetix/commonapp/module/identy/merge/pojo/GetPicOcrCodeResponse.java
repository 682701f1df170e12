/*
 * Parsed OCR reply whose data holds the read name and number.
 */
package com.bratetix.commonapp.module.identy.merge.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Reply of v5/OCR/readPic.
 */
public class GetPicOcrCodeResponse extends ResponseResult {
    public GetPicOcrCodeEvent data;
}
