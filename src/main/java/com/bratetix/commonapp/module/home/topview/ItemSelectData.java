/*
 * Click event: the selected position, its item, and the hash code given to bind.
 */
package com.bratetix.commonapp.module.home.topview;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public int position;
    public HomeTopItem item;
    public int hashCode;
}
