package com.bratetix.commonapp.widget.view.roomlux;

/**
 * One luxury gift animation waiting in LuxGiftView's queue.
 */
class LuxGift {
    String name;
    String giftId;
    String video;
}
