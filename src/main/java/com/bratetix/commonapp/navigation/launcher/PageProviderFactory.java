/*
 * Makes a BaseCommonActivity through its single create() method.
 */
package com.bratetix.commonapp.navigation.launcher;

import com.bratetix.commonbase.ui.BaseCommonActivity;

public interface PageProviderFactory {
    BaseCommonActivity create();
}
