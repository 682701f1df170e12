/*
 * One purchasable option with id, name, price, extra and validity strings and a selected state.
 */
package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;

public class ShouHuItem implements Serializable {
    public String id;
    public String name;
    public String price;
    public String extra;
    public String validity;
    public boolean selected;
}
