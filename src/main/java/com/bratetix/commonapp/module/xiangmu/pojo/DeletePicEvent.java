/*
 * Serializable event that carries a single photo data item.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;

import java.io.Serializable;

public class DeletePicEvent implements Serializable {
    public PhotoDataItem photoDataItem;
}
