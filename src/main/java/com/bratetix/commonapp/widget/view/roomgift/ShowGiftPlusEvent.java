/*
 * Empty Serializable event; RoomGiftPlusRL starts its countdown when one is posted.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

public class ShowGiftPlusEvent implements Serializable {
}
