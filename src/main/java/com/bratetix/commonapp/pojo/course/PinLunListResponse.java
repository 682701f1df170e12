/*
 * Reply carrying a list of PinLunItem reviews beside code and message.
 */
package com.bratetix.commonapp.pojo.course;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class PinLunListResponse extends ResponseResult {
    public ArrayList<PinLunItem> data;
}
