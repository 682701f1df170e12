/*
 * One item: level, name and txt strings, plus two int image resource ids, imgResIdOn and
 * imgResIdNo.
 */
package com.bratetix.commonapp.pojo.shop.guizu;

import java.io.Serializable;

public class TeQuanItem implements Serializable {
    public String level;
    public String name;
    public String txt;
    public int imgResIdOn;
    public int imgResIdNo;
}
