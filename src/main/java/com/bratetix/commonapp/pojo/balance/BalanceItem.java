/*
 * A balance option with an id, its amount as text and a selected flag.
 */
package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class BalanceItem implements Serializable {
    public String id;
    public String balance;
    public boolean selected;
}
