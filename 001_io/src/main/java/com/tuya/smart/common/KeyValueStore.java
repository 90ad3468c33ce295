/*
 * Declares a store that writes string or byte values and reads strings back by key.
 */
package com.tuya.smart.common;

public interface KeyValueStore {
    void putValue(String key, String value);

    void putBytes(String key, byte[] value);

    String getValue(String key);
}
