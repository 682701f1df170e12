/*
 * Event holding a RenMaiItem list together with an int hashCode field.
 */
package com.bratetix.commonapp.module.renmai.event;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultEvent implements Serializable {
    public ArrayList<RenMaiItem> list;

    public int hashCode;
}
