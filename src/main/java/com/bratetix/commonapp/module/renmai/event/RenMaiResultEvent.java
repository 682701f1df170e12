/*
 * Event holding a RenMaiItem list, a message string and an int hashCode.
 */
package com.bratetix.commonapp.module.renmai.event;

import java.io.Serializable;
import java.util.ArrayList;

public class RenMaiResultEvent implements Serializable {
    public ArrayList<RenMaiItem> list;
    public String msg;

    public int hashCode;
}
