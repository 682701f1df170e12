/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.bratetix.commonapp.module.room.tools;

public class RoomToolHelper {
}
