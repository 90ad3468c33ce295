package com.xiaomi.e;

/**
 * Stand-in for MiPush's obfuscated ping settings (com.xiaomi.e.g, not served): c() is the
 * interval in ms between keep-alive pings, read from the system property mipush.ping.interval
 * (default 300000).
 */
public class g {

    public static long c() {
        return Long.getLong("mipush.ping.interval", 300000L);
    }
}
