package com.bratetix.commonapp.module.identy.merge.pojo;

import java.io.Serializable;

/**
 * Company verification form and the company block of the user payload.
 */
public class QiYeSaveParams implements Serializable {
    public String type;
    public String name;
    public String company_id;
    public String company_phone;
    public String owner_name;
    public String owner_phone;
    public String phone_code;
    public String license;
    public String apply_pic;
    public String bank;
    public String tax_no;
    public String cate;
    public String need_invoice;
    public String addtime;

    public String createtime;
    public String address;
    public String intro;
    public String company_info;
    public String dbzp;
    public String com_dbzp;
    public String[] rang;

    /**
     * The company size labels as one comma-separated string, or null when none is set.
     */
    public String getRang() {
        if (rang == null) {
            return null;
        }
        return String.join(",", rang);
    }
}
