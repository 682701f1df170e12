/*
 * Marker event class with no fields; only its type carries meaning.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

public class ShowFGListEvent {
}
