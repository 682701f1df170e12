/*
 * Serializable pair of a selected HomeTopItem and its position.
 */
package com.bratetix.commonapp.module.course;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

import java.io.Serializable;

public class ItemSelectDataType2 implements Serializable {
    public HomeTopItem item;
    public int position;
}
