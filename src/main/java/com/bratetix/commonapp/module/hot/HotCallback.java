/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.bratetix.commonapp.module.hot;

public interface HotCallback {
}
