/*
 * Plain holder of mac, key, mid and vender as public, mutable fields with no accessors.
 */
package com.talveren.corelibrary.Bean;

public class SyncDevice {
    public String mac;
    public String key;
    public String mid;
    public String vender;
}
