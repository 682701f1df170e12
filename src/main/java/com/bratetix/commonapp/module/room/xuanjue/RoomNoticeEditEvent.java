package com.bratetix.commonapp.module.room.xuanjue;

import java.io.Serializable;

/**
 * Carries the edited notice text from RoomNoticeEditActivity to its EventBus subscribers.
 */
public class RoomNoticeEditEvent implements Serializable {

    public String txt;

}
