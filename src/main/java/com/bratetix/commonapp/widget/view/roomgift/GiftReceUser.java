/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.bratetix.commonapp.widget.view.roomgift;

public class GiftReceUser {
}
