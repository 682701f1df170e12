/*
 * Marker event without fields; subscribers react to its type alone.
 */
package com.bratetix.commonapp.module.editinfo.event;

public class AddCoverEvent {
}
