/*
 * Bank list response carrying two BankItem lists: data and bank_list.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class BankListResponse extends ResponseResult {
    public ArrayList<BankItem> data;
    public ArrayList<BankItem> bank_list;
}
