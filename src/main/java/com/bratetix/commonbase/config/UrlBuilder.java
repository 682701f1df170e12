/*
 * Builds request URLs by adding query parameters to a link as plain strings, with no encoding or
 * parsing. Most helpers choose the separator the same way: "?" when the URL has none, nothing when
 * it already ends with "?", and "&" otherwise. appendFromPlatform never checks for a trailing "?".
 * Each named-parameter helper skips its parameter whenever that name appears anywhere in the URL
 * as a substring, even inside the path.
 */
package com.bratetix.commonbase.config;

import lib.util.StringUtil;

public class UrlBuilder {

    public static String appendParams(String url, String... params) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        if (params == null || params.length <= 0) {
            return url;
        }
        for (int i = 0; i < params.length; i++) {
            String link = "?";
            if (url.contains("?")) {
                if (url.endsWith("?")) {
                    link = "";
                } else {
                    link = "&";
                }
            }
            url = url + link + params[i];
        }
        return url;
    }

    public static String appendToken(String url, String token) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String link = "?";
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                link = "";
            } else {
                link = "&";
            }
        }
        String tokenLink = "token=" + token;
        if (url.contains("token")) {
            link = "";
            tokenLink = "";
        }
        url = url + link + tokenLink;
        url = appendFromPlatform(url);
        return url;
    }

    private static String appendRoomNumber(String url, String roomNumber) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String link = "?";
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                link = "";
            } else {
                link = "&";
            }
        }
        String roomNumberLink = "roomnumber=" + roomNumber;
        if (url.contains("roomnumber")) {
            link = "";
            roomNumberLink = "";
        }

        url = url + link + roomNumberLink;
        return url;
    }

    private static String appendUserId(String url, String userid) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String link = "?";
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                link = "";
            } else {
                link = "&";
            }
        }
        String userIdLink = "userid=" + userid;
        if (url.contains("userid")) {
            link = "";
            userIdLink = "";
        }

        url = url + link + userIdLink;
        return url;
    }

    public static String buildUrl(String link, String token, String roomNumber) {
        String url = appendToken(link, token);
        url = appendRoomNumber(url, roomNumber);
        url = appendRefreshBalance(url);
        url = appendFromPlatform(url);
        return url;
    }

    private static String appendFromPlatform(String url) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String link = "?";
        if (url.contains("?")) {
            link = "&";
        }
        String fromLink = "from=android";
        if (url.contains("from")) {
            link = "";
            fromLink = "";
        }
        url = url + link + fromLink;
        link = "?";
        if (url.contains("?")) {
            link = "&";
        }
        String platformLink = "platform=android";
        if (url.contains("platform")) {
            link = "";
            platformLink = "";
        }

        url = url + link + platformLink;
        return url;
    }

    private static String appendRefreshBalance(String url) {
        if (StringUtil.isEmptyOrNull(url)) {
            return url;
        }
        String link = "?";
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                link = "";
            } else {
                link = "&";
            }
        }
        String refresh_balance = "refresh_balance=1";
        if (url.contains("refresh_balance")) {
            link = "";
            refresh_balance = "";
        }
        url = url + link + refresh_balance;
        return url;
    }

    public static String appendPath(String baseUrl, String imgUrl) {
        if (!StringUtil.isURL(imgUrl)) {
            imgUrl = baseUrl + imgUrl;
        }
        return imgUrl;
    }
}
