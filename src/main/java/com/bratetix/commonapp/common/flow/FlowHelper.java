/*
 * A class with no fields or methods.
 */
package com.bratetix.commonapp.common.flow;

public class FlowHelper {
}
