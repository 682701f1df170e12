package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.iden.BankItem;

import java.util.ArrayList;

/**
 * The banks to choose from, for the caller named by hashCode.
 */
public class BankListData {
    public int hashCode;
    public ArrayList<BankItem> list;
}
