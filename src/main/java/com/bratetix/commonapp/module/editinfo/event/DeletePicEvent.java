/*
 * Event carrying the single grid tile to remove, as its PhotoDataItem.
 */
package com.bratetix.commonapp.module.editinfo.event;

import com.bratetix.commonapp.module.editinfo.adapter.PhotoDataItem;

public class DeletePicEvent {
    public PhotoDataItem photoDataItem;
}
