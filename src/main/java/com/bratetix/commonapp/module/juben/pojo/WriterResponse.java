package com.bratetix.commonapp.module.juben.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * The answer to a draft upload, posted as it came once it succeeded.
 */
public class WriterResponse extends ResponseResult {
}
