/*
 * Checks that QueryParser turns a credentials query into a map, percent-decoding each value and
 * keeping the first value when a key repeats.
 */
package com.rennofen.util;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryParserTest {

    /** The x-authentication header of a signed-in reply carries the credentials as a query. */
    @Test
    public void parsesCredentialsHeaderKeepingFirstOfRepeatedKeys() {
        Map<String, String> params = QueryParser.parseQuery("account=anna%40mail.de&secret=s3cret&account=other");

        assertEquals("anna@mail.de", params.get("account"));
        assertEquals("s3cret", params.get("secret"));
        // Three pairs but only two distinct keys, so the repeated account adds no entry.
        assertEquals(2, params.size());
    }
}
