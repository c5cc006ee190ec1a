// Stand-in for the Parse SDK's ParseObject: fields kept in memory; saving sends nothing.
package com.parse;

import java.util.HashMap;
import java.util.Map;

public class ParseObject {
    private final Map<String, Object> fields = new HashMap<>();

    public synchronized void put(String key, Object value) {
        fields.put(key, value);
    }

    public synchronized Object get(String key) {
        return fields.get(key);
    }

    public void saveInBackground() {
    }
}
