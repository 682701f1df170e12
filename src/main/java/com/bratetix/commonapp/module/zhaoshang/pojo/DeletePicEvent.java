/*
 * Carries the photo item whose delete icon was tapped in PhotoAdapter.
 */
package com.bratetix.commonapp.module.zhaoshang.pojo;

import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;

import java.io.Serializable;

public class DeletePicEvent implements Serializable {

    public PhotoDataItem photoDataItem;
}
