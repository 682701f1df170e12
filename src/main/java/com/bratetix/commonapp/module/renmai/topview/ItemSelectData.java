/*
 * Pairs a tapped row position with its RenMaiKuTopItem so both travel as one event.
 */
package com.bratetix.commonapp.module.renmai.topview;

import java.io.Serializable;

/**
 * 点击item的数据对象
 */
public class ItemSelectData implements Serializable {
    public int position;
    public RenMaiKuTopItem item;
}
