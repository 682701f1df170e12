/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.bratetix.commonapp.module.room.extra.pk;

public class PkExtraBmData {
}
