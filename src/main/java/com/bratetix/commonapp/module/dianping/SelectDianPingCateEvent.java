/*
 * Serializable holder pairing a YingXiang list with a list of category items.
 */
package com.bratetix.commonapp.module.dianping;

import com.bratetix.commonapp.pojo.user.YingXiang;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectDianPingCateEvent implements Serializable {
    public ArrayList<YingXiang> sxList;
    public ArrayList<MingShiCateItem> cateList;
}
