/*
 * A header map holding only a FROM header, set to the hashed device serial.
 */
package com.rennofen;

import com.rennofen.util.AppUtils;

import java.util.HashMap;

final class WebViewHeaders extends HashMap<String, String> {
    
    WebViewHeaders(MainActivity activity) {
        put("FROM", AppUtils.getHashedSerial());
    }
    
}
