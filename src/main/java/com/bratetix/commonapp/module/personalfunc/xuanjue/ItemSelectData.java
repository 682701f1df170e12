/*
 * Event object carrying a tapped top tab's index and item, posted over EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.xuanjue;

import com.bratetix.commonapp.pojo.xuanjue.XuanJueTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public int position;
    public XuanJueTopItem item;
}
