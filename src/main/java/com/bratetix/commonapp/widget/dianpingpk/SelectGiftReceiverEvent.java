/*
 * Serializable event object holding one int index, set when it is constructed.
 */
package com.bratetix.commonapp.widget.dianpingpk;

import java.io.Serializable;

public class SelectGiftReceiverEvent implements Serializable {
    public int index;

    public SelectGiftReceiverEvent(int index) {
        this.index = index;
    }
}
