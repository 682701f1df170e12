/*
 * Declares a class with no fields or methods, so an instance holds no state.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

public class FullScreenWanListener {
}
