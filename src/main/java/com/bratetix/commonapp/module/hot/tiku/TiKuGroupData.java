/*
 * Event payload posted by TiKuGroupRequester; a null list marks failure, and hashCode carries the
 * request tag.
 */
package com.bratetix.commonapp.module.hot.tiku;

import com.bratetix.commonapp.pojo.tiku.TiKuGroupItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TiKuGroupData implements Serializable {
    public ArrayList<TiKuGroupItem> list;
    public int hashCode;


}
