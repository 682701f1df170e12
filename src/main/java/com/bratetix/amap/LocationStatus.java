/*
 * An empty class with no fields or methods.
 */
package com.bratetix.amap;

public class LocationStatus {
}
