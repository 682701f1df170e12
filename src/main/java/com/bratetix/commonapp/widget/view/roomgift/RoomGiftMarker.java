/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.bratetix.commonapp.widget.view.roomgift;

class RoomGiftMarker {
}
