package com.bratetix.commonapp.module.record.oto;

import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;

import java.util.ArrayList;

/**
 * A page of one-to-one call records; list is null when the request failed.
 */
public class OtoRecordListData {
    public int hashCode;
    public ArrayList<OtoLogListResponse.OtoLogItem> list;
}
