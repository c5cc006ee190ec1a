package com.rennofen;

import com.rennofen.util.AppUtils;

import java.util.HashMap;

/**
 * Starts with exactly one entry, FROM, set to the value of AppUtils.getHashedSerial().
 */
final class RequestParams extends HashMap<String, String> {
    
    RequestParams(MainActivity activity) {
        put("FROM", AppUtils.getHashedSerial());
    }
    
}
