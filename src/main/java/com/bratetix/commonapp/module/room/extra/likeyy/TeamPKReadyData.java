/*
 * Declares no members, so an instance carries only its type.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

public class TeamPKReadyData {
}
