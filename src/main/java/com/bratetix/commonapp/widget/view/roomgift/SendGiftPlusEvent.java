/*
 * Empty Serializable event that RoomGiftPlusRL posts when its gift view is clicked.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

public class SendGiftPlusEvent implements Serializable {
}
