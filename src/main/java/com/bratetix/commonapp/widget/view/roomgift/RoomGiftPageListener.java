/*
 * Forwards page changes from a PagingScrollHelper to the RoomGiftRL, first updating its page index
 * and then refreshing its page indicator with the same index.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import lib.recyclerview.helper.PagingScrollHelper;

class RoomGiftPageListener implements PagingScrollHelper.onPageChangeListener {
    final RoomGiftRL roomGiftRL;

    RoomGiftPageListener(RoomGiftRL RoomGiftRL) {
        this.roomGiftRL = RoomGiftRL;
    }

    @Override
    public void onPageChange(int index) {
        this.roomGiftRL.updatePageIndex(index);
        this.roomGiftRL.refreshPageIndicator(index);
    }
}
