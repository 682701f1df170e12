package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.shouhu.ShouHuListResponse;

import java.util.ArrayList;

/**
 * The guard packages on sale (v5/vip/guard); null lists when the load failed.
 */
public class ShouHuBuyListData {
    public ArrayList<ShouHuItem> shouhus;
    public ShouHuListResponse jianxi;
    public ShouHuListResponse tianshi;
}
