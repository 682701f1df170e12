package com.bratetix.commonapp.module.yushang;

/**
 * Tells the shop's (YXT) web pages, which live under the H5 "mall" templates, from other links.
 */
public class YxtUrlChecker {

    public static boolean isYxtUrl(String url) {
        return url != null && url.contains("/h5/templates/mall/");
    }
}
