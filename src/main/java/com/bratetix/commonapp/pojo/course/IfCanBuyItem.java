/*
 * Reply with only the inherited code and message, adding no fields.
 */
package com.bratetix.commonapp.pojo.course;

import com.bratetix.commonapp.pojo.ResponseResult;

public class IfCanBuyItem extends ResponseResult {
}
