/*
 * Serializable pairing of one user id with a list of company items.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanySelectListData implements Serializable {
    public String userid;
    public ArrayList<CompanyItem> data;
}
