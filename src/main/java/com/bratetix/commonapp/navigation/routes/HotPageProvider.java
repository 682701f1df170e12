/*
 * Builds a new HotFragment2 on every create call and returns it typed as BaseCommonActivity, so
 * callers never share a page object.
 */
package com.bratetix.commonapp.navigation.routes;

import com.bratetix.commonapp.module.hot.HotFragment2;
import com.bratetix.commonapp.navigation.launcher.PageProviderFactory;
import com.bratetix.commonbase.ui.BaseCommonActivity;

public class HotPageProvider implements PageProviderFactory {
    @Override
    public BaseCommonActivity create() {
        return new HotFragment2();
    }
}
