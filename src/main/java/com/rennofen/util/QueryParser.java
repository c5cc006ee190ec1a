/*
 * Turns a bare query string into a key-to-value map: parseQuery prefixes "?" so that Uri parses
 * the input as a query, and "a=1&b=2" gives {a=1, b=2}. Values are decoded, and a repeated key
 * keeps its first value.
 */
package com.rennofen.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QueryParser {
  private static final String logTag = QueryParser.class.getSimpleName();
  public static Map<String, String> parseQuery(String queryParams) {
    return toParameterMap("?" + queryParams);
  }

  private static Map<String, String> toParameterMap(String url) {
    // Example query: <host>/<path>?<key1>=<value1>&<key2>=<value2>&<key3>=<value3>...
    final Map<String, String> paramMap = new HashMap<>();
    final Uri uri = Uri.parse(url);
    final Set<String> keys = uri.getQueryParameterNames();
    for (final String key : keys) {
      String value = uri.getQueryParameter(key);
      paramMap.put(key, value);
    }
    return paramMap;
  }

}
