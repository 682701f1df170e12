package com.bratetix.commonapp.module.juben.pojo;

import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;

import java.util.ArrayList;

/**
 * The famous writers/teachers found for the request tagged hashCode; list is null on failure.
 */
public class GetMingShiEvent {
    public ArrayList<CompanyItem> list;
    public int hashCode;
}
