/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.bratetix.commonapp.module.room.ui;

public class RoomChatHelper {
}
