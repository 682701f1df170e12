/*
 * Serializable event payload that carries a single PhotoDataItem and no other data.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;

import java.io.Serializable;

public class DeletePicEvent implements Serializable {
    public PhotoDataItem photoDataItem;
}
