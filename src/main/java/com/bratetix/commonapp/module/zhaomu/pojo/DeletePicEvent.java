/*
 * Serializable holder for a single PhotoDataItem, with nothing else.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;

import java.io.Serializable;

public class DeletePicEvent implements Serializable {
    public PhotoDataItem photoDataItem;

}
