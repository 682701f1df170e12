/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.bratetix.commonapp.module.room.popup;

public class RoomPopupHelper {
}
