/*
 * Server response holding a list of RenMaiItem entries plus an int hashCode.
 */
package com.bratetix.commonapp.module.renmai.event;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class RenMaiResponse extends ResponseResult {
    public ArrayList<RenMaiItem> data;
    public int hashCode;
}
