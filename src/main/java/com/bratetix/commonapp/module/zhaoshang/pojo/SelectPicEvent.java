/*
 * Empty marker event posted when a non-photo tile is tapped.
 */
package com.bratetix.commonapp.module.zhaoshang.pojo;

import java.io.Serializable;

public class SelectPicEvent implements Serializable{

    public SelectPicEvent() {
    }
}
