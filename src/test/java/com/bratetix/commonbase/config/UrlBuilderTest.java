/*
 * Plain JUnit checks of UrlBuilder's string building, comparing exact results for a URL ending in
 * '?', a URL with an existing query, a path that contains "token", and joined parameters.
 */
package com.bratetix.commonbase.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlBuilderTest {

    @Test
    public void appendTokenAddsTokenFromAndPlatformOnce() {
        // After a trailing '?' no separator is added before token, and after an existing a=1 the
        // new parameters join with '&'.
        assertEquals("h/p?token=t&from=android&platform=android", UrlBuilder.appendToken("h/p?", "t"));
        assertEquals("h/p?a=1&token=t&from=android&platform=android", UrlBuilder.appendToken("h/p?a=1", "t"));
        // "token" anywhere in the url, even in the path, skips the token
        assertEquals("h/token/p?from=android&platform=android", UrlBuilder.appendToken("h/token/p", "t"));
    }

    @Test
    public void appendParamsJoinsWithQuestionMarkThenAmpersand() {
        assertEquals("h/p?a=1&b=2", UrlBuilder.appendParams("h/p", "a=1", "b=2"));
        assertEquals("h/p?a=1", UrlBuilder.appendParams("h/p?", "a=1"));
    }

    @Test
    public void buildUrlAddsRoomAndRefreshAfterToken() {
        assertEquals("h/p?token=t&from=android&platform=android&roomnumber=9&refresh_balance=1",
                UrlBuilder.buildUrl("h/p", "t", "9"));
    }
}
