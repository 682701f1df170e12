/*
 * Holds the fields of a bank card binding request as public strings that callers set directly.
 */
package com.bratetix.commonapp.module.identy.pojo;

/**
 * Bank card binding form.
 */
public class BindBankParams {
    public String bankname;
    public String idcard;
    public String banktype;
    public String banknumber;
    public String bank_no;
    public String mobile;
    public String code;
}
