/*
 * Returns a new CheckResult on each call without reading the given user.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.cache.user.UserCache;

public class CheckResultProvider {
    public static CheckResult create(UserCache userCache) {
        return new CheckResult();
    }
}
