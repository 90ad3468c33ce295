package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Apache Cordova's CordovaPreferences: the preference name/value pairs of
 * config.xml (names are matched without case).
 */
public class CordovaPreferences {
    private final Map<String, String> values = new HashMap<>();

    public void set(String name, String value) {
        values.put(name.toLowerCase(java.util.Locale.ROOT), value);
    }
}
