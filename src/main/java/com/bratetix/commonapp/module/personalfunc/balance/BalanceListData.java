package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The recharge amounts and the pay channels on offer, tagged with the hashCode of the screen that
 * asked for them.
 */
public class BalanceListData implements Serializable {
    public int hashCode;
    public ArrayList<BalanceItem> list;
    public String androidalitype;
    public String androidwxtype;
    public String androidhwtype;
}
